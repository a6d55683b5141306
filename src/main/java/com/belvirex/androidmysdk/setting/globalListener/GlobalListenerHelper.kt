/*
 * Keeps one process-wide table of push-message listeners, keyed by message name, and hands out
 * per-caller subscriptions to them. Each public method passes its key to setupListener, which
 * looks up the ListenerConfig, runs its startListener the first time that key is asked for, and
 * then, if a callback was given, subscribes it on the key's bus and returns that bus's unsubscribe
 * function. When a LifecycleOwner is also given, the unsubscribe function is tied to the owner's
 * destruction through LifecycleUnsubscribeObserver; otherwise the caller holds it and must call
 * it. The started flag in each config is the only shared mutable state here, and it is guarded by
 * listeningLock.
 */
package com.belvirex.androidmysdk.setting.globalListener

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.belvirex.androidmysdk.setting.base.MessageListenerHandler
import com.belvirex.androidmysdk.setting.bean.doorlock.GetDoorLockInfoResp
import com.belvirex.androidmysdk.setting.bean.doorlock.GetLockDoorInfoListener
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp
import com.belvirex.androidmysdk.setting.bean.live.battery.GetBatteryListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueResp
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServicePushStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServiceVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.ServerPushResp
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomListener
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomResp
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeListener
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeResp
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceChangeListener
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceChangeResp
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingListener
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp
import com.belvirex.androidmysdk.setting.globalListener.bean.GetCameraOnlineStatusListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetDeviceShareInfoListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetDeviceShareInfoResp
import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressListener
import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressResp
import com.belvirex.androidmysdk.setting.help.SettingMqttHelper
import com.belvirex.sdk.logger.LogUtils

/**
 * 全局的监听、传感数据等通信逻辑辅助类
 * 针对sdk维护监听逻辑
 */
object GlobalListenerHelper {

    /**
     * Each constant below is both a key in listenerConfigs and the key one public method passes to
     * setupListener; a key used there without a map entry makes setupListener throw.
     */
    private const val GET_BATTERY = "getBattery"                                                ////获取电池电量以及充电状态
    private const val DEVICE_SOLUTION_SWITCHING = "deviceSolutionSwitching"                     //设备方案切换消息(星桥和tutk切换)
    private const val INTELLIGENT_INSTALL_PROGRESS = "intelligentInstallProgress"               //算法安装进度

    private const val DEVICE_NET_CHANGE = "DeviceNetChange"    //网络状态主动切换
    private const val SERVICE_PUSH_STATE = "ServicePushState"                      //获取服务器推送的状态消息
    private const val VIDEO_CALL_STATE_TO_STOP_INTERCOM = "VideoCallStateToStopIntercom"   //获取服务器下发的一键呼叫状态来停止对讲
    private const val SERVICE_VIDEO_CALL_STATE = "ServiceVideoCallState"                 //服务器下发的视频呼叫状态消息
    private const val GET_CAMERA_ONLINE_STATUS = "getCameraOnlineStatus"            //Wifi设备查询在线或不在线情况
    private const val GET_DEVICE_SHARE_INFO = "getDeviceShareInfo"                      //获取分享信息
    private const val DEVICE_CHANGE = "deviceChange"                                 //用户账号下设备变化消息
    private const val GET_LOCK_DEVICE_INFO = "getLockDoorDeviceInfo"            //订阅门锁设备信息监听
    private const val GET_ZOOM_VALUE = "getZoomValue"   //设备变焦返回

    /**
     * Guards the check-and-set of ListenerConfig.isStarted, so two threads asking for the same key
     * at once start its listener only once; it does not cover bus subscription.
     */
    private val listeningLock = Any()

    /**
     * Per-key recipe: startListener registers the listener, isStarted records that this has been
     * done, and subscribe adds one caller's callback to the key's bus and returns the function
     * that removes it. isStarted is only written inside setupListener, under listeningLock.
     */
    data class ListenerConfig<T>(
        val key: String,
        var isStarted: Boolean = false,
        val startListener: () -> Unit,
        val subscribe: (callback: (T) -> Unit) -> () -> Unit
    )

    /**
     * Built once when the object is initialized and not changed afterwards in this code, so the
     * keys put here are the only ones setupListener can serve. Entries are stored as
     * ListenerConfig<Any> and cast back to the caller's type in setupListener.
     */
    private val listenerConfigs = mutableMapOf<String, ListenerConfig<Any>>().apply {
        // This entry and the next five start their listener through SettingMqttHelper; the six
        // entries from GET_CAMERA_ONLINE_STATUS on register through MessageListenerHandler setters
        // instead.
        put(DEVICE_NET_CHANGE,  ListenerConfig(
            key = DEVICE_NET_CHANGE,
            startListener = {
                SettingMqttHelper.getDeviceNetChange(object : CameraNetChangeListener {
                    override fun getResultData(bean: CameraNetChangeResp) {

                    }
                })
            },
            subscribe = { callback ->
                DeviceNetChangeBus.subscribe(callback)
            }
        ))

        // Push state and video-call state both carry ServerPushResp, but they use separate helper
        // calls and separate buses, so a subscription on one is not a subscription on the other.
        put(SERVICE_PUSH_STATE, ListenerConfig(
            key = SERVICE_PUSH_STATE,
            startListener = {
                SettingMqttHelper.getServicePushState(object : GetServicePushStateListener {
                    override fun getResultData(value: ServerPushResp) {

                    }
                })
            },
            subscribe = { callback ->
                ServicePushStateBus.subscribe(callback)
            }
        ))

        put(SERVICE_VIDEO_CALL_STATE, ListenerConfig(
            key = SERVICE_VIDEO_CALL_STATE,
            startListener = {
                SettingMqttHelper.getServiceVideoCallState(object : GetServiceVideoCallStateListener {
                    override fun getResultData(value: ServerPushResp) {

                    }
                })
            },
            subscribe = { callback ->
                ServiceVideoCallStateBus.subscribe(callback)
            }
        ))

        put(VIDEO_CALL_STATE_TO_STOP_INTERCOM, ListenerConfig(
            key = VIDEO_CALL_STATE_TO_STOP_INTERCOM,
            startListener = {
                SettingMqttHelper.getVideoCallStateToStopIntercom(object : VideoCallStateToStopIntercomListener {
                    override fun getResultData(value: VideoCallStateToStopIntercomResp) {

                    }
                })
            },
            subscribe = { callback ->
                VideoCallStateToStopIntercomBus.subscribe(callback)
            }
        ))

        put(DEVICE_SOLUTION_SWITCHING, ListenerConfig(
            key = DEVICE_SOLUTION_SWITCHING,
            startListener = {
                SettingMqttHelper.deviceSolutionSwitching(object : DeviceSolutionSwitchingListener {
                    override fun getResultData(value: DeviceSolutionSwitchingResp) {

                    }
                })
            },
            subscribe = { callback ->
                DeviceSolutionSwitchingBus.subscribe(callback)
            }
        ))

        put(INTELLIGENT_INSTALL_PROGRESS, ListenerConfig(
            key = INTELLIGENT_INSTALL_PROGRESS,
            startListener = {
                SettingMqttHelper.intelligentInstallProgress(object : IntelligentInstallProgressListener {
                    override fun getResultData(value: IntelligentInstallProgressResp) {

                    }
                })
            },
            subscribe = { callback ->
                IntelligentInstallProgressBus.subscribe(callback)
            }
        ))

        // From here on, starting a listener means handing it to a MessageListenerHandler setter
        // rather than calling SettingMqttHelper.
        put(GET_CAMERA_ONLINE_STATUS, ListenerConfig(
            key = GET_CAMERA_ONLINE_STATUS,
            startListener = {
                MessageListenerHandler.setCameraOnlineStatusListener(object : GetCameraOnlineStatusListener {
                    override fun getResultData(value: CameraOnlineStatusResp) {

                    }
                })
            },
            subscribe = { callback ->
                GetCameraOnlineStatusBus.subscribe(callback)
            }
        ))

        put(GET_DEVICE_SHARE_INFO, ListenerConfig(
            key = GET_DEVICE_SHARE_INFO,
            startListener = {
                MessageListenerHandler.setGetDeviceShareInfoListener(object : GetDeviceShareInfoListener {
                    override fun getResultData(value: GetDeviceShareInfoResp) {

                    }
                })
            },
            subscribe = { callback ->
                GetDeviceShareInfoBus.subscribe(callback)
            }
        ))

        put(DEVICE_CHANGE, ListenerConfig(
            key = DEVICE_CHANGE,
            startListener = {
                MessageListenerHandler.setDeviceChangeListener(object : DeviceChangeListener {
                    override fun getResultData(value: DeviceChangeResp) {

                    }
                })
            },
            subscribe = { callback ->
                DeviceChangeBus.subscribe(callback)
            }
        ))

        put(GET_LOCK_DEVICE_INFO, ListenerConfig(
            key = GET_LOCK_DEVICE_INFO,
            startListener = {
                MessageListenerHandler.setGetLockDoorInfoListener(object : GetLockDoorInfoListener {
                    override fun getResultData(value: GetDoorLockInfoResp) {

                    }
                })
            },
            subscribe = { callback ->
                GetDoorLockInfoBus.subscribe(callback)
            }
        ))

        put(GET_BATTERY, ListenerConfig(
            key = GET_BATTERY,
            startListener = {
                MessageListenerHandler.setBatteryStatusListener(object : GetBatteryListener {
                    override fun getResultData(value: BatteryResp) {

                    }
                })
            },
            subscribe = { callback ->
                GetBatteryBus.subscribe(callback)
            }
        ))

        put(GET_ZOOM_VALUE, ListenerConfig(
            key = GET_ZOOM_VALUE,
            startListener = {
                MessageListenerHandler.setGetZoomValueListener(object : GetZoomValueListener {
                    // The zoom listener is the only one here that takes a nullable response type.
                    override fun getResultData(value: GetZoomValueResp?) {

                    }
                })
            },
            subscribe = { callback ->
                ZoomValueBus.subscribe(callback)
            }
        ))
    }

    /**
     * 设备网络环境突变,在线与不在线切换
     */
    fun observeDeviceNetChange(owner: LifecycleOwner? = null, callback: ((CameraNetChangeResp) -> Unit)? = null): (() -> Unit)? {
        // Starts the network-change listener on first use. With a callback it returns the
        // unsubscribe function; with no callback it returns null, and owner is then ignored
        // because also is never reached.
        return setupListener(
            key = DEVICE_NET_CHANGE,
            logMessage = "已启动设备网络变化监听",
            callback
        )?.also { unsubscribe ->
            if (owner != null) {
                // Tied to the owner, the subscription ends when the owner is destroyed, so the
                // caller need not keep the returned function for cleanup.
                bindToLifecycle(unsubscribe, owner)
            }
        }
    }

    /**
     * 获取服务推送状态
     */
    fun getServicePushState(owner: LifecycleOwner? = null, callback: ((ServerPushResp) -> Unit)? = null): (() -> Unit)? {
        return setupListener(
            key = SERVICE_PUSH_STATE,
            logMessage = "已启动服务推送状态监听",
            callback
        )?.also { unsubscribe ->
            if (owner != null) {
                bindToLifecycle(unsubscribe, owner)
            }
        }
    }

    /**
     * Shares the ServerPushResp type with getServicePushState but reads the
     * SERVICE_VIDEO_CALL_STATE entry, so the two are started and subscribed independently.
     */
    fun getServiceVideoCallState(
        owner: LifecycleOwner? = null,
        callback: ((ServerPushResp) -> Unit)? = null
    ): (() -> Unit)? {
        return setupListener(
            key = SERVICE_VIDEO_CALL_STATE,
            logMessage = "已启动服务视频呼叫状态监听",
            callback
        )?.also { unsubscribe ->
            if (owner != null) {
                bindToLifecycle(unsubscribe, owner)
            }
        }
    }

    fun getVideoCallStateToStopIntercom(
        owner: LifecycleOwner? = null,
        callback: ((VideoCallStateToStopIntercomResp) -> Unit)? = null
    ): (() -> Unit)? {
        // The log text passed here is written only on the first call for this key; later calls log
        // nothing.
        return setupListener(
            key = VIDEO_CALL_STATE_TO_STOP_INTERCOM,
            logMessage = "获取服务器下发的一键呼叫状态来停止对讲",
            callback
        )?.also { unsubscribe ->
            if (owner != null) {
                bindToLifecycle(unsubscribe, owner)
            }
        }
    }

    // 设备方案(星桥和tutk切换)
    fun deviceSolutionSwitching(
        owner: LifecycleOwner? = null,
        callback: ((DeviceSolutionSwitchingResp) -> Unit)? = null
    ): (() -> Unit)? {
        // The first call from anywhere in the process starts the switching listener, even if that
        // caller passed no callback; later calls only add subscribers.
        return setupListener(
            key = DEVICE_SOLUTION_SWITCHING,
            logMessage = "设备方案切换消息(星桥和tutk切换)",
            callback
        )?.also { unsubscribe ->
            if (owner != null) {
                bindToLifecycle(unsubscribe, owner)
            }
        }
    }

    // 算法安装进度监听
    fun intelligentInstallProgress(
        owner: LifecycleOwner? = null,
        callback: ((IntelligentInstallProgressResp) -> Unit)? = null
    ): (() -> Unit)? {
        // Like every method here, this does not return until startListener has finished, because
        // the first call runs it before subscribing.
        return setupListener(
            key = INTELLIGENT_INSTALL_PROGRESS,
            logMessage = "算法安装进度",
            callback
        )?.also { unsubscribe ->
            if (owner != null) {
                bindToLifecycle(unsubscribe, owner)
            }
        }
    }

    /**
     * 当用户账号下设备发生变化时，推送变化后的设备信息
     */
    fun observeDeviceChange(owner: LifecycleOwner? = null, callback: ((DeviceChangeResp) -> Unit)? = null): (() -> Unit)? {
        // Calling with neither owner nor callback is a way to start the device-change listener
        // early without subscribing; the result is then null.
        return setupListener(
            key = DEVICE_CHANGE,
            logMessage = "用户账号下设备发生变化",
            callback
        )?.also { unsubscribe ->
            if (owner != null) {
                bindToLifecycle(unsubscribe, owner)
            }
        }
    }

    /**
     * 获取分享信息返回监听器
     */
    fun getDeviceShareInfo(owner: LifecycleOwner? = null, callback: ((GetDeviceShareInfoResp) -> Unit)? = null): (() -> Unit)? {
        // A caller that passes a callback but no owner must keep the returned function and call
        // it, or the callback stays on GetDeviceShareInfoBus.
        return setupListener(
            key = GET_DEVICE_SHARE_INFO,
            logMessage = "获取分享信息回调",
            callback
        )?.also { unsubscribe ->
            if (owner != null) {
                bindToLifecycle(unsubscribe, owner)
            }
        }
    }

    /**
     * 获取在线状态返回监听器
     */
    fun getCameraOnlineStatus(owner: LifecycleOwner? = null, callback: ((CameraOnlineStatusResp) -> Unit)? = null): (() -> Unit)? {
        // The online-status listener is registered through MessageListenerHandler on the first
        // call for GET_CAMERA_ONLINE_STATUS, whichever caller makes it.
        return setupListener(
            key = GET_CAMERA_ONLINE_STATUS,
            logMessage = "获取设备在线状态",
            callback
        )?.also { unsubscribe ->
            if (owner != null) {
                bindToLifecycle(unsubscribe, owner)
            }
        }
    }

    // 门锁数据返回订阅
    fun getLockDoorDeviceInfoListener(
        owner: LifecycleOwner? = null,
        callback: ((GetDoorLockInfoResp) -> Unit)? = null
    ): (() -> Unit)? {
        // Doorlock data is subscribed on GetDoorLockInfoBus; the returned function removes only
        // this caller's callback.
        return setupListener(
            key = GET_LOCK_DEVICE_INFO,
            logMessage = "获取门锁设备信息监听",
            callback
        )?.also { unsubscribe ->
            if (owner != null) {
                bindToLifecycle(unsubscribe, owner)
            }
        }
    }

    /**
     * 电池电量、充电状态
     */
    fun getBattery(owner: LifecycleOwner? = null, callback: ((BatteryResp) -> Unit)? = null): (() -> Unit)? {
        // Each call with a callback makes its own subscribe call on GetBatteryBus and gets its own
        // unsubscribe function back.
        return setupListener(
            key = GET_BATTERY,
            logMessage = "获取电池电量以及充电状态",
            callback
        )?.also { unsubscribe ->
            if (owner != null) {
                bindToLifecycle(unsubscribe, owner)
            }
        }
    }

    /**
     * 订阅返回变焦值
     */
    fun getZoomValue(owner: LifecycleOwner? = null, callback: ((GetZoomValueResp) -> Unit)? = null): (() -> Unit)? {
        // Example: getZoomValue(owner = fragment) with no callback starts the zoom listener and
        // returns null without touching the fragment's lifecycle; getZoomValue(fragment) { ... }
        // also subscribes, and the subscription is removed when the fragment is destroyed.
        return setupListener(
            key = GET_ZOOM_VALUE,
            logMessage = "订阅变焦值推送",
            callback
        )?.also { unsubscribe ->
            if (owner != null) {
                bindToLifecycle(unsubscribe, owner)
            }
        }
    }

    /**
     * 绑定生命周期
     */
    private fun bindToLifecycle(
        unsubscribe: (() -> Unit)?, //要取消注册的回调,null则不处理
        owner: LifecycleOwner //生命周期所有者
    ) {
        // The public methods only call this with a non-null function, since ?.also skips a null
        // result; a null passed here adds no observer.
        unsubscribe?.let {
            // One new observer per subscription: binding three subscriptions to the same owner
            // adds three observers, each running only its own unsubscribe.
            owner.lifecycle.addObserver(LifecycleUnsubscribeObserver(it))
        }
    }


    /**
     * 统一处理监听器设置逻辑
     * - 检查监听状态并启动监听器
     */
    private fun <T> setupListener(
        key: String,
        logMessage: String,
        callback: ((T) -> Unit)?
    ): (() -> Unit)? {
        // Because generics are erased, the as? cast succeeds for any stored config whatever T is;
        // it yields null only when the key has no entry, which becomes an
        // IllegalArgumentException.
        @Suppress("UNCHECKED_CAST")
        val config = listenerConfigs[key] as? ListenerConfig<T>
            ?: throw IllegalArgumentException("未找到监听器配置: $key")

        // The check and the set of isStarted happen under one lock, so concurrent first calls for
        // a key run startListener once. startListener runs while the lock is held, so first calls
        // for other keys wait until it returns.
        synchronized(listeningLock) {
            if (!config.isStarted) {
                config.startListener()
                // Set only after startListener returns; if startListener throws, the flag stays
                // false, the lock is released, and the next call for this key tries again.
                config.isStarted = true
                LogUtils.d("GlobalListenerHelper", logMessage)
            }
        }
        // Subscription happens outside the lock and on every call, so calling the same method
        // twice with callbacks makes two subscribe calls and returns two separate functions.
        return if (callback != null) {
            config.subscribe(callback)
        } else {
            // No callback: the listener has still been started, but nothing was subscribed, so
            // there is nothing to unsubscribe.
            null
        }
    }

    /**
     * Holds one unsubscribe function and runs it when its lifecycle reaches ON_DESTROY. An
     * observer added to a lifecycle that is already DESTROYED receives no events, so in that case
     * its function is not run.
     */
    class LifecycleUnsubscribeObserver(
        private var unsubscribe: (() -> Unit)?
    ) : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // Clearing the reference after the call makes any later onDestroy on this observer a
            // no-op and drops the hold on the subscription.
            unsubscribe?.invoke()
            unsubscribe = null
            // Removed after running, since a destroyed owner has no further events to send it.
            owner.lifecycle.removeObserver(this)
        }
    }
}
