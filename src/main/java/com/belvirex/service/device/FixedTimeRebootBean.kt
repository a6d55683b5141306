/*
 * Carries a fixed-time reboot setting: a start and stop time, an enable flag, a reboot time and a
 * list of week integers.
 */
package com.belvirex.service.device

import java.io.Serializable

data class FixedTimeRebootBean(
        var start_time: String? = null,
        var stop_time: String? = null,
        var switch_enable: Int? = null,
        var fixed_reboot_time: String? = null,
        var week: List<Int>? = null
) : Serializable {
    /**
     * Returns the same text the data class would generate by default.
     */
    override fun toString(): String {
        return "FixedTimeRebootBean(start_time=$start_time, stop_time=$stop_time, switch_enable=$switch_enable, fixed_reboot_time=$fixed_reboot_time, week=$week)"
    }

}
