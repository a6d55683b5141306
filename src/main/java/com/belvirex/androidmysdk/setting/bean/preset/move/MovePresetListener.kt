/*
 * Callback that hands one MovePresetResp to the implementer through getResultData.
 */
package com.belvirex.androidmysdk.setting.bean.preset.move

interface MovePresetListener {
    fun getResultData(bean: MovePresetResp)
}
