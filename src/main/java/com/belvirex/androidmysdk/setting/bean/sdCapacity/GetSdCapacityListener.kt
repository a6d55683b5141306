/*
 * Its one method receives the card details as an SDCapacityResp.
 */
package com.belvirex.androidmysdk.setting.bean.sdCapacity

/**
 * description: 获取sd卡信息结果的回调
 */
interface GetSdCapacityListener {
    fun getResultData(sdCapacityResp: SDCapacityResp)
}
