/*
 * Sends one device-setting command over CGI. The command is wrapped as an MQTT-protocol payload in
 * the singleCMD parameter and authenticated with an MD5 of the password stored for
 * currentDeviceUid. currentDeviceUid must be set before sendDeviceSetCmd is called.
 */
package com.belvirex.androidmysdk.setting.help

import com.belvirex.androidmysdk.cgi.CgiConstants
import com.belvirex.androidmysdk.cgi.CgiSettingService
import com.belvirex.androidmysdk.util.CommonUtil
import com.belvirex.storage.sp.SdkSharedPrefsService

object SettingCgiHelper {
    val cgiService by lazy { CgiSettingService() }

    var currentDeviceUid = ""

    internal fun sendDeviceSetCmd(cmd:String){
        val params: MutableMap<String, String> = HashMap()
        params["singleCMD"] = "APModelByMqttProtocol|mqttData=$cmd"
        params["userid"] = "admin"

        // If no password is stored under this uid's key, a built-in default is hashed instead, so
        // the request is still sent.
        val devicePasswd = SdkSharedPrefsService.getString("rtsp-$currentDeviceUid", "admin123")
        val userkey = CommonUtil.md5(devicePasswd)
        params["userkey"] = userkey

        val url = CgiConstants.baseUrl + "/goform/getOtherSetttings"
        cgiService.callCig(url, params, DeviceSetCmdCallback())
    }

}
