/*
 * Callback interface whose getResultData hands the implementer a DeletePresetResp.
 */
package com.belvirex.androidmysdk.setting.bean.preset.delete

interface DeletePresetListener {

    fun getResultData(data: DeletePresetResp)

}
