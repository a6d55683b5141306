package com.belvirex.wakeup.config

/**
 * JaWakeup SDK 初始化配置
 *
 * 传给 [com.belvirex.wakeup.JaWakeup.globalInit]。
 *
 * @property certStoreDir 证书存储目录路径。
 * @property logDir 日志文件存储目录路径。
 * @property logLevel 日志级别（见 [com.belvirex.wakeup.QaLogLevel]）。
 */
data class QaWakeupInitConfig(
    val certStoreDir: String,
    val logDir: String,
    val logLevel: Int
)
