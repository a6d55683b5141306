/*
 * Runs as a foreground service that collects message strings from a WebSocket source, an event
 * channel and start intents, and dispatches each one by its integer "type" to alarm notifications,
 * incoming-call handling, QiaoAn video calls or a device-list refresh. Incoming calls claim the
 * shared DeviceProvider callState as PENDING and start ringing. Each call then either opens a call
 * screen, when the app is in the foreground, or posts a full-screen notification, when
 * advanceMessage is on. A 30-second timer started with every ring returns an unanswered PENDING
 * call to IDLE. Call-state broadcasts, reject intents and "end" flags stop the ringing and clear
 * the shared state. The helpers built in onCreate are used by every later path, which relies on
 * the platform calling onCreate before onStartCommand.
 */
package com.dratebex.yunshi.net.message

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner

import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.config.OtherConfig
import com.dratebex.yunshi.provider.CallState
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.EventProvider
import com.dratebex.yunshi.ui.device.DeviceCallPendingActivity
import com.dratebex.yunshi.ui.device.DeviceCallPlayActivity
import com.dratebex.yunshi.ui.device.DeviceMessageActivity
import com.dratebex.yunshi.ui.device.QiaoAnDeviceCallPendingActivity
import com.dratebex.yunshi.ui.device.QiaoAnSettingSupport
import com.dratebex.yunshi.ui.device.QiaoAnVideoCallActivity
import com.dratebex.yunshi.ui.device.qiaoan.QiaoAnLiveServiceProvider
import com.dratebex.yunshi.ui.main.MainActivity
import com.dratebex.yunshi.util.ActivityManager
import com.dratebex.yunshi.util.RingtoneHelper
import com.dratebex.yunshi.util.VibrationHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import org.json.JSONObject

/**
 * Keeps only per-instance state; the call state and ringing device uid live in DeviceProvider, so
 * call screens and this service read and write the same values.
 */
class MessageForegroundService : Service() {

    /**
     * Single channel shared by the ongoing service notification, the call notifications and the
     * alarm notifications; it is created in onCreate before startForeground posts anything on it.
     */
    private val CHANNEL_ID = "YUNSHI_MESSAGE_SERVICE_CHANNEL"
    private val NOTIFICATION_ID = 1201
    /**
     * The generic call and alarm notifications both use 101 but target different activities and
     * actions, and the QiaoAn call uses 102, so each gets its own PendingIntent under
     * FLAG_UPDATE_CURRENT.
     */
    private val CALL_REQUEST_CODE = 101

    /**
     * Set to true on the process ON_START and false on ON_STOP by the observer from
     * registerAppForegroundListener; it decides whether an incoming call opens a screen directly
     * or falls back to a notification.
     */
    private var appIsForeground = false
    /**
     * Ensures the event-channel collector and the WebSocket source are created once per service
     * instance, although onStartCommand runs for every start intent.
     */
    private var messageSourceStarted = false

    private lateinit var vibrationHelper: VibrationHelper

    /**
     * Main-thread scope for the collectors, the timeout job and the delayed notification clearing;
     * onDestroy cancels it, which ends all of them at once.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private var waitForServiceHandleCall = false

    /**
     * Handle to the current unanswered-call timer, so that createDowntown can cancel the previous
     * timer before it starts a new one.
     */
    private var downtownJob: Job? = null

    /**
     * Kept so that onDestroy removes the exact observer instance it added from the process
     * lifecycle.
     */
    private var appForegroundObserver: LifecycleEventObserver? = null

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        startForeground(1, createNotification())
        registerAppForegroundListener()
        // Both helpers are lateinit and assigned only here, so playRingtone and stopRingtone can
        // only be used after onCreate has run.
        ringtoneHelper = RingtoneHelper(this)
        vibrationHelper = VibrationHelper(this)
        scope.launch {
            // Any event on this channel clears every notification; the payload itself is ignored.
            MessageNotifyProvider.getInstance().deviceCallHandlerChannel.collect {
                //收到设备呼叫处理消息时，清理所有通知
                removeAllNotification()
            }
        }
        scope.launch {
            // Mirrors each broadcast state into DeviceProvider. CALLING silences the ring but
            // keeps callDeviceUid because the call is now live. Any state other than PENDING, such
            // as IDLE, also clears the uid. PENDING changes nothing, so a ring in progress keeps
            // going.
            MessageNotifyProvider.getInstance().callStateChannel.collect { callState ->
                KLog.i("callStateChannel $callState")
                DeviceProvider.getInstance().callState = callState
                if (callState == CallState.CALLING) {
                    stopRingtone()
                } else if (callState != CallState.PENDING) {
                    DeviceProvider.getInstance().callDeviceUid = ""
                    stopRingtone()
                }
            }
        }
    }

    private lateinit var ringtoneHelper: RingtoneHelper

    /**
     * Every path that sets PENDING calls this next, so each ring also re-arms the 30-second
     * timeout through createDowntown.
     */
    fun playRingtone() {
        ringtoneHelper.playCallRingtone()
        vibrationHelper.vibratePattern(longArrayOf(0, 100, 200, 300), 0)
        createDowntown()
    }

    /**
     * Leaves the timeout job running, but that job only acts while the state is still PENDING, so
     * it does nothing once the call has been answered or reset.
     */
    fun stopRingtone() {
        ringtoneHelper.stopRingtone()
        vibrationHelper.stopVibration()
    }

    /**
     * Each call to this cancels the previous timer and launches a new one. After 30 000 ms it acts only if state is still
     * PENDING: it broadcasts IDLE, clears the device, removes notifications and stops ringing.
     */
    fun createDowntown() {
        downtownJob?.cancel()
        downtownJob = scope.launch {
            delay(30 * 1000L)
            KLog.i("createDowntown")
            if (DeviceProvider.getInstance().callState == CallState.PENDING) {
                MessageNotifyProvider.getInstance().sendCallState(CallState.IDLE)
                DeviceProvider.getInstance().callState = CallState.IDLE
                DeviceProvider.getInstance().callDeviceUid = ""
                removeAllNotification()
                stopRingtone()
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, which the platform passes when it restarts a sticky service after its
        // process was killed, stops the service instead of reopening the message source.
        intent ?: let {
            stopSelf()
            return START_NOT_STICKY
        }
        // Push payloads delivered by intent go through the same handleMessage as WebSocket
        // messages, and a missing or blank extra is skipped. Execution then continues, so the
        // first such intent also starts the message source below.
        if (intent.action == ACTION_HANDLE_JPUSH_MESSAGE){
            intent.getStringExtra(
                EXTRA_JPUSH_MESSAGE
            )?.takeIf { it.isNotBlank() }?.let(::handleMessage)
        }
        // The state reset happens before and again after the vendor call. The QiaoAn reject runs
        // later on IO and the generic one reports through callbacks, so this branch returns before
        // either reject finishes.
        if (intent.action == ACTION_REJECT_CALL) {
            stopRingtone()
            DeviceProvider.getInstance().callState = CallState.IDLE
            DeviceProvider.getInstance().callDeviceUid = ""
            KLog.i("MessageService","收到拒接电话的操作")
            removeAllNotification()
            // A missing device extra becomes an empty string, which both reject helpers treat as
            // nothing to reject.
            val deviceUid = intent.getStringExtra("device") ?: ""
            // Only the exact QIAO_AN_CALL_VENDOR value takes the QiaoAn path; any other value, or
            // none, uses the generic device reject.
            if (intent.getStringExtra(EXTRA_CALL_VENDOR) == QIAO_AN_CALL_VENDOR) {
                autoRejectQiaoAnCall(deviceUid)
            } else {
                autoRejectCall(deviceUid)
            }
            DeviceProvider.getInstance().callState = CallState.IDLE
            DeviceProvider.getInstance().callDeviceUid = ""
            return START_NOT_STICKY
        }
        // The sources start on the first start intent that is neither null nor a reject. A service
        // started only to reject a call therefore never opens a connection.
        if (!messageSourceStarted) {
            messageSourceStarted = true
            scope.launch {
                EventProvider.getInstance().jMessageChannel.collect { messageData ->
                    KLog.i("jMessageChannel $messageData")
                    handleMessage(messageData)
                }
            }
                // The source is stored in currentSource so that onDestroy can destroy it. Its
                // messages share handleMessage with push and event-channel messages.
                val source = WebSocketMessageSource()
                currentSource = source
                source.init(this)
                // 设置消息回调
                source.setMessageListener { message ->
                    handleMessage(message)
                }
                //连入消息源
                source.connect()
        }
        // START_STICKY 保证服务被杀后会重启
        return START_STICKY
    }

    /**
     * The platform calls this when a time-limited foreground service type runs past its allowance.
     * Here the service stops itself, finishes the activities tracked by ActivityManager and kills
     * its own process. Because the kill is immediate, the onDestroy cleanup that stopSelf would
     * schedule may never run.
     */
    override fun onTimeout(startId: Int, fgsType: Int) {
        super.onTimeout(startId, fgsType)
        KLog.i("MessageForegroundService","onTimeout: $startId, $fgsType")
        KLog.i("MessageForegroundService", "收到超时消息，服务被系统杀死，需要自己手动调用关闭服务。")
        stopSelf()
        ActivityManager.finishAllActivities()
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /**
     * Started-only service: binding is not supported and returns null.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // Teardown order: the lifecycle observer is removed, ringing and vibration are silenced,
        // and the WebSocket source is destroyed. Cancelling the scope last ends the collectors,
        // any pending 30-second timer and any delayed notification clearing.
        appForegroundObserver?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        ringtoneHelper.stopRingtone()
        vibrationHelper.stopVibration()
        currentSource?.destroy()
        scope.cancel()
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    /**
     * Stays null until the first qualifying start intent creates the WebSocket source, which is
     * why onDestroy uses a safe call.
     */
    private var currentSource: MessageSource? = null

    /**
     * 处理WebSocket与推送消息
     */
    private fun handleMessage(message: String) {
        // The type is read with org.json first, so QiaoAn messages and type 4 are handled without
        // decoding into MessageData; types 1 and 2 are decoded with kotlinx.serialization.
        // Malformed JSON, a missing or non-numeric type, or a decode failure throws and is only
        // logged. An unknown type does nothing.
        try {
            val json = JSONObject(message)
            val type = json.getInt("type")
            if (type == 1) {
                val messageData = Json.decodeFromString<MessageData>(message)
                handleAlarmMessage(messageData)
            }
            if (type == 2) {
                val messageData = Json.decodeFromString<MessageData>(message)
                handleCallMessage(messageData)
            }
            if (type == QIAO_AN_VIDEO_CALL_TYPE) {
                handleQiaoAnVideoCallMessage(json)
            }
            if (type == 4) {
                handleOnlineMessage(message)
            }
            if (type == 999999) {
                val messageData = Json.decodeFromString<MessageData>(message)
            }
        } catch (e: Exception) {
            KLog.e("处理消息失败：$message")
        }
    }

    /**
     * Presence messages change no state directly; the payload is logged and the whole device list
     * is requested again.
     */
    private fun handleOnlineMessage(messageData: String) {
        KLog.i("处理上下线消息：$messageData")
        DeviceProvider.getInstance().requestDeviceList()
    }

    /**
     * True while any of the four call screens is the activity ActivityManager reports as current.
     * The QiaoAn path uses it to reject a second call.
     */
    private fun inCallingPage() =
        ActivityManager.currentActivity is DeviceCallPendingActivity
                || ActivityManager.currentActivity is DeviceCallPlayActivity
                || ActivityManager.currentActivity is QiaoAnDeviceCallPendingActivity
                || ActivityManager.currentActivity is QiaoAnVideoCallActivity

    private fun handleQiaoAnVideoCallMessage(json: JSONObject) {
        val callMessage = parseQiaoAnVideoCallMessage(json)
        KLog.i("handleQiaoAnVideoCallMessage：$callMessage")
        val deviceUid = callMessage.deviceId
        if (deviceUid.isBlank()) return
        // An "end" flag stops ringing and cancels only the call notification slot. It then reports
        // the hang-up for this device and returns the shared state to IDLE before returning.
        if (callMessage.flag == "end") {
            stopRingtone()
            getSystemService(NotificationManager::class.java).cancel(VIDEO_CALL_MESSAGE_ID)
            MessageNotifyProvider.getInstance().sendDeviceHangUp(deviceUid)
            DeviceProvider.getInstance().callState = CallState.IDLE
            DeviceProvider.getInstance().callDeviceUid = ""
            return
        }

        // A blank flag counts as a start, while any other non-blank value except "start" is
        // dropped. For example, "" rings, but "ringing" is ignored.
        if (callMessage.flag.isNotBlank() && callMessage.flag != "start") {
            return
        }

        // Busy rule: a new QiaoAn call is rejected automatically while a call screen is shown or
        // while any call is PENDING or CALLING. The shared state is not touched, so the current
        // call keeps its slot.
        if (inCallingPage() || DeviceProvider.getInstance().callState != CallState.IDLE) {
            autoRejectQiaoAnCall(deviceUid)
            return
        }

        // Claims the single call slot for this device. playRingtone then arms the timeout that
        // returns the slot to IDLE if the call is still PENDING 30 seconds later.
        DeviceProvider.getInstance().callState = CallState.PENDING
        DeviceProvider.getInstance().callDeviceUid = deviceUid
        playRingtone()
        // In the foreground, the pending screen opens unless it is already on top. Otherwise a
        // notification is posted only when advanceMessage is on; if it is off, the device still
        // rings with no screen until it is answered or the timeout fires.
        if (appIsForeground && ActivityManager.currentActivity !is QiaoAnDeviceCallPendingActivity) {
            val pendingIntent = Intent(this, QiaoAnDeviceCallPendingActivity::class.java)
            pendingIntent.putExtra("device", deviceUid)
            pendingIntent.putExtra("extra_qiao_an_video_call_message_id", callMessage.messageId)
            pendingIntent.putExtra("extra_qiao_an_video_call_key_no", callMessage.keyNo)
            pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(pendingIntent)
            // The clearing uses cancelAll, so any alarm notification posted during these 1500 ms
            // is removed as well.
            scope.launch {
                delay(1500)
                removeAllNotification()
            }
        } else if (OtherConfig.getInstance().advanceMessage) {
            val notification = createQiaoAnIncomingCallNotification(callMessage)
            getSystemService(NotificationManager::class.java).notify(VIDEO_CALL_MESSAGE_ID, notification)
        }
    }

    /**
     * Parsing is lenient. Fields may sit under content, data, push_mes as an object, push_mes as a
     * JSON string, or at the top level. Each field tries the nested object before the top level,
     * and snake_case before camelCase. For example, with push_mes holding the string
     * {"deviceId":"A1"}, deviceId is "A1", flag is "start", messageId is "", keyNo is -1, and
     * displayText takes the built-in default.
     */
    private fun parseQiaoAnVideoCallMessage(json: JSONObject): QiaoAnVideoCallMessage {
        val data = json.optJSONObject("content")
            ?: json.optJSONObject("data")
            ?: json.optJSONObject("push_mes")
            ?: runCatching { JSONObject(json.optString("push_mes")).takeIf { json.optString("push_mes").isNotBlank() } }.getOrNull()
            ?: json
        val deviceUid = data.optString("device_id")
            .ifBlank { data.optString("deviceId") }
            .ifBlank { json.optString("device_id") }
            .ifBlank { json.optString("deviceId") }
        // The "start" fallback applies only when both levels lack the key; a key that is present
        // but empty yields "", which the caller treats as a start anyway.
        val flag = data.optString("flag", json.optString("flag", "start"))
        val displayText = data.optString("displayText")
            .ifBlank { data.optString("display_text") }
            .ifBlank { json.optString("displayText") }
            .ifBlank { "乔安设备视频来电" }
        val messageId = data.optString("message_id")
            .ifBlank { data.optString("messageId") }
            .ifBlank { json.optString("message_id") }
            .ifBlank { json.optString("messageId") }
        // The fallbacks nest from the innermost: data key_no, then data keyNo, then top-level
        // key_no, then top-level keyNo, then -1. When data is the top-level object itself, the
        // same keys are simply checked twice.
        val keyNo = data.optInt("key_no", data.optInt("keyNo", json.optInt("key_no", json.optInt("keyNo", -1))))
        return QiaoAnVideoCallMessage(
            deviceId = deviceUid,
            flag = flag,
            displayText = displayText,
            messageId = messageId,
            keyNo = keyNo,
        )
    }

    /**
     * 处理来电消息
     */
    private fun handleCallMessage(messageData: MessageData) {
        KLog.i("handleCallMessage：$messageData")
        // Unlike the QiaoAn path, there is no busy check, so a new start overwrites callDeviceUid.
        // The foreground test only excludes DeviceCallPendingActivity. The else branch therefore
        // also runs when that screen is already on top, and a notification is posted there if
        // advanceMessage is on.
        if (messageData.flag == "start") {
            // 如果在前台，且不在接听界面，则直接弹出通话界面
            if (appIsForeground && ActivityManager.currentActivity !is DeviceCallPendingActivity) {
                DeviceProvider.getInstance().callState = CallState.PENDING
                DeviceProvider.getInstance().callDeviceUid = messageData.deviceId
                playRingtone()
                KLog.i("处理电话拨打消息：$messageData")
                val pendingIntent = Intent(this, DeviceCallPendingActivity::class.java)
                pendingIntent.putExtra("device", messageData.deviceId)
                pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(pendingIntent)
                //激活activity后稍后清理通知
                scope.launch {
                    delay(1500)
                    removeAllNotification()
                }
                return
            } else {
                //否则在开启提前消息时显示来电通知，用户点击之后，跳转通话页面
                KLog.i("app不在前台，丢弃电话拨打消息")
                // With advanceMessage off, the start is only logged: the call state is not touched
                // and nothing rings.
                if (OtherConfig.getInstance().advanceMessage) {
                    val notification = createIncomingCallNotification(
                        messageData.deviceId,
                        messageData.displayText
                    )
                    val manager = getSystemService(NotificationManager::class.java)
                    manager.notify(VIDEO_CALL_MESSAGE_ID, notification)
                    DeviceProvider.getInstance().callState = CallState.PENDING
                    DeviceProvider.getInstance().callDeviceUid = messageData.deviceId
                    playRingtone()
                }
            }
        } else if (messageData.flag == "end") {
            //如果通话挂断，则清理通知
            KLog.i("处理电话挂断消息：$messageData")
            stopRingtone()
            getSystemService(NotificationManager::class.java).cancel(VIDEO_CALL_MESSAGE_ID)
            MessageNotifyProvider.getInstance().sendDeviceHangUp(messageData.deviceId)
            DeviceProvider.getInstance().callState = CallState.IDLE
            DeviceProvider.getInstance().callDeviceUid = ""
        }
    }

    /**
     * Both tapping and the full-screen intent open DeviceCallPendingActivity for the device. The
     * notification is ongoing yet auto-cancels on tap, and it also leaves through
     * cancel(VIDEO_CALL_MESSAGE_ID) or cancelAll. FLAG_UPDATE_CURRENT makes a later call's device
     * extra replace the earlier one in the shared PendingIntent.
     */
    private fun createIncomingCallNotification(
        deviceUid: String,
        displayText: String
    ): Notification {
        val deviceCallIntent = Intent(this, DeviceCallPendingActivity::class.java)
        deviceCallIntent.putExtra("device", deviceUid)
        deviceCallIntent.action = "com.dratebex.yunshi.ACTION_ANSWER_CALL2"
        deviceCallIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val deviceCallPI = PendingIntent.getActivity(
            this, CALL_REQUEST_CODE, deviceCallIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification: Notification = Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.icon_logo) // 通知图标
            .setContentTitle("来电通知")         // 自定义标题
            .setContentText(displayText)       // 自定义内容
            .setFullScreenIntent(deviceCallPI, true)
            .setCategory("call")
            .setContentIntent(deviceCallPI)        // 点击通知跳转
            .setAutoCancel(true)                   // 点击后自动消失
            .setOngoing(true)                      // 设置为持续通知（无法被用户滑动删除）
            .setWhen(System.currentTimeMillis())   // 自定义时间戳
            .setShowWhen(true)                     // 显示时间戳
            .build()
        return notification
    }

    /**
     * The QiaoAn variant adds the message id and key number extras that the pending screen
     * receives. It also uses request code 102, which keeps its PendingIntent separate from the
     * generic call notification's.
     */
    private fun createQiaoAnIncomingCallNotification(callMessage: QiaoAnVideoCallMessage): Notification {
        val deviceCallIntent = Intent(this, QiaoAnDeviceCallPendingActivity::class.java)
        deviceCallIntent.putExtra("device", callMessage.deviceId)
        deviceCallIntent.putExtra("extra_qiao_an_video_call_message_id", callMessage.messageId)
        deviceCallIntent.putExtra("extra_qiao_an_video_call_key_no", callMessage.keyNo)
        deviceCallIntent.action = "com.dratebex.yunshi.ACTION_ANSWER_CALL202607"
        deviceCallIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val deviceCallPI = PendingIntent.getActivity(
            this, CALL_REQUEST_CODE + 1, deviceCallIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.icon_logo)
            .setContentTitle("来电通知")
            .setContentText(callMessage.displayText)
            .setFullScreenIntent(deviceCallPI, true)
            .setCategory("call")
            .setContentIntent(deviceCallPI)
            .setAutoCancel(true)
            .setOngoing(true)
            .setWhen(System.currentTimeMillis())
            .setShowWhen(true)
            .build()
    }

    /**
     * 自动拒绝电话请求
     */
    private fun autoRejectCall(deviceUid: String) {
        // Sends answerVideoCall for this device with the value 2. Success and failure are only
        // logged, and the caller has already reset the local state, so that state does not depend
        // on the reply.
        if (deviceUid.isEmpty()) return
        DeviceProvider.getInstance().answerVideoCall(
            deviceUid,
            2,
            {
                // 处理成功
                KLog.i("自动拒接电话操作成功")
            },
            { code, msg ->
                // 处理失败
                KLog.i("自动拒接电话操作失败：$code, $msg")
            }
        )
    }

    /**
     * Runs on Dispatchers.IO because it loads device settings and calls the live service. It
     * reports QIAO_AN_VIDEO_CALL_STATUS_REJECTED, stops the call and sets the camera state to 0,
     * in that order. Missing device info or a missing setting service throws inside runCatching,
     * so the failure is logged and the later steps are skipped.
     */
    private fun autoRejectQiaoAnCall(deviceUid: String) {
        if (deviceUid.isBlank()) return
        scope.launch(Dispatchers.IO) {
            runCatching {
                val context = QiaoAnSettingSupport.load(deviceUid)
                val deviceInfo = context.myDeviceInfo
                    ?: throw IllegalArgumentException("device info is unavailable")
                val settingService = context.settingService
                    ?: throw IllegalArgumentException(context.errorMessage ?: "setting service is unavailable")
                KLog.i("乔安视频来电自动拒接：上报拒接状态，deviceId=${deviceInfo.deviceId}")
                settingService.reportVideoCallState(QIAO_AN_VIDEO_CALL_STATUS_REJECTED)
                KLog.i("乔安视频来电自动拒接：停止设备呼叫，deviceId=${deviceInfo.deviceId}")
                QiaoAnLiveServiceProvider.getLiveService().setVideoCallStop(deviceInfo)
                QiaoAnLiveServiceProvider.getLiveService().setAppCameraState(deviceInfo, 0)
            }.onFailure {
                KLog.e("乔安视频来电自动拒接失败：${it.message}")
            }
        }
    }

    /**
     * Used by the timeout, the reject intent, call-handler events and the delayed clearing after a
     * screen opens; it removes call and alarm notifications alike.
     */
    fun removeAllNotification() {
        getSystemService(NotificationManager::class.java).cancelAll()
    }

    /**
     * 处理告警消息
     */
    fun handleAlarmMessage(messageData: MessageData) {
        // Alarms for devices missing from DeviceProvider's camera list are dropped. Every alarm
        // reuses DETECT_MESSAGE_ID, so a new alarm replaces the previous one instead of stacking.
        val device = DeviceProvider.getInstance().getCameraDeviceByUid(messageData.deviceId)
        if (device == null)return
        KLog.i("处理告警消息：$messageData")
        val notification = createDetectNotification(
            messageData.deviceId,
            messageData.displayText,
            ""
        )
        getSystemService(NotificationManager::class.java).notify(DETECT_MESSAGE_ID, notification)
    }

    /**
     * 创建前台服务通知渠道
     */
    private fun createNotificationChannel() {
        // IMPORTANCE_HIGH applies to every notification on this channel. Recreating a channel with
        // an existing id keeps its importance and only updates the name and description, so
        // running this on each onCreate changes nothing else.
        val channel = NotificationChannel(
            CHANNEL_ID,
            getString(R.string.app_name) + "正在运行",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = getString(R.string.app_name) + "前台通知服务"
        }
        val manager = getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(channel)
    }

    /**
     * 创建告警通知
     */
    fun createDetectNotification(
        deviceUid: String,
        displayText: String,
        detectType: String
    ): Notification {
        // The PendingIntent opens DeviceMessageActivity for the device and is attached as the
        // full-screen intent. The notification is not ongoing and uses category "msg", so the user
        // can swipe it away.
        val deviceCallIntent = Intent(this, DeviceMessageActivity::class.java)
        deviceCallIntent.putExtra("device", deviceUid)
        deviceCallIntent.action = "com.dratebex.yunshi.ACTION_ANSWER_CALL"
        deviceCallIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val deviceCallPI = PendingIntent.getActivity(
            this, CALL_REQUEST_CODE, deviceCallIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification: Notification = Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.icon_logo) // 通知图标
            .setContentTitle("设备告警")         // 自定义标题
            .setContentText(displayText)       // 自定义内容
            .setFullScreenIntent(deviceCallPI, true)
            .setCategory("msg")
            .setAutoCancel(true)                   // 点击后自动消失
            .setOngoing(false)                      // 非持续通知（可被用户滑动删除）
            .setWhen(System.currentTimeMillis())   // 自定义时间戳
            .setShowWhen(true)                     // 显示时间戳
            .build()
        return notification
    }

    /**
     * 注册应用前后台生命周期监听
     */
    private fun registerAppForegroundListener() {
        // ProcessLifecycleOwner reports the whole app: ON_START when the first activity starts,
        // and ON_STOP after the last one stops, with a short delay. addObserver replays the events
        // up to the current state, so the flag is already true if the app is visible when the
        // service is created.
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    appIsForeground = true
                    // 应用回到前台
                }

                Lifecycle.Event.ON_STOP -> {
                    // 应用退到后台
                    appIsForeground = false
                }

                else -> { /* 忽略其他事件 */
                }
            }
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        appForegroundObserver = lifecycleObserver
    }

    /**
     * 创建前台服务通知
     */
    private fun createNotification(): Notification {
        // Tapping the ongoing service notification opens MainActivity, using request code 0.
        val notifyIntent = Intent(this, MainActivity::class.java)
        val deviceCallPI = PendingIntent.getActivity(
            this,
            0,
            notifyIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return Notification.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.app_name) + "正在运行")
            .setContentText("点击查看详情")
            .setSmallIcon(R.mipmap.icon_logo)
            .setContentIntent(deviceCallPI)
            .build()
    }

    /**
     * Callers use these public constants to build start intents and notification ids.
     * VIDEO_CALL_MESSAGE_ID and DETECT_MESSAGE_ID each hold one notification slot, so a newer call
     * or alarm replaces the older one.
     */
    companion object{
        const val ACTION_HANDLE_JPUSH_MESSAGE = "com.dratebex.yunshi.ACTION_HANDLE_JPUSH_MESSAGE"
        const val ACTION_ANSWER_CALL = "com.dratebex.yunshi.ACTION_ANSWER_CALL"
        const val ACTION_REJECT_CALL = "com.dratebex.yunshi.ACTION_REJECT_CALL"
        const val EXTRA_JPUSH_MESSAGE = "extra_jpush_message"
        const val VIDEO_CALL_MESSAGE_ID = 1202
        const val DETECT_MESSAGE_ID = 1203
        private const val EXTRA_CALL_VENDOR = "extra_call_vendor"
        private const val QIAO_AN_CALL_VENDOR = "qiaoan"
        /**
         * The value handleMessage compares against to route a message to the QiaoAn video-call
         * handler.
         */
        private const val QIAO_AN_VIDEO_CALL_TYPE = 202607
        private const val QIAO_AN_VIDEO_CALL_STATUS_REJECTED = 2
    }
}
