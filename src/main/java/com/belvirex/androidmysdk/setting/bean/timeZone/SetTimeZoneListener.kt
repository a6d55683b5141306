package com.belvirex.androidmysdk.setting.bean.timeZone

/**
 * 设置时区
 */
interface SetTimeZoneListener {
    /**
     * 获取设置时区响应数据
     */
    fun getResultData(bean: TimeZoneResp)
}
