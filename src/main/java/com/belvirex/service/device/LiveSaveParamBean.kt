/*
 * Pairs two event-recording settings as non-null Ints that default to 0, so a no-argument instance
 * holds zeros rather than nulls.
 */
package com.belvirex.service.device

import java.io.Serializable

public data class LiveSaveParamBean(
    var event_record_max_time: Int = 0,
    var event_record_interval: Int = 0
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveSaveParamBean) return false

        if (event_record_max_time != other.event_record_max_time) return false
        if (event_record_interval != other.event_record_interval) return false

        return true
    }

    /**
     * With max_time 60 and interval 10, the result is 60·31 + 10 = 1870.
     */
    override fun hashCode(): Int {
        val h1 = event_record_max_time.hashCode() * 31
        return h1 + event_record_interval.hashCode()
    }

    override fun toString(): String {
        return "LiveSaveParamBean(event_record_max_time=$event_record_max_time, event_record_interval=$event_record_interval)"
    }
}
