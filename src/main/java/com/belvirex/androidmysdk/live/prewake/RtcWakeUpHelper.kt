/*
 * Runs one RTC wake-up session per device through JaWakeup and reports how it ended. wakeUpDevice
 * checks its input, initialises the library and posts doWakeUp to a single background thread. On
 * that thread the session is created, a 15-second timeout is armed, and the ready, status and
 * error callbacks are handled, so their work runs in order. Each attempt is tracked by a
 * WakeContext whose finishOnce lets at most one outcome (success, failure, error or timeout)
 * complete it and call the listener. Outcomes are recorded in WakeUpChannelLog and reported with
 * the elapsed time, but only for devices passed to registerWakeUpReporter.
 */
package com.belvirex.androidmysdk.live.prewake

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.live.bean.MYWakeUpStrategyEnum
import com.belvirex.androidmysdk.live.help.LiveReporterHelper
import com.belvirex.androidmysdk.live.impl.LiveServiceImpl
import com.belvirex.jp2p.bean.RtcServer
import com.belvirex.jp2p.getDefaultLogPath
import com.belvirex.jp2p.getDefaultSslPath
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.wakeup.JaWakeup
import com.belvirex.wakeup.callback.QaWakeupCallback
import com.belvirex.wakeup.config.QaWakeupConfig
import com.belvirex.wakeup.config.QaWakeupInitConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 每个 deviceId 同时只保留一个有效唤醒 session，同设备重复调用会先销毁旧 session。
 */
object RtcWakeUpHelper {
    private val TAG = LogConstant.getConnectTAGName("RtcWakeUpHelper")
    private const val INVALID_HANDLE = -1
    /**
     * Timeout for one wake attempt in milliseconds; the timer starts when doWakeUp runs, not when
     * onReady arrives.
     */
    const val WAKEUP_TIMEOUT_MS = 15000L

    private val initialized = AtomicBoolean(false)

    /**
     * Both the thread and its handler are created on first use, so the thread is not started until
     * the first wake request.
     */
    private val handlerThread: HandlerThread by lazy {
        HandlerThread("RtcWakeUp").apply { start() }
    }
    private val handler: Handler by lazy {
        Handler(handlerThread.looper)
    }

    /**
     * Holds at most one live attempt per deviceId; a newer attempt replaces and cancels the older
     * one in doWakeUp.
     */
    private val activeContexts = ConcurrentHashMap<String, WakeContext>()
    /**
     * Filled only by registerWakeUpReporter and never cleared here, so reports are skipped for
     * devices that were never registered.
     */
    private val reportContextByDevice = ConcurrentHashMap<String, WakeUpReportContext>()

    /**
     * [strategy] 为当前唤醒策略，用于上报唤醒类型。
     */
    @JvmStatic
    fun registerWakeUpReporter(
        deviceId: String?,
        reporter: LiveReporterHelper,
        strategy: MYWakeUpStrategyEnum?,
    ) {
        if (deviceId.isNullOrEmpty()) return
        // Re-registering a device replaces its reporter and restarts the elapsed-time clock.
        reportContextByDevice[deviceId] = WakeUpReportContext(
            reporter = reporter,
            strategy = strategy,
            startTimeMs = System.currentTimeMillis(),
        )
    }

    data class WakeUpReportContext(
        val reporter: LiveReporterHelper,
        val strategy: MYWakeUpStrategyEnum?,
        val startTimeMs: Long,
    )

    class WakeContext(
        val deviceId: String,
        private val listener: ((Boolean) -> Unit)?,
        private val handler: Handler,
    ) {
        private val finished = AtomicBoolean(false)
        /**
         * Stays at INVALID_HANDLE until createSession returns or a callback supplies a handle.
         */
        var handle: Int = INVALID_HANDLE

        /**
         * This runs on the RTC thread after WAKEUP_TIMEOUT_MS, and acts only if no other outcome
         * has finished the context first; it then reports code -1008.
         */
        private val timeoutRunnable = Runnable {
            if (finishOnce(success = false)) {
                LogUtils.w(TAG, "RTC唤醒超时 uid=$deviceId timeout=${WAKEUP_TIMEOUT_MS}ms")
                WakeUpChannelLog.fallbackToTutk(deviceId)
                reportWakeUpIfNeeded(deviceId, errorCode = -1008, rtcSuccess = false)
                destroyHandle()
            }
        }

        fun startTimeout() {
            handler.postDelayed(timeoutRunnable, WAKEUP_TIMEOUT_MS)
        }

        fun updateHandle(sessionHandle: Int) {
            handle = sessionHandle
        }

        fun finishOnce(success: Boolean): Boolean {
            // The compare-and-set makes the first caller win; later success, failure or timeout
            // paths get false and do nothing more.
            if (!finished.compareAndSet(false, true)) return false
            handler.removeCallbacks(timeoutRunnable)
            // The two-argument remove deletes the entry only if it still maps to this context, so
            // a newer attempt for the same device is left in place.
            activeContexts.remove(deviceId, this)
            listener?.invoke(success)
            return true
        }

        fun destroyHandle() {
            // Resetting to INVALID_HANDLE makes repeated calls do nothing after the session is
            // destroyed once.
            if (handle != INVALID_HANDLE) {
                JaWakeup.destroySession(handle)
                handle = INVALID_HANDLE
            }
        }

        fun cancelWithoutCallback() {
            // Shares the finished flag with finishOnce, so late callbacks from a replaced session
            // cannot call its listener.
            if (!finished.compareAndSet(false, true)) return
            handler.removeCallbacks(timeoutRunnable)
            activeContexts.remove(deviceId, this)
            destroyHandle()
        }
    }

    @JvmStatic
    fun initIfNeeded(context: Context) {
        // Only the thread that flips the flag from false to true runs global init; all others
        // return at once.
        if (!initialized.compareAndSet(false, true)) return
        val certDir = getDefaultSslPath(context)
        JaWakeup.setLogLevel(31)
        LogUtils.i(TAG, "JaWakeup globalInit certDir=$certDir")
        // A failed init clears the flag, so the next wake tries it again.
        val config = QaWakeupInitConfig(certDir, getDefaultLogPath(context), 31)
        if (JaWakeup.globalInit(config) != 0) initialized.set(false)
    }

    @JvmStatic
    @JvmOverloads
    fun wakeUpDevice(
        deviceId: String?,
        password: String?,
        listener: ((Boolean) -> Unit)? = null,
    ) {
        // For empty input the listener is called synchronously on the caller's thread; on every
        // other path it is called later on the RTC thread.
        if (deviceId.isNullOrEmpty() || password.isNullOrEmpty()) {
            LogUtils.w(TAG, "wakeUpDevice skipped: deviceId or password is empty")
            listener?.invoke(false)
            return
        }
        initIfNeeded(BaseApplication.context)
        handler.post { doWakeUp(deviceId, password, listener) }
    }

    private fun doWakeUp(
        deviceId: String,
        password: String,
        listener: ((Boolean) -> Unit)?,
    ) {
        // The old entry is removed before the new one is stored, so cancelWithoutCallback's
        // conditional remove has nothing left to delete.
        activeContexts.remove(deviceId)?.let { previous ->
            LogUtils.d(TAG, "销毁同设备旧唤醒 session uid=$deviceId")
            previous.cancelWithoutCallback()
        }

        val context = WakeContext(deviceId, listener, handler)
        activeContexts[deviceId] = context
        // The timer is armed before createSession, so a session that never calls back still
        // finishes with false after 15 s.
        context.startTimeout()

        val serverAddress = if (LiveServiceImpl.testEnvironment) {
            "${RtcServer.TestMaster.address}:${RtcServer.TestMaster.port}"
        } else {
            "${RtcServer.Master1.address}:${RtcServer.Master1.port}"
        }
        val config = QaWakeupConfig(
            deviceId,
            password,
            listOf(serverAddress),
        )
        val callback = object : QaWakeupCallback {
            override fun onReady(handle: Int) {
                // Callbacks post their work to the handler, so it runs in order with doWakeUp and
                // the timeout on the RTC thread.
                handler.post {
                    context.updateHandle(handle)
                    LogUtils.d(TAG, "onReady handle=$handle uid=$deviceId")
                    JaWakeup.sendWakeupRequest(handle)
                }
            }

            override fun onWakeupStatus(handle: Int, status: Int) {
                handler.post {
                    when (status) {
                        // Status 3 is treated as success and 4 as failure; any other status leaves
                        // the timeout running.
                        3 -> {
                            LogUtils.i(TAG, "RTC唤醒成功 uid=$deviceId")
                            WakeUpChannelLog.logRtc(deviceId)
                            reportWakeUpIfNeeded(deviceId, errorCode = 0, rtcSuccess = true)
                            context.destroyHandle()
                            context.finishOnce(true)
                        }
                        4 -> {
                            LogUtils.w(TAG, "RTC唤醒失败 uid=$deviceId")
                            WakeUpChannelLog.fallbackToTutk(deviceId)
                            reportWakeUpIfNeeded(deviceId, errorCode = 4, rtcSuccess = false)
                            context.destroyHandle()
                            context.finishOnce(false)
                        }
                        else -> {
                            // 其他状态继续等待
                        }
                    }
                }
            }

            override fun onDeviceStatus(handle: Int, deviceStatus: Int) {
                LogUtils.d(TAG, "onDeviceStatus uid=$deviceId status=$deviceStatus")
            }

            override fun onError(handle: Int, error: Int, message: String) {
                handler.post {
                    LogUtils.w(
                        TAG,
                        "RTC唤醒错误 uid=$deviceId error=$error msg=$message"
                    )
                    if (WakeUpChannelLog.isDeviceNotBoundError(error)) {
                        WakeUpChannelLog.logTutk(deviceId, "未绑定星乔唤醒平台 error=$error")
                    } else {
                        WakeUpChannelLog.fallbackToTutk(deviceId)
                    }
                    reportWakeUpIfNeeded(deviceId, errorCode = error, rtcSuccess = false)
                    // The handle comes from the error callback itself, so destroyHandle has a
                    // session to destroy.
                    context.updateHandle(handle)
                    context.destroyHandle()
                    context.finishOnce(false)
                }
            }
        }

        val sessionHandle = JaWakeup.createSession(config, callback)
        // A failed create leaves no handle to destroy; the attempt ends at once with code -1001
        // and the listener gets false.
        if (sessionHandle == INVALID_HANDLE) {
            LogUtils.w(TAG, "createSession failed uid=$deviceId")
            reportWakeUpIfNeeded(deviceId, errorCode = -1001, rtcSuccess = false)
            context.finishOnce(false)
            return
        }
        context.updateHandle(sessionHandle)
    }
    /**
     * Example: registered at 1000 ms and reported at 4000 ms gives a duration of 3000; the start
     * time is then reset to 4000, so a later report at 9000 gives 5000.
     */
    private fun reportWakeUpIfNeeded(deviceId: String, errorCode: Int, rtcSuccess: Boolean) {
        val ctx = reportContextByDevice[deviceId] ?: return
        val now = System.currentTimeMillis()
        val wakeUpType = strategyToWakeUpType(ctx.strategy)
        // RTC成功或仅RTC策略上报 RTC，否则以记录的唤醒通道为准
        val realWakeUpType = when {
            rtcSuccess -> "RTC"
            // An RTC_ONLY failure is still reported as RTC; for TUTK_AND_RTC the failure paths
            // have already recorded TUTK, so the lookup returns TUTK.
            ctx.strategy == MYWakeUpStrategyEnum.RTC_ONLY -> "RTC"
            else -> WakeUpChannelLog.getRealWakeUpType(deviceId)
        }
        ctx.reporter.onWakeUpResult(
            deviceId,
            errorCode,
            wakeUpType,
            realWakeUpType,
            now - ctx.startTimeMs,
        )
        reportContextByDevice[deviceId] = ctx.copy(startTimeMs = now)
    }

    /**
     * A null strategy, or any value not listed, maps to an empty type string.
     */
    private fun strategyToWakeUpType(strategy: MYWakeUpStrategyEnum?): String {
        return when (strategy) {
            MYWakeUpStrategyEnum.RTC_ONLY -> "RTC"
            MYWakeUpStrategyEnum.TUTK_ONLY -> "TUTK"
            MYWakeUpStrategyEnum.TUTK_AND_RTC -> "TUTK_AND_RTC"
            else -> ""
        }
    }

}
