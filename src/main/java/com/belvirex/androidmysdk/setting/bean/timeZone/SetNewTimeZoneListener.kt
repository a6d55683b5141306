package com.belvirex.androidmysdk.setting.bean.timeZone

/**
 * 设置新的时区
 */
interface SetNewTimeZoneListener {
    /**
     * 获取设置新的时区响应数据
     */
    fun getResultData(bean: NewTimeZoneResp)
}
