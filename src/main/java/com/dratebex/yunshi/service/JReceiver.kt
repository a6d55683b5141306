/*
 * Handles JPush callbacks. onConnected records the connect time and, on success, binds the alias
 * and creates a sound-enabled notification channel for two manufacturer strings. onMessage routes
 * custom messages whose JSON "type" equals QIAO_AN_VIDEO_CALL_TYPE to MessageForegroundService and
 * all others to EventProvider. Other messages arriving within 3.5 s of the last onConnected are
 * dropped, so that check depends on the time onConnected stores.
 */
package com.dratebex.yunshi.service

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.dratebex.yunshi.App
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.net.message.MessageForegroundService
import com.dratebex.yunshi.provider.EventProvider
import org.json.JSONObject

class JReceiver() : JPushMessageReceiver() {
    companion object {
        private const val QIAO_AN_VIDEO_CALL_TYPE = 202607
    }

    val TAG = "YUNSHI_JReceiver"

    override fun onAliasOperatorResult(p0: Context?, p1: JPushMessage?) {
        super.onAliasOperatorResult(p0, p1)
        KLog.i(TAG, "onAliasOperatorResult: $p1")
    }

    override fun onMessage(context: Context, p1: CustomMessage) {
        super.onMessage(context, p1)
        KLog.i(TAG, "onMessage: $p1")


        // Extras that cannot be parsed count as non-call messages and are subject to the 3.5 s
        // drop.
        var isQiaoAnVideoCall = isQiaoAnVideoCallMessage(p1.extra)

        // 刚建立长连接时可能收到重复消息，非视频呼叫消息直接丢弃
        if (!isQiaoAnVideoCall && System.currentTimeMillis() - App.instance.connectTime < 3500) {
            // For example, a non-call message 2,000 ms after connecting is discarded, while one at
            // 3,500 ms is delivered.
            KLog.i(TAG, "刚连接，丢弃消息")
            return
        }

        if (isQiaoAnVideoCall == true) {
            val serviceIntent = Intent(context, MessageForegroundService::class.java).apply {
                action = "com.dratebex.yunshi.ACTION_HANDLE_JPUSH_MESSAGE"
                putExtra("extra_jpush_message", p1.extra)
            }
            // startForegroundService requires the started service to call startForeground shortly
            // after it starts.
            context.startForegroundService(serviceIntent)
        } else {
            // Forwards the raw extra string unchanged.
            EventProvider.getInstance().sendJMessage(p1.extra)
        }
    }

    /**
     * 判断是否为桥安视频呼叫专用消息：自定义 JSON 中的 `type` 为 [QIAO_AN_VIDEO_CALL_TYPE]。
     *
     * APP 端只针对这类消息启动 `MessageForegroundService`。
     */
    private fun isQiaoAnVideoCallMessage(message: String): Boolean {
        return runCatching {
            // Non-JSON text throws inside runCatching and yields false; a missing "type" makes
            // optInt return 0, which also yields false.
            JSONObject(message).optInt("type") == QIAO_AN_VIDEO_CALL_TYPE
        }.getOrDefault(false)
    }

    override fun onRegister(context: Context, p1: String) {
        super.onRegister(context, p1)
        KLog.i(TAG, "onRegister: $p1")

    }

    override fun onConnected(context: Context, p1: Boolean) {
        super.onConnected(context, p1)
        // Recorded for both true and false results, so a failed connect also starts a new 3.5 s
        // drop window.
        App.instance.connectTime = System.currentTimeMillis()
        KLog.i(TAG, "onConnected: $p1")
        if (p1) {
            App.instance.bindJpushAlias()

            if (needCreateChannel()) {
                initChannel(context)
            }
        }
    }

    private fun initChannel(context: Context) {
        // Only manufacturers accepted by needCreateChannel reach here, so only their two ids are
        // used.
        var id = getChannelID(getDeviceManufacturer())
        val notificationManager: NotificationManager? =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?;
        if (notificationManager != null) {
            var group = NotificationChannelGroup("1001", "AI云视通知组");
            notificationManager.createNotificationChannelGroup(group);
            var channel = NotificationChannel(
                id,
                "摄像头通话通知",
                NotificationManager.IMPORTANCE_HIGH
            );
            // 关联分组
            channel.group = group.id;
            channel.enableLights(true);
            channel.enableVibration(true);
            // Sound and importance are fixed by Android once a channel id exists, so these
            // settings take effect only on first creation.
            channel.setSound(
                Uri.parse("android.resource://${context.packageName}/raw/yunshi_sound"), null
            );
            notificationManager.createNotificationChannel(channel);
        }
    }

    fun getDeviceManufacturer(): String {
        KLog.i(TAG, "getDeviceManufacturer: ${Build.MANUFACTURER}")
        return Build.MANUFACTURER ?: "Unknown"
    }

    fun needCreateChannel(): Boolean {
        // The comparison is exact and case-sensitive against Build.MANUFACTURER.
        return getDeviceManufacturer() == "Xiaomi" || getDeviceManufacturer() == "OPPO"
    }

    fun getChannelID(manufacturer: String): String {
        when (manufacturer) {
            "Xiaomi" -> {
                KLog.i("注册小米通道")
                return "141324"
            }

            "HUAWEI" -> {
                return ""
            }

            "OPPO" -> {
                KLog.i(TAG, "注册OPPO通道")
                return "push_oplus_category_important"
            }

            else -> {
                // Unmatched manufacturers get the same id as the first branch.
                return "141324"
            }

        }
    }
}
