/*
 * Serializable record with name, pkg_name and status strings and creation fields; updator and
 * update_time are typed Any, so they accept any value.
 */
package com.belvirex.service.device

import java.io.Serializable

data class BannerSwitchBean(
    var id: Int = 0,
    var name: String? = null,
    var pkg_name: String? = null,
    var status: String? = null,
    var creater: String? = null,
    var updator: Any? = null,
    var create_time: Long = 0,
    var update_time: Any? = null
) : Serializable
