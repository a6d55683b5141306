package com.belvirex.androidmysdk.setting.bean.doorlock

/**
 * Callback that hands back the lock's reply to adding a temporary password.
 */
interface AddLockTempPwdListener {

    /**
     * 设置门锁回调数据
     * @param value [AddLockTempPwdResp]
     */
    fun getResultData(value: AddLockTempPwdResp)

}
