/*
 * Callback interface whose single method receives a SetAlarmSoundResp result object.
 */
package com.belvirex.androidmysdk.setting.bean.alarmSound

interface SetAlarmSoundListener {

    fun getResultData(data:SetAlarmSoundResp)
}
