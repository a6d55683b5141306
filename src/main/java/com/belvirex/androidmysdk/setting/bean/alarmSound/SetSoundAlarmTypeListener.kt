/*
 * Callback interface whose single method receives a SetSoundAlarmTypeResp result object.
 */
package com.belvirex.androidmysdk.setting.bean.alarmSound

interface SetSoundAlarmTypeListener {
    fun getResultData(bean: SetSoundAlarmTypeResp)
}
