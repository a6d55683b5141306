/*
 * Each function here builds its query map, turning null strings into empty ones, calls one device
 * endpoint and hands the reply to its listener. All of them run through request, which logs an
 * ordinary exception and turns it into the listener's failure callback but rethrows coroutine
 * cancellation. A null listener still lets the call run; its reply is simply dropped.
 */
package com.belvirex.androidmysdk.cgi

import com.belvirex.androidmysdk.cgi.bean.DeviceWifi
import com.belvirex.androidmysdk.cgi.listener.CallCgiResultListener
import com.belvirex.androidmysdk.cgi.listener.DeviceInfoListener
import com.belvirex.androidmysdk.cgi.listener.DeviceNetworkStateListener
import com.belvirex.androidmysdk.cgi.listener.PlatformResultListener
import com.belvirex.androidmysdk.cgi.listener.SendWifiInfoResultListener
import com.belvirex.androidmysdk.cgi.listener.SetAuthKeyResultListener
import com.belvirex.androidmysdk.cgi.listener.SetRtspKeyListener
import com.belvirex.androidmysdk.cgi.listener.SupportResultListener
import com.belvirex.sdk.http.createCigApi
import com.belvirex.sdk.logger.LogUtils
import kotlin.coroutines.cancellation.CancellationException

/*
 * CgiSettingService 的各个请求：调用设备的 /goform 接口，结果回调给监听；异常算失败。
 */

private const val TAG = "MYSDK-CgiRequests"

/**
 * A getter, so createCigApi is called again for every request instead of once.
 */
private val api: CgiApiService get() = CgiApiService::class.createCigApi()

/**
 * Inline, so block and onError run inside the calling suspend function and may call suspend APIs.
 */
private inline fun <T> request(name: String, block: () -> T, onError: (Exception) -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        // Rethrown so that a cancelled scope stops the coroutine rather than reporting a failure.
        if (e is CancellationException) throw e
        LogUtils.e(TAG, "$name failed: ${e.message}")
        onError(e)
    }
}

internal suspend fun getAPLanP2PSupportRequest(listener: SupportResultListener?) {
    // Failures reach onError with code "-1" and the exception message, or "" when it has none.
    request("getAPLanP2PSupport", {
        val result = api.getAPLanP2PSupport()
        listener?.onSuccess(result)
    }) { listener?.onError("-1", it.message ?: "") }
}

internal suspend fun getDeviceNetworkStateRequest(userKey: String?, listener: DeviceNetworkStateListener?) {
    request("getNetWorkState", {
        listener?.onSuccess(api.getDeviceNetWorkState(mapOf("userkey" to (userKey ?: ""))))
    }) { listener?.onFailure() }
}

internal suspend fun getDevicePlatformInfoRequest(deviceWifi: DeviceWifi, regionId: String?, domain: String?, listener: PlatformResultListener?) {
    // All five keys are always sent; a null field or argument goes out as an empty value.
    val params = mapOf(
        "ssid" to (deviceWifi.ssid ?: ""),
        "bssid" to (deviceWifi.bssid ?: ""),
        "pwd" to (deviceWifi.pwd ?: ""),
        "region" to (regionId ?: ""),
        "domain" to (domain ?: "")
    )
    request("getPlatformID", {
        listener?.onSuccess(api.getDevicePlatformInfo(params))
    }) { listener?.onFailure() }
}

internal suspend fun sendWifiInfoToDeviceRequest(
    wifiSsid: String, wifiPwd: String, userId: String, userRegion: String, userKey: String?, uid: String?,
    listener: SendWifiInfoResultListener?
) {
    // ssid, pwd, userId and region go out as given; only userkey and uid default to empty.
    val params = mapOf(
        "ssid" to wifiSsid,
        "pwd" to wifiPwd,
        "userId" to userId,
        "region" to userRegion,
        "userkey" to (userKey ?: ""),
        "uid" to (uid ?: "")
    )
    request("setupWifiInfo", {
        listener?.onSuccess(api.setupWifiInfo(params))
    }) { listener?.onFailure() }
}

internal suspend fun setDeviceLanP2PAuthKeyRequest(oldKey: String?, newKey: String, userKey: String?, listener: SetAuthKeyResultListener?) {
    val params = mapOf("oldkey" to (oldKey ?: ""), "newkey" to newKey, "userkey" to (userKey ?: ""))
    request("setAPLanP2PAuthkey", {
        val result = api.setDeviceLanP2PAuthKey(params)
        // The match ignores case: "SUCCESS" gives true, and "ok" or a null result gives false; the
        // raw text goes along either way.
        listener?.onResult("success".equals(result.result, true), result.result)
    }) { listener?.onResult(false, it.message) }
}

internal suspend fun getDeviceInfoRequest(listener: DeviceInfoListener?, url: String, params: Map<String, String>) {
    request("getDeviceInfo", {
        listener?.onSuccess(api.getDeviceInfo(url, params))
    }) { listener?.onFailure() }
}

internal suspend fun callCigRequest(listener: CallCgiResultListener?, params: Map<String, String>?, url: String) {
    request("callCgi", {
        // A null map selects the one-argument callCgi; an empty map still uses the two-argument
        // form.
        listener?.onSuccess(if (params == null) api.callCgi(url) else api.callCgi(url, params))
    }) { listener?.onFailure() }
}

internal suspend fun setLocalRtspAuthKeyRequest(uid: String, newKey: String, listener: SetRtspKeyListener?, urlParams: Map<String, String?>) {
    // Null values become empty strings, so every key in urlParams is still sent.
    val params = urlParams.mapValues { it.value ?: "" }
    // The uid only tags the name shown in the failure log.
    request("setLocalRtspAuthKey $uid", {
        listener?.onSuccess(api.setLocalRtspAuthKey(params))
    }) { listener?.onFailure() }
}
