/*
 * Callback interface whose getResultData hands the implementer a DeletePresetMultiResp.
 */
package com.belvirex.androidmysdk.setting.bean.preset.delete

interface DeletePresetMultiListener {

    fun getResultData(bean: DeletePresetMultiResp)

}
