/*
 * Callback interface whose getResultData hands the implementer an AddPresetResp.
 */
package com.belvirex.androidmysdk.setting.bean.preset.add

interface AddPresetListener {

    fun getResultData(addPresetResp: AddPresetResp)

}
