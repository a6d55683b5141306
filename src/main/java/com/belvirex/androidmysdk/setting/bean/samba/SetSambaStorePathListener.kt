/*
 * Callback that receives the SetSambaStorePathResp for a store path change.
 */
package com.belvirex.androidmysdk.setting.bean.samba

interface SetSambaStorePathListener {
    fun getResultData(bean: SetSambaStorePathResp)
}
