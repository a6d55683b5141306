/*
 * Serializable cruise configuration: the switch, model and mot_index are Ints, the week list comes
 * with start and stop times, and both interval seconds are Strings.
 */
package com.belvirex.service.device

import java.io.Serializable

data class CruiseSettingBean(
        var cruise_switch: Int? = null,
        var cruise_model: Int? = null,
        var week: List<Int>? = null,
        var start_time: String? = null,
        var stop_time: String? = null,
        var cruise_interval_second: String? = null,
        var stop_interval_second: String? = null,
        var mot_index: Int? = null
) : Serializable
