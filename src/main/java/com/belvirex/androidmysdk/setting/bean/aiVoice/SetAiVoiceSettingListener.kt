/*
 * Callback whose getResultData method receives a SetAiVoiceSettingResp.
 */
package com.belvirex.androidmysdk.setting.bean.aiVoice

interface SetAiVoiceSettingListener {
    fun getResultData(bean: SetAiVoiceSettingResp)
}
