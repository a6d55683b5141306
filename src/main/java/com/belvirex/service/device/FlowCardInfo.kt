package com.belvirex.service.device

import java.io.Serializable

/**
 *
 * @Description     lte流量卡相关配置类
 */
data class FlowCardInfo (
        var iccid: String? = null,
        var carrier: String? = null,
        var channel: String? = null,
        var imei: String? = null,
        val iccidDownTime: String? = null,
        var thirdSim: Boolean? = null,
        var thirdPartySim: Boolean? = null
): Serializable
