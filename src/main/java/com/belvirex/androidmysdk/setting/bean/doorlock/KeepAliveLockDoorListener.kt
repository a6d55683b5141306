package com.belvirex.androidmysdk.setting.bean.doorlock

/**
 * Callback that receives the keep-alive reply, including the lock keep-alive duration.
 */
interface KeepAliveLockDoorListener {

    /**
     * 保持门锁活跃 返回数据
     * @param value [KeepAliveLockDoorResp]
     */
    fun getResultData(value: KeepAliveLockDoorResp)

}
