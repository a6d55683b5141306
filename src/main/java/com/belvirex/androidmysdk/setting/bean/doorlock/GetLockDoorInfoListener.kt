package com.belvirex.androidmysdk.setting.bean.doorlock

/**
 * Callback that receives the door lock information reply as GetDoorLockInfoResp.
 */
interface GetLockDoorInfoListener {

    /**
     * 获取门锁返回数据
     * @param value [GetDoorLockInfoResp]
     */
    fun getResultData(value: GetDoorLockInfoResp)

}
