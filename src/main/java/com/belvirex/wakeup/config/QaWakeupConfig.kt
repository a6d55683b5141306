package com.belvirex.wakeup.config

/**
 * JaWakeup 会话配置
 *
 * @property deviceUid 设备 UID
 * @property bindPassword 设备绑定码
 * @property masterAddresses 主控地址列表（例如 ["host:port"]）。
 * @property timeoutSec 超时时间（秒）（默认值：10）
 * @property maxRetryCount 最大重试次数（默认值：3）
 */
data class QaWakeupConfig(
    val deviceUid: String,
    val bindPassword: String,
    val masterAddresses: List<String>,
    val timeoutSec: Int = 10,
    val maxRetryCount: Int = 3
)
