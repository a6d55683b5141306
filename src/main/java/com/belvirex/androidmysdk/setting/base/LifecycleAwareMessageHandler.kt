/*
 * Connects MQTT traffic to the app-wide lifecycle. init() installs one callback with MqttBasicHelp
 * that forwards incoming messages to MessageRouter, and it registers this object as a process
 * lifecycle observer. On ON_START it waits 800 ms and, if the app is still flagged as in the
 * foreground, asks MqttBasicHelp to reconnect and resubscribe. destroy(), called directly or on
 * ON_DESTROY, tears down the router, the listener managers, the callback and the observer. Two
 * atomic flags gate these steps: once destroyed, init() returns early and incoming messages are
 * dropped.
 */
package com.belvirex.androidmysdk.setting.base

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.mqttlibrary.MqttBasicHelp
import com.belvirex.mqttlibrary.MqttClientType
import com.belvirex.mqttlibrary.MqttMessageCallback
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 生命周期感知的消息处理器
 * 自动处理应用生命周期相关的消息和资源管理
 */
object LifecycleAwareMessageHandler : LifecycleObserver {
    private const val TAG = "MYSDK-MQTT-LifecycleAwareMessageHandler"
    
    /**
     * Set by init() after both registrations and cleared by destroy(). A second init() while it is
     * set only logs a warning.
     */
    private val initializedFlag = AtomicBoolean(false)
    /**
     * Only ever set to true here. After destroy(), init() returns early and messageCallback
     * ignores incoming messages.
     */
    private val destroyedFlag = AtomicBoolean(false)
    
    /**
     * 初始化生命周期感知的消息处理
     */
    fun init() {
        // 非主线程调用时，转到主线程执行并同步等待
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Lifecycle addObserver must run on the main thread. A call from another thread
            // therefore posts init() to the main looper and blocks the caller for up to 2000 ms on
            // the latch. The finally block releases the latch even if the posted init() throws.
            val latch = CountDownLatch(1)
            Handler(Looper.getMainLooper()).post {
                try {
                    init()
                } finally {
                    latch.countDown()
                }
            }
            var success = false
            try {
                // 最多等待 2000ms
                success = latch.await(2000, TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
            }
            // On timeout or interruption the caller returns without waiting further. The posted
            // init() is not removed and still runs when the main thread reaches it.
            if (!success) {
                LogUtils.w(TAG, "init() 在主线程执行超时/被中断，跳过本次生命周期注册")
            }
            return
        }

        if (initializedFlag.get()) {
            LogUtils.w(TAG, "消息处理器已经初始化")
            return
        }
        
        if (destroyedFlag.get()) {
            LogUtils.w(TAG, "消息处理器已销毁，无法初始化")
            return
        }
        
        // 注册统一消息回调到MqttBasicHelp
        MqttBasicHelp.setGlobalMessageCallback(messageCallback)
        
        // 监听应用生命周期（仅主线程执行）
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        
        // Set only after the callback and the observer are both registered, so a set flag means
        // both are in place.
        initializedFlag.set(true)
        
        LogUtils.i(TAG, "生命周期感知消息处理器初始化完成")
    }
    
    /**
     * 应用前台
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        LogUtils.i(TAG, "应用进入前台，重连所有MQTT连接并重新订阅主题")

        // Stamped at once, before the delayed check, so the restore time records the ON_START
        // moment even when the reconnect is later skipped.
        BaseApplication.foregroundRestoreTime = System.currentTimeMillis()

        // The 800 ms delay and the recheck of BaseApplication.appInForeground skip the reconnect
        // when the app leaves the foreground again within that window.
        Handler(Looper.getMainLooper()).postDelayed({
            if (BaseApplication.appInForeground) {
                LogUtils.i(TAG, "确认应用在前台，开始执行MQTT重连和重新订阅")

                MqttBasicHelp.reconnectAllAndResubscribe()
            } else {
                LogUtils.w(TAG, "应用已不在前台，跳过MQTT重连")
            }
        }, 800)
    }
    
    /**
     * 应用后台
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        LogUtils.d(TAG, "应用进入后台，清理部分资源")
    }
    
    /**
     * 应用销毁
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onAppDestroyed() {
        // 完全清理资源
        LogUtils.i(TAG, "应用销毁，清理所有资源")
        destroy()
    }
    
    /**
     * MQTT消息回调
     */
    private val messageCallback = object : MqttMessageCallback {
        override fun onMessageReceived(topic: String, message: String, type: MqttClientType) {
            // 检查是否已销毁
            if (destroyedFlag.get()) {
                return
            }
            
            // 路由消息到监听器
            MessageRouter.routeMessage(topic, message, type)
        }
        
        override fun onConnectionLost(serverUri: String, type: MqttClientType, cause: Throwable?) {
            LogUtils.w(TAG, "MQTT连接丢失: $serverUri, type: ${type.name}, cause: ${cause?.message}")
        }
    }
    
    /**
     * 检查是否已初始化
     */
    fun isInitialized(): Boolean = initializedFlag.get()
    
    /**
     * 检查是否已销毁
     */
    fun isDestroyed(): Boolean = destroyedFlag.get()
    
    /**
     * 销毁消息处理器
     */
    fun destroy() {
        // A second destroy() logs and returns, so the teardown calls below run once per destroyed
        // state.
        if (destroyedFlag.get()) {
            LogUtils.w(TAG, "消息处理器已经销毁")
            return
        }
        
        // 取消注册所有监听器
        MessageRouter.unregisterAllListeners()
        
        // 清理所有监听器
        WeakListenerManager.clearAllListeners()
        
        // 清理全局消息回调
        MqttBasicHelp.clearGlobalMessageCallback()
        
        // 取消生命周期观察
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        
        // 销毁消息监听器处理器
        MessageListenerHandler.destroy()
        
        // The flags change last, after every teardown call. Resetting initializedFlag makes
        // isInitialized() report false while isDestroyed() stays true.
        destroyedFlag.set(true)
        initializedFlag.set(false)
        
        LogUtils.i(TAG, "生命周期感知消息处理器已销毁")
    }
}
