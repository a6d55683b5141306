/*
 * Maps the two custom-voice operations, add and delete, to the integer codes 0 and 1.
 */
package com.belvirex.androidmysdk.setting.bean.warningVoice

enum class CustomVoiceEnum(val code:Int) {
    //添加
    ADD(0),
    // 删除
    DELETE(1);
}
