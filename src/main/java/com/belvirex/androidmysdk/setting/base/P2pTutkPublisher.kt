/*
 * Builds flat JSON messages of the form {cmd, status 0, fields} and hands them straight to
 * MessageRouter.routeMessage with topic "p2p" and client type DEVICE. They reach the same
 * listeners as MQTT messages without any network send in this code. Because they carry no
 * from_type or body, the router uses the whole object as the message. Each publish method catches
 * and logs its own errors instead of throwing to the caller.
 */
package com.belvirex.androidmysdk.setting.base

import com.google.gson.Gson
import com.belvirex.mqttlibrary.MqttClientType
import com.belvirex.sdk.logger.LogUtils
import org.json.JSONObject

/**
 * P2P统一发布器（消息结构 {cmd,status,...body字段展开}）
 * 提供直接发送Bean / Value / String的便捷API，消息交给 MessageRouter 本地路由
 */
object P2pTutkPublisher {
    private const val TAG = "MYSDK-P2pUnifiedPublisher"

    @JvmStatic
    fun publishBean(cmd: Int, any: Any) {
        try {
            val json = JSONObject().apply {
                put("cmd", cmd)
                put("status", 0)
                // The bean is serialized with Gson and its top-level keys are copied after cmd and
                // status, so a bean field named cmd or status overwrites them. Example: cmd 5 with
                // a bean field value=3 gives {"cmd":5,"status":0,"value":3}. A bean whose JSON is
                // not an object throws, and the error is logged.
                val src = JSONObject(Gson().toJson(any))
                src.keys().forEach { key -> put(key, src.get(key)) }
            }
            MessageRouter.routeMessage("p2p", json.toString(), MqttClientType.DEVICE)
        } catch (e: Exception) {
            LogUtils.e(TAG, "publishBean error: ${e.message}")
        }
    }

    @JvmStatic
    fun publishValue(cmd: Int, value: Int) {
        try {
            // The int goes under the key value, so listeners read it with optInt("value").
            val json = JSONObject().apply { put("cmd", cmd); put("status", 0); put("value", value) }
            MessageRouter.routeMessage("p2p", json.toString(), MqttClientType.DEVICE)
        } catch (e: Exception) {
            LogUtils.e(TAG, "publishValue error: ${e.message}")
        }
    }

    @JvmStatic
    fun publishString(cmd: Int, value: String) {
        try {
            val json = JSONObject().apply { put("cmd", cmd); put("status", 0); put("value", value) }
            MessageRouter.routeMessage("p2p", json.toString(), MqttClientType.DEVICE)
        } catch (e: Exception) {
            LogUtils.e(TAG, "publishString error: ${e.message}")
        }
    }

    // 常用命令常量便捷访问
    @JvmStatic fun cmdSdCapacity(): Int = 66418
    @JvmStatic fun cmdRecStream(): Int = 66340
    @JvmStatic fun cmdLedStatus(): Int = 66390
    @JvmStatic fun cmdFlipMirror(): Int = 66352
    @JvmStatic fun cmdAutoTrack(): Int = 66402
    @JvmStatic fun cmdSetArea(): Int = 66387
    @JvmStatic fun cmdTimeZone(): Int = 66357
    @JvmStatic fun cmdSetHumanArea(): Int = 66470
    @JvmStatic fun cmdMotionType(): Int = 66467
    @JvmStatic fun cmdSdCardFormat(): Int = 66354
}
