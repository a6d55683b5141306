/*
 * Callback that hands one GetPresetResp to the implementer through getResultData.
 */
package com.belvirex.androidmysdk.setting.bean.preset.get

interface GetPresetListener {
    fun getResultData(bean: GetPresetResp)
}
