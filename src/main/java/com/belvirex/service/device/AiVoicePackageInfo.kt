package com.belvirex.service.device

import java.io.Serializable

/**
 * AI智能语音包购买信息
 */
@Suppress("SpellCheckingInspection")
data class AiVoicePackageInfo(
    var deviceId: String? = null,
    var vasPkgName: String? = null,//名称
    var status: Int = 0,//状态
    var expireTime: Long = 0//到期时间
) : Serializable
