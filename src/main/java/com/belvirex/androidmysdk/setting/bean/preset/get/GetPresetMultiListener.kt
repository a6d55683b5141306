/*
 * Callback that hands one GetPresetMultiResp to the implementer through getResultDataMulti.
 */
package com.belvirex.androidmysdk.setting.bean.preset.get

interface GetPresetMultiListener {
    fun getResultDataMulti(bean: GetPresetMultiResp)
}
