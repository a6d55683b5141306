/*
 * Wakes a device and reports through WakeUpDeviceListener whether it came online. Non-low-power
 * devices, door locks in power-saving mode and cameras with a connected P2P session are answered
 * true at once. Otherwise a wake is triggered (an MQTT command for locks, a P2P reconnect for
 * cameras), and checkDeviceOnlineState polls online status over MQTT. Only one poll runs at a
 * time: later callers queue, and finishOnlineQuery answers all of them together when a
 * device_status 1 report arrives or the 15 s timer ends.
 */
package com.belvirex.androidmysdk.setting.help

import android.os.Handler
import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.androidmysdk.live.help.P2pCameraManager
import com.belvirex.androidmysdk.live.prewake.WakeUpHelper
import com.belvirex.androidmysdk.setting.globalListener.GlobalListenerHelper
import com.belvirex.androidmysdk.util.ConnectTimeDownUtil
import com.belvirex.androidmysdk.util.GlobalHandler
import com.belvirex.mqttlibrary.MqttBasicHelp
import com.belvirex.sdk.logger.LogUtils

object SettingWakeUpHelp {
    private const val TAG = "MYSDK-MQTT-SettingWakeUpHelp"

    // 是否在线
    @Volatile
    internal var isDeviceOnline = false

    // 是否有进行中的唤醒流程
    private var querying = false

    // 取消设备在线状态订阅的回调
    private var unsubscribeCallback: (() -> Unit)? = null

    /**
     * Guards querying and pendingListeners only; isDeviceOnline and unsubscribeCallback are
     * written outside it.
     */
    private val wakeUpLock = Any()

    // 等待唤醒结果的监听者列表（同一时间只有一个真实流程，其余登记等待）
    private val pendingListeners = mutableListOf<WakeUpDeviceListener>()

    interface WakeUpDeviceListener {
        /**
         * [online] true: 设备已在线
         *          false: 设备未被唤醒（超时）
         */
        fun deviceOnline(online: Boolean)
    }

    fun wakeUpDevice(
        deviceInfo: MYDeviceInfo?,
        publishTopic:String?,
        serverUri:String?,
        lingDisconnect: Boolean = true,
        listener: WakeUpDeviceListener
    ) {
        // A null info or a device that is not low-power needs no wake, so the listener is answered
        // synchronously on the caller's thread.
        if (deviceInfo == null || !deviceInfo.lowPowerDevice) {
            listener.deviceOnline(true)
            return
        }

        val deviceId = deviceInfo.deviceId

        if (deviceInfo.isDoorLockDevice) {
            // powerSavingMode is nullable; only an explicit true skips the wake, while null or
            // false go on to wake the lock.
            if (deviceInfo.powerSavingMode == true){
                listener.deviceOnline(true)
                return
            }
            wakeDoorLock(publishTopic, serverUri)
            checkDeviceOnlineState(publishTopic, serverUri, listener)
        } else {
            val camera = P2pCameraManager.getCameraById(deviceId)
            // For a connected session the caller gets true immediately, and doorbells also start
            // the 30 s detail timer unless lingDisconnect is false.
            if (camera != null && camera.TK_isSessionConnected()) {
                listener.deviceOnline(true)
                if (deviceInfo.isDoorBellDevice && lingDisconnect) {
                    doorBellDeviceDetail(camera)
                }
                return
            }
            // Also reached when no camera is registered for deviceId; p2pConnect then passes null
            // values through.
            p2pConnect(camera)
            checkDeviceOnlineState(publishTopic, serverUri, listener)
        }
    }

    private fun checkDeviceOnlineState(publishTopic:String?, serverUri:String?, listener: WakeUpDeviceListener) {
        synchronized(wakeUpLock) {
            // A second caller does not start another subscription or timer; its listener receives
            // the same result as the running poll.
            if (querying) {
                pendingListeners.add(listener)
                LogUtils.d(TAG, "已有唤醒流程进行中，登记等待请求，当前等待数: ${pendingListeners.size}")
                return
            }
            querying = true
            pendingListeners.add(listener)
        }

        // Reset before subscribing so a true left over from an earlier run does not block the
        // status callback or the tick re-queries.
        isDeviceOnline = false
        unsubscribeCallback = GlobalListenerHelper.getCameraOnlineStatus(callback = { value ->
            if (!isDeviceOnline && value.device_status == 1) {
                // Only the first device_status 1 report finishes the poll; later reports fail the
                // isDeviceOnline check.
                isDeviceOnline = true
                LogUtils.i(TAG, "设备在线了，device_status = ${value.device_status}")
                // 延迟 500ms 再通知结果
                finishOnlineQuery(true, 500)
            }
        })

        // 首次发送在线状态查询指令
        publishCameraOnlineStatus(publishTopic, serverUri)

        // 15秒查询总时限，计时过程中每次 tick 若设备仍未在线则再次查询在线状态
        ConnectTimeDownUtil.getInstance().onTimeStart(
            15*1000,
            object : ConnectTimeDownUtil.TimeListenerCallBack {
                // A timeout yields false with no delay; if the poll already ended,
                // finishOnlineQuery returns without effect.
                override fun onTimeFinish() {
                    LogUtils.w(TAG, "设备设置15s内未被唤醒！")
                    finishOnlineQuery(false, 0)
                }

                override fun onTimeTick(time: Long) {
                    // Each tick re-sends the status query until a report arrives.
                    if (isDeviceOnline) return
                    publishCameraOnlineStatus(publishTopic, serverUri)
                }
            })
    }

    private fun doorBellDeviceDetail(camera: MYCamera) {
        synchronized(wakeUpLock) {
            // Skipped during a poll because both flows share the single ConnectTimeDownUtil
            // instance, and destroying it here would cancel the 15 s timeout.
            if (querying) return
        }
        /*先删除之前的监听*/
        ConnectTimeDownUtil.getInstance().onTimeDestroy()
        ConnectTimeDownUtil.getInstance().onTimeStart(
            30*1000,
            DoorBellDeviceDetailCallback(camera)
        )
    }

    /**
     * 结束唤醒流程：取消在线状态订阅、停止计时器，
     * 并在 [uiDelay] 毫秒后按顺序回调所有等待者。
     */
    internal fun finishOnlineQuery(
        online: Boolean,
        uiDelay: Long
    ) {
        val listeners: List<WakeUpDeviceListener>
        synchronized(wakeUpLock) {
            // Makes finishing happen once: the status callback and the timeout can both reach
            // here, and only the first one answers the listeners.
            if (!querying) return
            querying = false
            // The copy is taken under the lock so listeners run outside it, and any caller
            // arriving after this point starts a fresh poll.
            listeners = pendingListeners.toList()
            pendingListeners.clear()
        }
        unsubscribeCallback?.invoke()
        unsubscribeCallback = null
        // 结束流程也停止计时器，避免15s超时计时器残留
        ConnectTimeDownUtil.getInstance().onTimeDestroy()
        LogUtils.d(TAG, "唤醒流程结束 online=$online，回调 ${listeners.size} 个等待请求")
        // For example, an online result is delivered after 500 ms and a timeout after 0 ms.
        // Listeners are called in registration order, and an exception in one does not stop the
        // rest.
        GlobalHandler.postDelayed({
            for (l in listeners) {
                try {
                    l.deviceOnline(online)
                } catch (e: Exception) {
                    LogUtils.e(TAG, "回调唤醒结果失败: ${e.message}")
                }
            }
        }, uiDelay)
    }

    private fun p2pConnect(camera:MYCamera?){
        camera?.TK_disconnect()
        WakeUpHelper.wakeupDevice(camera?.deviceId, camera?.wakeUpStrategy, camera?.getServicePassword())
        // Handler() binds to the calling thread's Looper, so this must run on a Looper thread;
        // P2pConnectCallback runs 300 ms after the wake request.
        Handler().postDelayed(P2pConnectCallback(camera), 300)
    }

    internal fun publishCameraOnlineStatus(publishTopic:String?, serverUri:String?) {
        val msgStr = PublicMqttBean().apply {
            cmd = 66525
        }.run {
            CgiJsonSerializer.toJson(this)
        }
        // With a null serverUri nothing is published, and the poll then relies only on the status
        // subscription and the timeout.
        if (serverUri != null) {
            MqttBasicHelp.publishMessage(
                msgStr!!, publishTopic, serverUri, null
            )
        }
    }

    private fun wakeDoorLock(publishTopic:String?, serverUri:String?){
        val bean = PublicMqttBean().apply {
            cmd = 66582
        }
        val msgStr = CgiJsonSerializer.toJson(bean)
        LogUtils.d(TAG, "门锁唤醒设备 cmd = ${bean.cmd}")
        if (serverUri != null) {
            MqttBasicHelp.publishMessage(
                msgStr!!, publishTopic, serverUri, null
            )
        }
    }
}
