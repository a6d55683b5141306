/*
 * Callback that receives a FlipMirrorEnum value rather than a raw response bean.
 */
package com.belvirex.androidmysdk.setting.bean.setting.flipMirror

import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum

interface FlipMirrorListener {
    fun getResultData(code: FlipMirrorEnum)
}
