/*
 * Callback type whose single getResultData method hands implementers a LockCommunicationSetResp
 * result.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

interface LockCommunicationSetListener {

    /**
     * 设置门锁回调数据
     * @param value [LockCommunicationSetResp]
     */
    fun getResultData(value: LockCommunicationSetResp)

}
