/*
 * Callback that hands the app the lock's push-type reply when it arrives.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

/**
 *
 *    desc   : 锁推送种类给APP的回复信息
 */

interface SetLockPushTypeListener {
    fun getResultData(value: SetLockPushTypeResp)
}
