/*
 * Shows an incoming-call screen for one device and closes it when the call is handled or ends
 * elsewhere. onCreate draws the Compose page from the view model's state, registers listeners in
 * initEvent, resets the push badge, and passes the device id, message id and key number read from
 * the launch intent to vm.init. Three flows close the screen: a back event from the view model, a
 * hang-up for this device from MessageNotifyProvider, and a go-to-main event; the last two first
 * start MainActivity if none is open. A server video-call-state listener, registered in initEvent
 * and removed in onDestroy, resets the shared call state and broadcasts a hang-up when a push says
 * this pending call was cancelled or answered elsewhere.
 */
package com.dratebex.yunshi.ui.device

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import cn.jpush.android.api.JPushInterface
import coil3.compose.AsyncImage
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.net.message.MessageNotifyProvider
import com.dratebex.yunshi.provider.CallState
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.logic.AppTheme
import com.dratebex.yunshi.ui.main.MainActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.util.ActivityManager
import com.belvirex.androidmysdk.setting.bean.videoCall.ServerPushResp
import com.belvirex.androidmysdk.setting.globalListener.GlobalListenerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Values of the push's integer "type" field that handleServiceVideoCallState treats as the call
 * having ended; any other value, including the -1 used when the field is missing, keeps the screen
 * open unless push_type says stop or cancel.
 */
private const val VIDEO_CALL_STATUS_CANCELED = 0

private const val VIDEO_CALL_STATUS_ANSWERED_BY_OTHER = 1

private const val VIDEO_CALL_STATUS_REPORTED_CANCELED = 3

class QiaoAnDeviceCallPendingActivity : BaseActivity<QiaoAnDeviceCallPendingViewModel>() {
    /**
     * Unsubscribe function returned by GlobalListenerHelper; it is invoked before re-registering
     * and again in onDestroy, so one activity holds at most one server listener.
     */
    private var videoCallPushUnsubscribe: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent(AppTheme.Dark) {
            YunshiTheme { QiaoAnDeviceCallPendingPage() }
        }

        initEvent()

        KLog.i("QiaoAnDeviceCallPendingActivity进入")
        // Resets the JPush launcher badge count to zero.
        JPushInterface.setBadgeNumber(this, 0)

        // Explicit extras win; otherwise any JSON payload among the string extras is used, and
        // with neither, an args object built with no arguments goes to vm.init.
        val args = resolvePendingArgs(intent)
        vm.init(
            args.deviceId,
            args.messageId,
            args.keyNo,
        )
    }

    private fun initEvent() {
        lifecycleScope.launch {
            // A back event closes the screen without starting MainActivity.
            vm.onBackEvent.collect { finish() }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            // The channel carries device ids, so a hang-up for any other device is ignored.
            MessageNotifyProvider.instance.deviceHangUpChannel.collect { deviceId ->
                if (deviceId == vm.deviceUid) {
                    gotoMainActivityIfNeed()
                    finish()
                }
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            vm.onGotoMainChannel.collect {
                gotoMainActivityIfNeed()
                finish()
            }
        }

        videoCallPushUnsubscribe?.invoke()
        // Handling is posted to the UI thread because it reads vm and may start an activity and
        // finish this one.
        videoCallPushUnsubscribe = GlobalListenerHelper.getServiceVideoCallState(this) { resp ->
            runOnUiThread { handleServiceVideoCallState(resp) }
        }
    }

    /**
     * Filters in order: the push must name this screen's device, must not name a different user
     * when both ids are known, and must report an ended status; only then is the shared call state
     * reset and the screen closed.
     */
    private fun handleServiceVideoCallState(resp: ServerPushResp) {
        val push = parseVideoCallStatePush(resp)
        if (push.deviceId.isBlank() || push.deviceId != vm.deviceUid) {
            return
        }

        val user = UserRepository.user
        // Prefers qiaoAnUserId, else a positive numeric userId as text. For example, "" and 42
        // gives "42", while "" and 0 gives "", which turns off the user check below.
        val currentUserId = user.qiaoAnUserId
            .ifBlank { user.userId.takeIf { it > 0 }?.toString().orEmpty() }
        // A push without user_id passes, so device-wide cancels still close the screen.
        if (push.userId.isNotBlank() && currentUserId.isNotBlank() && push.userId != currentUserId) {
            return
        }

        // For example, type 1 ends the call, and so does type -1 with a push_type such as
        // "CallStop", because the text match ignores case.
        val ended = push.type == VIDEO_CALL_STATUS_CANCELED ||
                push.type == VIDEO_CALL_STATUS_ANSWERED_BY_OTHER ||
                push.type == VIDEO_CALL_STATUS_REPORTED_CANCELED ||
                push.pushType.contains("stop", ignoreCase = true) ||
                push.pushType.contains("cancel", ignoreCase = true)
        if (!ended) {
            return
        }

        KLog.i("QiaoAn pending call ended remotely: device=${push.deviceId}, type=${push.type}")
        // Shared call state is set to IDLE with no call uid before the state, handler and hang-up
        // notifications go out.
        MessageNotifyProvider.instance.run {
            DeviceProvider.instance.callState = CallState.IDLE
            DeviceProvider.instance.callDeviceUid = ""
            sendCallState(CallState.IDLE)
            sendDeviceCallHandler("")
            sendDeviceHangUp(push.deviceId)
        }
        gotoMainActivityIfNeed()
        finish()
    }

    /**
     * A blank push_mes yields a push carrying only the sender's from_id as device id; malformed
     * JSON yields an all-default push, which handleServiceVideoCallState then screens by its
     * device id.
     */
    private fun parseVideoCallStatePush(resp: ServerPushResp): QiaoAnPendingCallStatePush {
        val raw = resp.push_mes
        if (raw.isNullOrBlank()) {
            return QiaoAnPendingCallStatePush(deviceId = resp.from_id.orEmpty())
        }

        return runCatching {
            val json = JSONObject(raw)
            QiaoAnPendingCallStatePush(
                pushType = json.optString("push_type"),
                deviceId = json.optString("device_id").ifBlank { resp.from_id.orEmpty() },
                userId = json.optString("user_id"),
                type = json.optInt("type", -1),
            )
        }.getOrElse { throwable ->
            KLog.e("QiaoAn pending video call state parse failed: ${throwable.message}")
            QiaoAnPendingCallStatePush()
        }
    }

    private fun gotoMainActivityIfNeed() {
        // MainActivity is started only when ActivityManager lists none, so a second instance is
        // not stacked.
        if (!ActivityManager.containsActivity(MainActivity::class.java)) {
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    override fun onDestroy() {
        // The listener is removed before super.onDestroy so later pushes no longer reach this
        // activity.
        videoCallPushUnsubscribe?.invoke()
        videoCallPushUnsubscribe = null
        super.onDestroy()
    }

    /**
     * The explicit extras are used only when "device" is non-blank; keyNo then defaults to -1 when
     * its extra is absent.
     */
    private fun resolvePendingArgs(intent: Intent): QiaoAnCallPendingArgs {
        val deviceId = intent.getStringExtra("device").orEmpty()
        val messageId = intent.getStringExtra("extra_qiao_an_video_call_message_id").orEmpty()
        val keyNo = intent.getIntExtra("extra_qiao_an_video_call_key_no", -1)
        if (deviceId.isNotBlank()) {
            return QiaoAnCallPendingArgs(deviceId, messageId, keyNo)
        }

        // Fall back to any string extra holding a JSON push payload
        intent.extras?.keySet()?.forEach { key ->
            val value = intent.extras?.getString(key) ?: return@forEach
            // Non-string extras give null and are skipped; the first extra, in the bundle's
            // iteration order, that yields a device id ends the whole search through this
            // non-local return.
            parseQiaoAnCallPendingArgs(value)?.let { return it }
        }
        return QiaoAnCallPendingArgs()
    }

    /**
     * Payload lookup order: a "content" object, a "data" object, a "push_mes" object, a "push_mes"
     * string parsed as JSON, otherwise the root. For example,
     * {"push_mes":"{\"device_id\":\"D1\",\"key_no\":2}"} gives device "D1", message "" and key 2;
     * text that is not JSON gives null.
     */
    private fun parseQiaoAnCallPendingArgs(jsonText: String): QiaoAnCallPendingArgs? = runCatching {
        val root = JSONObject(jsonText)
        val payload = root.optJSONObject("content")
            ?: root.optJSONObject("data")
            ?: root.optJSONObject("push_mes")
            ?: runCatching {
                JSONObject(root.optString("push_mes")).takeIf { root.optString("push_mes").isNotBlank() }
            }.getOrNull()
            ?: root

        // Each field tries snake_case then camelCase, first in the payload and then in the root.
        val deviceId = payload.optString("device_id")
            .ifBlank { payload.optString("deviceId") }
            .ifBlank { root.optString("device_id") }
            .ifBlank { root.optString("deviceId") }
        // Without a device id the extra is rejected, so the caller moves on to the next one.
        if (deviceId.isBlank()) {
            null
        } else {
            val messageId = payload.optString("message_id")
                .ifBlank { payload.optString("messageId") }
                .ifBlank { root.optString("message_id") }
                .ifBlank { root.optString("messageId") }
            // Nested defaults give payload key_no, then payload keyNo, root key_no, root keyNo,
            // and finally -1.
            val keyNo = payload.optInt(
                "key_no",
                payload.optInt("keyNo", root.optInt("key_no", root.optInt("keyNo", -1)))
            )
            QiaoAnCallPendingArgs(deviceId, messageId, keyNo)
        }
    }.getOrNull()

    // Back navigation is disabled on this screen
    override fun onBackPressed() {

    }

    /**
     * Reads vm.state unless a state is passed in; the two buttons only forward taps to the state's
     * reject and answer callbacks.
     */
    @Composable
    fun QiaoAnDeviceCallPendingPage(state: QiaoAnDeviceCallPendingState = vm.state) {
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    modifier = Modifier.padding(top = 50.dp),
                    text = state.deviceName,
                    color = Color.White,
                    fontSize = 17.sp
                )
                AsyncImage(
                    modifier = Modifier
                        .padding(top = 128.dp)
                        .size(138.dp),
                    model = state.deviceImage,
                    contentDescription = null
                )
                Text(
                    modifier = Modifier.padding(top = 42.dp),
                    text = stringResource(R.string.device_incoming_call),
                    color = Color.White,
                    fontSize = 17.sp
                )
                // Takes the remaining height so the button row sits 130dp above the bottom edge.
                Spacer(modifier = Modifier.weight(1f))
                Row(
                    modifier = Modifier.padding(bottom = 130.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Reject is on the left; answer is 100dp to its right.
                    Image(
                        modifier = Modifier
                            .size(60.dp)
                            .clickable { state.onRejectClick() },
                        painter = painterResource(R.drawable.icon_reject_call),
                        contentDescription = "",
                        contentScale = ContentScale.Crop
                    )
                    Image(
                        modifier = Modifier
                            .padding(start = 100.dp)
                            .size(60.dp)
                            .clickable { state.onAnswerClick() },
                        painter = painterResource(R.drawable.icon_answer_call),
                        contentDescription = "",
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }

    @Preview(showBackground = true)
    @Composable
    fun QiaoAnDeviceCallPendingPagePreview() {
        // An explicit default state keeps the preview from reading vm; it shows empty text and a
        // blank image, and taps do nothing.
        QiaoAnDeviceCallPendingPage(QiaoAnDeviceCallPendingState())
    }
}
