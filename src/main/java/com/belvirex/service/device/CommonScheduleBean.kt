/*
 * A serializable start and stop time window with a week list; as a plain class it compares by
 * reference.
 */
package com.belvirex.service.device

import java.io.Serializable

class CommonScheduleBean(
        var start_time: String? = null,
        var stop_time: String? = null,
        var week: List<Int>? = null
) : Serializable
