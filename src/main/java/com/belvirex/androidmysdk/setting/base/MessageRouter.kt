/*
 * Dispatches MQTT payloads by command number to registered MessageListener instances. A concurrent
 * map holds one copy-on-write list per cmd, and registerListener and unregisterListener edit these
 * lists. routeMessage parses the JSON text, unwraps the newer envelope that carries from_type and
 * body, reads status from the resulting object and calls every listener for that cmd in turn. A
 * failing listener is logged and skipped, and an unparseable message is logged and dropped. When
 * no listener exists for the cmd, a nonzero status goes to routeErrorMessage.
 */
package com.belvirex.androidmysdk.setting.base

import com.belvirex.mqttlibrary.MqttClientType
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * 消息路由器
 * 负责将MQTT消息路由到相应的监听器
 */
object MessageRouter {
    private const val TAG = "MYSDK-MessageRouter"
    
    // 存储所有命令的监听器列表：key = cmd, value = 监听器列表
    private val messageListeners = ConcurrentHashMap<Int, CopyOnWriteArrayList<MessageListener>>()
    
    /**
     * 注册消息监听器
     * @param cmd 命令号
     * @param listener 监听器
     */
    fun registerListener(cmd: Int, listener: MessageListener) {
        // For a ConcurrentMap, Kotlin's getOrPut stores the new list with putIfAbsent, so
        // concurrent first registrations for one cmd end up on the same list.
        val listeners = messageListeners.getOrPut(cmd) {
            CopyOnWriteArrayList()
        }
        // Duplicates are found with equals() through contains, not by getListenerId(). The ID
        // appears only in log lines.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        } else {
            LogUtils.w(TAG, "监听器已存在，跳过重复注册: cmd=$cmd, listenerId=${listener.getListenerId()}")
        }
    }

    /**
     * 取消注册消息监听器
     * @param cmd 命令号
     * @param listener 监听器
     */
    fun unregisterListener(cmd: Int, listener: MessageListener) {
        // The emptied list stays in the map. routeMessage treats an empty list the same as a
        // missing entry.
        val listeners = messageListeners[cmd]
        listeners?.remove(listener)
        LogUtils.d(TAG, "注销监听器: cmd=$cmd, listenerId=${listener.getListenerId()}")
    }
    
    /**
     * 清理所有监听器（用于手动清理）
     */
    fun unregisterAllListeners() {
        messageListeners.clear()
        LogUtils.d(TAG, "注销所有监听器")
    }
    
    /**
     * MQTT 消息接收回调通用路由入口。
     * 按 cmd 分发到监听器；没有监听器且 status != 0 时走错误路由。
     */
    fun routeMessage(topic: String, message: String, type: MqttClientType) {
        try {
            LogUtils.d(TAG, "平台消息[${type}]: message=$message")
            // Text that is not a JSON object throws here and lands in the outer catch, so nothing
            // is delivered.
            val rawJson = JSONObject(message)

            // 兼容新旧协议结构：新结构带 from_type 和 body，取 body 作为消息体
            
            val cmd: Int
            val messageJson: JSONObject

            // Both keys must be present to use the new layout. cmd is still read from the top
            // level, while status comes from the body. Example: cmd 7 with a body holding the
            // string {"status":3} gives messageJson {"status":3} and status 3.
            if (rawJson.has("from_type") && rawJson.has("body")) {
                // optInt returns 0 when cmd is missing or not numeric, so such messages route to
                // the listeners of cmd 0.
                cmd = rawJson.optInt("cmd")
                val bodyObj = rawJson.opt("body")
                
                val parsedBody = when (bodyObj) {
                    is JSONObject -> bodyObj
                    is String -> {
                        // String 类型的 body 尝试解析为 JSON，失败时使用空对象
                        try {
                            JSONObject(bodyObj)
                        } catch (e: Exception) {
                            LogUtils.e(TAG, "Body String 解析失败: $bodyObj")
                            JSONObject()
                        }
                    }
                    else -> JSONObject()
                }
                
                messageJson = parsedBody
                LogUtils.d(TAG, "适配新结构消息: cmd=$cmd, traceId=${rawJson.optString("trace_id")}, processedJson=$parsedBody")
            } else {
                // 老结构保持不变
                cmd = rawJson.optInt("cmd")
                messageJson = rawJson
            }

            // A missing status reads as 0 and is treated as success.
            val status = messageJson.optInt("status")

            LogUtils.d(TAG, "路由消息: cmd=$cmd, status=$status, topic=$topic")

            // 检查是否有对应的命令监听器
            val listeners = messageListeners[cmd]
            if (listeners != null && listeners.isNotEmpty()) {

                // A nonzero status is only logged here. The listeners still receive the message
                // and must check status themselves.
                if (status != 0) {
                    LogUtils.e(TAG, "响应状态不为0: status=$status, cmd=$cmd")
                }
                
                // 遍历所有监听器处理消息
                for (listener in listeners) {
                    // Each listener gets its own try, so one throwing listener does not stop the
                    // rest.
                    try {
                        listener.onMessageReceived(cmd, messageJson, type)
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "监听器处理消息失败: ${listener.getListenerId()}, error: ${e.message}")
                    }
                }
            } else {
                // 没有对应的监听器
                LogUtils.w(TAG, "未找到命令对应的监听器: $cmd")
                // 状态异常时走错误路由
                if (status != 0) {
                    routeErrorMessage(cmd, messageJson, status)
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "路由消息失败: ${e.message}")
        }
    }
    
    /**
     * 路由错误消息（没有对应监听器的错误消息）
     */
    private fun routeErrorMessage(cmd: Int, jsonObject: JSONObject, status: Int) {
        LogUtils.w(TAG, "错误响应但没有监听器: cmd=$cmd, status=$status")
    }
    
    /**
     * 获取监听器数量（用于监控）
     */
    fun getListenerCount(): Int {
        // Sums list sizes across all cmds. A listener registered under two cmds counts twice, and
        // emptied lists count zero.
        return messageListeners.values.sumOf { it.size }
    }
    
    /**
     * 清理所有监听器
     */
    fun clearAllListeners() {
        // Empties the whole map, dropping every cmd's list.
        synchronized(messageListeners) {
            messageListeners.clear()
            LogUtils.i(TAG, "已清理所有消息监听器")
        }
    }
    
    /**
     * 消息监听器接口
     */
    interface MessageListener {
        /**
         * 获取监听器ID
         * @return 监听器唯一标识
         */
        fun getListenerId(): String
        
        /**
         * 收到消息回调
         * @param cmd 命令号
         * @param jsonObject JSON消息体
         * @param type MQTT客户端类型，用于区分消息来源
         */
        fun onMessageReceived(cmd: Int, jsonObject: JSONObject, type: MqttClientType)
    }
}
