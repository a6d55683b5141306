package com.belvirex.service.device

import java.io.Serializable

/**
 * 息屏模式参数
 */
data class AovParamBean(
    var event_record_max_time: Int? = null,//报警录像时长
    var event_record_interval: Int? = null,//报警录制间隔
    var aov_interval: Int? = null//息屏模式间隔时间
) : Serializable
