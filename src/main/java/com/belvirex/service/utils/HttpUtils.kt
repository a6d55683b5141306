/*
 * Builds the request maps for the service's HTTP calls from session fields held in one shared
 * singleton. getHeadNoToken and getHeader produce the same keys except token, and each params
 * builder wraps a new header map under the "header" key before adding its own entries. Field
 * values are copied into a map when it is built, so userId, userToken, appId and language must be
 * set first, and later changes don't alter maps already returned.
 */
package com.belvirex.service.utils

import android.os.Build
import com.belvirex.androidmysdk.util.AppUtils
import com.belvirex.androidmysdk.util.CommonUtil

object HttpUtils {
    var userId = ""
    var userToken = ""
    var appId = ""
    /**
     * Sent as the header language and again as lang in the vendor query.
     */
    var language = "zh_CN"

    fun getHeadNoToken(): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        map["seqno"] = CommonUtil.getSeqno()
        map["package_name"] = AppUtils.getAppPackageName()
        map["client_version"] = AppUtils.getAppVersion()
        map["phone_model"] = Build.MODEL
        map["language"] = language
        map["user_id"] = userId
        // Hard-coded here and in getHeader; keep both in step.
        map["sdkVersion"] = "1.3.4.13"
        map["appid"] = appId
        return map
    }


    fun getHeader(): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        map["seqno"] = CommonUtil.getSeqno()
        map["package_name"] = AppUtils.getAppPackageName()
        map["client_version"] = AppUtils.getAppVersion()
        map["phone_model"] = Build.MODEL
        map["language"] = language
        map["user_id"] = userId
        map["token"] = userToken
        map["sdkVersion"] = "1.3.4.13"
        map["appid"] = appId
        return map
    }

    fun createBaseParams(
        deviceId: String? = null
    ): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = mutableMapOf()
        val header: MutableMap<String, Any> = getHeader()
        // A null or empty deviceId leaves device_list out; otherwise it is stored as one String.
        deviceId?.takeIf { it.isNotEmpty() }?.let { it ->
            header["device_list"] = it
        }
        params["header"] = header
        return params
    }

    fun createBaseParamsWithDeviceList(
        deviceList: List<String>? = null
    ): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = mutableMapOf()
        val header: MutableMap<String, Any> = getHeader()
        // Here device_list holds the List itself rather than a String as in createBaseParams.
        deviceList?.takeIf { it.isNotEmpty() }?.let {
            header["device_list"] = it
        }
        params["header"] = header
        return params
    }

    fun createBindingCloudStorageParams(
        deviceId: String? = null
    ): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = mutableMapOf()
        val header: MutableMap<String, Any> = getHeader()
        deviceId?.takeIf { it.isNotEmpty() }?.let { it ->
            header["device_list"] = it
            // auth_mode is only set together with device_list.
            header["auth_mode"] = "0"
        }
        params["header"] = header
        return params
    }

    fun createQueryDeviceVendorParams(
        deviceId: String,
    ): MutableMap<String, Any> {
        // listOf(deviceId) is never empty, so device_list is always present, even for an empty
        // deviceId.
        val params: MutableMap<String, Any> = createBaseParamsWithDeviceList(listOf(deviceId))
        params["app_id"] = appId
        params["phone_manufacturer"] = Build.MANUFACTURER
        params["phone_model"] = Build.MODEL
        params["system_version"] = Build.VERSION.RELEASE
        // Sent as text; for example, SDK_INT 33 becomes "33".
        params["android_version"] = "${Build.VERSION.SDK_INT}"
        params["app_version"] = AppUtils.getAppVersion()
        params["lang"] = language
        return params
    }
}
