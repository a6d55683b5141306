package com.belvirex.wakeup

import com.belvirex.wakeup.callback.QaWakeupCallback
import com.belvirex.wakeup.config.QaWakeupConfig
import com.belvirex.wakeup.config.QaWakeupInitConfig

/**
 * JaWakeup SDK JNI 桥接类
 *
 * 通过本地（C++）方法控制 JaWakeup SDK 的核心功能：
 * - 全局 SDK 初始化
 * - 会话管理（创建/销毁）
 * - 唤醒状态查询与唤醒请求发送
 * - 日志级别配置
 *
 * 所有 [external] 方法通过 JNI 直接转发至 JaWakeup SDK 原生库实现。
 */
object JaWakeup {

    /**
     * Runs once, on first access to this object, so both libraries are loaded before any external
     * method is bound.
     */
    init {
        try {
            System.loadLibrary("ja-rtc")
            // Runs only if ja-rtc loaded, since a failure in the first call throws before reaching
            // this one.
            System.loadLibrary("rtcsdk")
        } catch (e: UnsatisfiedLinkError) {
            // Thrown from an object initializer, this reaches the caller as
            // ExceptionInInitializerError on first access. Later accesses get
            // NoClassDefFoundError, so the load is never retried.
            throw RuntimeException("加载 JaWakeup 原生库失败", e)
        }
    }

    /**
     * 初始化 JaWakeup SDK。
     *
     * @param config 初始化配置（证书存储目录、日志目录、日志级别）
     * @return 0 表示成功，负数表示错误码
     */
    @JvmStatic
    external fun globalInit(config: QaWakeupInitConfig): Int

    /**
     * 创建唤醒会话，事件通过 [QaWakeupCallback] 回调。
     */
    external fun createSession(
        config: QaWakeupConfig,
        callbacks: QaWakeupCallback
    ): Int

    /**
     * 销毁唤醒会话。
     *
     * @param handle 会话句柄
     * @return 0 表示成功，负数表示错误码
     */
    external fun destroySession(handle: Int): Int

    /**
     * 查询当前唤醒状态。
     *
     * @param handle 会话句柄
     * @return 表示当前唤醒状态的整型值（对应 [QaWakeupStatus] 常量）
     */
    external fun queryWakeupStatus(handle: Int): Int

    /**
     * 向设备发送唤醒请求。
     *
     * @param handle 会话句柄
     * @return 0 表示成功，负数表示错误码
     */
    external fun sendWakeupRequest(handle: Int): Int

    /**
     * 清理全局 SDK 资源。
     * 所有会话结束后调用。
     */
    @JvmStatic
    external fun globalCleanup()

    /**
     * 设置日志级别。
     *
     * @param level 可选参数：
     *   - 单独等级：[QaLogLevel.DEBUG]、[QaLogLevel.INFO]、
     *     [QaLogLevel.WARN]、[QaLogLevel.ERROR]、[QaLogLevel.FATAL]
     *   - 组合等级（值相加）：
     *     [QaLogLevel.INFO_ABOVE]（INFO + WARN + ERROR + FATAL）、
     *     [QaLogLevel.WARN_ABOVE]（WARN + ERROR + FATAL）、
     *     [QaLogLevel.ERROR_ABOVE]（ERROR + FATAL）、
     *     [QaLogLevel.ALL]（所有等级）
     *   - 可与 [QaLogLevel.NO_TIMESTAMP_BIT] 组合以禁用时间戳
     * @see [QaLogLevel]
     */
    @JvmStatic
    external fun setLogLevel(level: Int)
}
