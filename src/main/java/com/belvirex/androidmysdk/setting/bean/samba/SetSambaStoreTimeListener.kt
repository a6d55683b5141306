/*
 * Its one method receives the SetSambaStoreTimeResp carrying the store_time value.
 */
package com.belvirex.androidmysdk.setting.bean.samba

/**
 * description: Samba存储配置时间返回的监听回调
 */
interface SetSambaStoreTimeListener {
    fun getResultData(bean: SetSambaStoreTimeResp)
}
