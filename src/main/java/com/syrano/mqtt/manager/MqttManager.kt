/*
 * Singleton that manages at most one `MQTTHelper`. `startMqtt` creates the helper on the first
 * call and connects; while a helper exists, later calls reuse it and ignore their new arguments.
 * `disconnect` closes and drops the helper, so the next `startMqtt` builds a fresh one. Publish,
 * subscribe, unsubscribe, reconnect and the status check only log when no helper exists.
 */
package com.syrano.mqtt.manager

import android.content.Context
import android.util.Log
import app.mqtt.MqttCallbackImpl
import app.mqtt.MqttConnectListener

class MqttManager: IMqttManager {

    companion object {
        private var instance: MqttManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): IMqttManager {
            if (instance == null) {
                instance = MqttManager()
            }
            return instance!!
        }
    }

    var helper: MQTTHelper? = null
    @JvmField
    var messageCallback: MqttMessageCallback? = null

    /**
     * Both objects are created once per manager and attached again on every connect and reconnect.
     */
    val mqttCallback = MqttCallbackImpl(this)
    val mqttActionListener = MqttConnectListener(this)

    override fun disconnect() {
        helper?.let {
            it.client.disconnect()
            it.client.close()
            // After this, `isConnected` returns false until `startMqtt` runs again.
            helper = null
            Log.e("MqttManager", "断开连接")
        } ?: Log.e("MqttManager", "请先启动mqtt !!!")
    }

    override fun isConnected(): Boolean {
        helper?.let {
            return it.client.isConnected
        }
        Log.e("MqttManager", "请先启动mqtt !!!")
        return false
    }

    override fun publish(topic: String, message: String, qos: Int) {
        helper?.let {
            it.publish(topic, message, qos)
            Log.e("MqttManager", "发送,topic =${topic}, message = ${message}, qos = $qos")
        } ?: Log.e("MqttManager", "请先启动mqtt !!!")
    }

    override fun reConnect() {
        helper?.let {
            it.client.run {
                callback = mqttCallback
                connect(it.connectOptions, null, mqttActionListener)
                Log.e("MqttManager", "reConnect")
            }
        } ?: Log.e("MqttManager", "reConnect 请先启动mqtt !!!")
    }


    override fun startMqtt(
        context: Context,
        clientId: String,
        serverUrl: String,
        name: String,
        password: String,
        callback: MqttMessageCallback
    ) {
        // The password is masked in the log.
        Log.e("MqttManager", "startMqtt --> clientId" + clientId + ", serverUrl = " + serverUrl + ", name = " + name + ", password = ******")
        // If a helper already exists, the new credentials and callback are ignored and the
        // existing client connects again.
        if (helper == null) {
            messageCallback = callback
            helper = MQTTHelper(context, clientId, serverUrl, name, password)
        }
        helper!!.client.run {
            this.callback = mqttCallback
            connect(helper!!.connectOptions, null, mqttActionListener)
        }
    }

    //客户端订阅某一需要的主题
    override fun subscribe(topic: String, qos: Int) {
        helper?.let {
            it.client?.subscribe(topic, qos, null, null)
            Log.e("MqttManager", "订阅,topic---->$topic")
        } ?: Log.e("MqttManager", "请先启动mqtt !!!")
    }

    override fun unSubscribe(topic: String) {
        helper?.let {
            it.client?.unsubscribe(topic, null, null)
            Log.e("MqttManager", "注销mqtt,topic---->$topic")
        } ?: Log.e("MqttManager", "请先启动mqtt !!!")
    }
}
