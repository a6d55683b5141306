/*
 * Callback type whose single getResultData method hands implementers a DeleteLockUserPwdIdResp
 * result.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

interface DeleteLockUserPwdIdListener {

    /**
     * 设置门锁回调数据
     * @param value [DeleteLockUserPwdIdResp]
     */
    fun getResultData(value: DeleteLockUserPwdIdResp)

}
