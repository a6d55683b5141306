/*
 * Builds the common key-value fields attached to log uploads and monitoring reports. Device data
 * comes from Build, network location from BaseApplication.configNetworkInfo, and identity from
 * ClsEventLogManager. Each call returns a new mutable map with a fresh timestamp, so callers can
 * add event-specific keys. The user and phone IDs stay empty strings until
 * ClsEventLogManager.initialize or updateData has been called.
 */
package com.belvirex.androidmysdk.cls

import android.os.Build
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.util.AppUtils
import com.belvirex.androidmysdk.util.CommonUtil
import com.belvirex.androidmysdk.util.NetWorkUtil

object BaseParams {

    /**
     * 日志基础参数
     */
    fun createBaseBurnParams(): MutableMap<String, String> {
        val params = mutableMapOf<String, String>()
        val seqNo = CommonUtil.getSeqno()
        params["seq_no"] = seqNo
        params["c_did"] = ClsEventLogManager.appCardID
        // Any missing network info field becomes an empty string rather than being omitted, so the
        // set of keys stays fixed.
        params["country_code"] = BaseApplication.configNetworkInfo?.countryCode ?: ""
        params["province"] = BaseApplication.configNetworkInfo?.ipProvince ?: ""
        params["city"] = BaseApplication.configNetworkInfo?.ipCity ?: ""
        params["terminal"] = "Android"
        params["phone_brand"] = Build.BRAND
        // The burn set sends the numeric API level here, for example 33, while the monitor set
        // sends the release string, such as 13.
        params["os_version"] = Build.VERSION.SDK_INT.toString()
        params["os_name"] = Build.DEVICE
        params["time_stamp"] = System.currentTimeMillis().toString() // 获取当前的时间戳
        params["pkg_name"] = BaseApplication.context.packageName
        params["version"] = AppUtils.getAppVersion()
        params["user_id"] = ClsEventLogManager.userId
        params["network_model"] = NetWorkUtil.sNetworkType
        params["phone_model"] = Build.MODEL
        params["carrier"] = BaseApplication.configNetworkInfo?.carrier ?: ""
        params["ip"] = BaseApplication.configNetworkInfo?.networkIp ?: ""
        return params
    }

    /**
     * 监控基础参数
     */
    fun createBaseMonitorParams(): MutableMap<String, String> {
        val params = mutableMapOf<String, String>()
        params["terminal"] = "Android"
        params["os_name"] = Build.DEVICE
        // Key names differ from the burn set: phone_brand here is MANUFACTURER rather than BRAND,
        // the phone ID key is app_card_id, and the timestamp key has no underscore.
        params["os_version"] = Build.VERSION.RELEASE
        params["phone_brand"] = Build.MANUFACTURER
        params["phone_model"] = Build.MODEL
        params["user_id"] = ClsEventLogManager.userId

        params["pkg_name"] = AppUtils.getAppPackageName()
        params["software_version"] = AppUtils.getAppVersion()
        params["app_card_id"] = ClsEventLogManager.appCardID
        params["network_model"] = NetWorkUtil.sNetworkType!!
        params["carrier"] = BaseApplication.configNetworkInfo?.carrier ?: ""
        params["ip"] = BaseApplication.configNetworkInfo?.networkIp ?: ""
        params["timestamp"] = System.currentTimeMillis().toString()
        params["province"] = BaseApplication.configNetworkInfo?.ipProvince ?: ""
        params["city"] = BaseApplication.configNetworkInfo?.ipCity ?: ""
        return params
    }
}
