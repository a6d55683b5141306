/*
 * Callback that receives a LockDoorRecordModeResp through its single getResultData method.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

interface LockDoorRecordModeListener {
    fun getResultData(value: LockDoorRecordModeResp)
}
