/*
 * Callback that hands one ModifyPresetResp to the implementer through getResultData.
 */
package com.belvirex.androidmysdk.setting.bean.preset.modify

interface ModifyPresetListener {
    fun getResultData(bean: ModifyPresetResp)
}
