/*
 * Event-image query parameters; @JvmOverloads gives Java overloads that omit trailing defaults, so
 * loadType starts FIRST_LOAD.
 */
package com.belvirex.service.cloudStorage

import java.io.Serializable

data class CloudEventImageData @JvmOverloads constructor(
    var deviceId: String,
    var date: String,
    var size: Int,
    var loadType: LoadType? = LoadType.FIRST_LOAD,
    var marker: String? = "",
    var startEventId: String? = ""
) : Serializable {

}
