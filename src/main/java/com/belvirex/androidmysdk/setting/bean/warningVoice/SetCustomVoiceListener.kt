package com.belvirex.androidmysdk.setting.bean.warningVoice

/**
 * 获取自定义声音的回调
 */
interface SetCustomVoiceListener {
    /**
     * 添加可删除自定义声音的结果
     * [SetCustomVoiceResp]  结果的数据
     */
    fun getResultData(value: SetCustomVoiceResp)
}
