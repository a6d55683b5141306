/*
 * Single-method callback that receives the SelectWarningVoiceResp produced when a warning voice is
 * selected.
 */
package com.belvirex.androidmysdk.setting.bean.warningVoice

interface SelectWarningVoiceListener {
    /***
     * 选择告警声的结果
     * [SelectWarningVoiceResp]  选择告警声的结果数据
     */
    fun getResultData(value: SelectWarningVoiceResp)
}
