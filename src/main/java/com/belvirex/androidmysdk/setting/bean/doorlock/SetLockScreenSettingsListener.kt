/*
 * Callback through which the app receives the lock-screen setting reply.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

/**
 *
 *    desc   : 设置锁屏的情况给APP回复的信息
 */

interface SetLockScreenSettingsListener {
    fun getResultData(value: SetLockScreenSettingResp)
}
