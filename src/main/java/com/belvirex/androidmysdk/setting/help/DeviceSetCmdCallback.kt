package com.belvirex.androidmysdk.setting.help

import com.belvirex.androidmysdk.cgi.listener.CallCgiResultListener
import com.belvirex.androidmysdk.setting.base.MessageRouter
import com.belvirex.mqttlibrary.MqttClientType
import com.belvirex.sdk.logger.LogUtils

/**
 * Answer of the device to a setting sent over LAN CGI. The device answers with the same JSON it
 * sends over MQTT, so the answer goes through MessageRouter to the listener kept for its cmd.
 */
class DeviceSetCmdCallback : CallCgiResultListener {
    override fun onSuccess(result: String) {
        MessageRouter.routeMessage("cgi", result, MqttClientType.DEVICE)
    }

    override fun onFailure() {
        LogUtils.e("MYSDK-DeviceSetCmdCallback", "cgi设置指令发送失败")
    }
}
