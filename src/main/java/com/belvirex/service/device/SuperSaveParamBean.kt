/*
 * Serializable settings for super power-saving event recording, holding a maximum recording time
 * that defaults to 15 and a wake interval that defaults to 30.
 */
package com.belvirex.service.device

import java.io.Serializable

data class SuperSaveParamBean(
    /**超级省电事件录像最大录制时长*/
    var event_record_max_time: Int? = 15,
    /**超级省电事件录像唤醒间隔*/
    var event_record_interval: Int? = 30
) : Serializable {
    override fun toString(): String {
        return "SuperSaveParamBean(event_record_max_time=$event_record_max_time, event_record_interval=$event_record_interval)"
    }
}
