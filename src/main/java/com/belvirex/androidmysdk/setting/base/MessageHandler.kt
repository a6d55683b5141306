/*
 * For each incoming setting message, it first posts the parsed push to its global bus, then walks
 * the listeners WeakListenerManager returns for the cmd and calls each one's getResultData
 * reflectively. The method lookup and the conversion of the JSON into that method's parameter type
 * are redone per listener, so listeners of one cmd may take different types. A listener whose call
 * throws is logged and skipped, and the remaining listeners still run.
 */
package com.belvirex.androidmysdk.setting.base

import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp
import com.belvirex.androidmysdk.setting.bean.log.AppLogCacheSwitchResp
import com.belvirex.androidmysdk.setting.bean.log.AppLogDeleteResp
import com.belvirex.androidmysdk.setting.bean.log.AppLogUploadResp
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueResp
import com.belvirex.androidmysdk.setting.bean.videoCall.ServerPushResp
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomResp
import com.belvirex.androidmysdk.setting.globalListener.AppCacheSwitchBus
import com.belvirex.androidmysdk.setting.globalListener.AppLogDeleteBus
import com.belvirex.androidmysdk.setting.globalListener.AppLogUploadBus
import com.belvirex.androidmysdk.setting.globalListener.DeviceChangeBus
import com.belvirex.androidmysdk.setting.globalListener.DeviceNetChangeBus
import com.belvirex.androidmysdk.setting.globalListener.DeviceSolutionSwitchingBus
import com.belvirex.androidmysdk.setting.globalListener.GetBatteryBus
import com.belvirex.androidmysdk.setting.globalListener.GetCameraOnlineStatusBus
import com.belvirex.androidmysdk.setting.globalListener.GetDeviceShareInfoBus
import com.belvirex.androidmysdk.setting.globalListener.GetDoorLockInfoBus
import com.belvirex.androidmysdk.setting.globalListener.IntelligentInstallProgressBus
import com.belvirex.androidmysdk.setting.globalListener.P2pPwdChangeBus
import com.belvirex.androidmysdk.setting.globalListener.ServicePushStateBus
import com.belvirex.androidmysdk.setting.globalListener.ServiceVideoCallStateBus
import com.belvirex.androidmysdk.setting.globalListener.VideoCallStateToStopIntercomBus
import com.belvirex.androidmysdk.setting.globalListener.ZoomValueBus
import com.belvirex.androidmysdk.setting.bean.doorlock.GetDoorLockInfoResp
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeResp
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceChangeResp
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp
import com.belvirex.androidmysdk.setting.globalListener.bean.GetDeviceShareInfoResp
import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressResp
import com.belvirex.androidmysdk.setting.globalListener.bean.P2pPwdChangeResp
import com.belvirex.mqttlibrary.MqttClientType
import com.belvirex.mqttlibrary.MqttCommand
import com.belvirex.sdk.logger.LogUtils
import com.google.gson.Gson
import java.lang.reflect.Method
import org.json.JSONObject

/**
 * The one handler that MessageListenerHandler registers with MessageRouter under every setting
 * cmd. A device reply or push for a cmd is handed to the listener kept for that cmd in
 * WeakListenerManager, parsed into the type its getResultData takes, and a push that has a global
 * bus is posted there as well.
 *
 * A listener that takes an Int gets the reply's value when status is 0 and the status otherwise;
 * one that takes an enum with a code gets the constant whose code is the value.
 */
class MessageHandler : MessageRouter.MessageListener {

    /**
     * One Gson instance serves every listener conversion and every bus parse.
     */
    private val gson = Gson()

    /**
     * The log TAG doubles as this handler's id with the router.
     */
    override fun getListenerId(): String = TAG

    override fun onMessageReceived(cmd: Int, jsonObject: JSONObject, type: MqttClientType) {
        // Bus posting comes before listener dispatch, so bus subscribers see a push even when no
        // listener is registered for the cmd.
        postToBus(cmd, jsonObject)
        for (listener in WeakListenerManager.getValidListeners(cmd)) {
            // Looked up per listener rather than per cmd, because each listener's interface can
            // declare a different parameter type.
            val method = resultMethod(listener)
            if (method == null) {
                LogUtils.w(TAG, "监听器没有回调方法: cmd=$cmd, ${listener.javaClass.name}")
                continue
            }
            // method.invoke wraps a listener's own exception in InvocationTargetException, which
            // is why the log prefers the cause's message.
            try {
                // parameterTypes[0] exists because resultMethod only accepts methods with exactly
                // one parameter.
                method.invoke(listener, convert(jsonObject, method.parameterTypes[0]))
            } catch (e: Exception) {
                LogUtils.e(TAG, "回调监听器失败: cmd=$cmd, ${e.cause?.message ?: e.message}")
            }
        }
    }

    /** The getResultData of the listener's interface (an implementing class may not be public). */
    private fun resultMethod(listener: Any): Method? =
        generateSequence<Class<*>>(listener.javaClass) { it.superclass }
            .flatMap { it.interfaces.asSequence() }
            .flatMap { it.methods.asSequence() }
            .firstOrNull { it.name.startsWith("getResultData") && it.parameterTypes.size == 1 }

    /**
     * Builds the single argument from the parameter type. For an Int parameter, {status:0,value:3}
     * gives 3, {status:5,value:3} gives 5, and {status:0} with no value gives 0 because optInt
     * falls back to status; a missing status counts as 0.
     */
    private fun convert(json: JSONObject, type: Class<*>): Any? {
        val status = json.optInt("status")
        return when {
            // Covers both the primitive int and the boxed Integer forms of the parameter.
            type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType ->
                if (status != 0) status else json.optInt("value", status)
            // A String parameter gets value as text, and status is ignored.
            type == String::class.java -> json.optString("value")
            // Each constant's getCode is called reflectively; for example, value 2 picks the
            // constant whose code is 2. A constant without getCode, or one whose call fails, is
            // skipped, and when nothing matches the listener receives null.
            type.isEnum -> type.enumConstants.firstOrNull { constant ->
                runCatching { constant.javaClass.getMethod("getCode").invoke(constant) }.getOrNull() == json.optInt("value")
            }
            else -> gson.fromJson(json.toString(), type)
        }
    }

    /**
     * Reified so that each bus branch names its type only once; the whole message is parsed, not
     * just its value field.
     */
    private inline fun <reified T> parse(json: JSONObject): T = gson.fromJson(json.toString(), T::class.java)

    /**
     * Only these sixteen cmds have a global bus; any other cmd matches no branch and posts
     * nothing.
     */
    private fun postToBus(cmd: Int, json: JSONObject) {
        when (cmd) {
            MqttCommand.MQTTYPE_USER_IPCAM_NOTIFY_NETSTATUSCHANGE -> DeviceNetChangeBus.post(parse<CameraNetChangeResp>(json))
            MqttCommand.MQTTYPE_USER_SERVER_PUSH -> ServicePushStateBus.post(parse<ServerPushResp>(json))
            // Same response type as the server push above, but posted to the video call state bus.
            MqttCommand.MQTTYPE_USER_SERVER_UP_STATUS -> ServiceVideoCallStateBus.post(parse<ServerPushResp>(json))
            MqttCommand.MQTTYPE_DEVICE_KEY_CALL_UP_STATUS -> VideoCallStateToStopIntercomBus.post(parse<VideoCallStateToStopIntercomResp>(json))
            MqttCommand.MQTTYPE_DEVICE_SWITCH_P2P_TYPE -> DeviceSolutionSwitchingBus.post(parse<DeviceSolutionSwitchingResp>(json))
            MqttCommand.MQTTYPE_DEVICE_PUBLISH_ALGOPROGRESS -> IntelligentInstallProgressBus.post(parse<IntelligentInstallProgressResp>(json))
            MqttCommand.MQTTYPE_USER_IPCAM_GET_DEVICE_STATUS -> GetCameraOnlineStatusBus.post(parse<CameraOnlineStatusResp>(json))
            MqttCommand.MQTTYPE_SHARE -> GetDeviceShareInfoBus.post(parse<GetDeviceShareInfoResp>(json))
            MqttCommand.DEVICE_CHANGE -> DeviceChangeBus.post(parse<DeviceChangeResp>(json))
            MqttCommand.MQTTYPE_USER_DOORLOCK_GET_DEV_INFO_REQ -> GetDoorLockInfoBus.post(parse<GetDoorLockInfoResp>(json))
            MqttCommand.MQTTYPE_USER_IPCAM_QUERY_BATTERY_STATUS -> GetBatteryBus.post(parse<BatteryResp>(json))
            MqttCommand.MQTTYPE_USER_IPCAM_GET_ZOOM_VALUE -> ZoomValueBus.post(parse<GetZoomValueResp>(json))
            MqttCommand.MQTTYPE_USER_SERVER_P2P_PWD_CHANGE -> P2pPwdChangeBus.post(parse<P2pPwdChangeResp>(json))
            MqttCommand.MQTTYPE_APP_CACHE_SWITCH -> AppCacheSwitchBus.post(parse<AppLogCacheSwitchResp>(json))
            MqttCommand.MQTTYPE_APP_UPLOAD_LOG -> AppLogUploadBus.post(parse<AppLogUploadResp>(json))
            MqttCommand.MQTTYPE_APP_DELETE_LOG -> AppLogDeleteBus.post(parse<AppLogDeleteResp>(json))
        }
    }

    private companion object {
        const val TAG = "MYSDK-MessageHandler"
    }
}
