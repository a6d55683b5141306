/*
 * Callback that receives the SetSambaStoreSwitchResp for a store switch change.
 */
package com.belvirex.androidmysdk.setting.bean.samba

interface SetSambaStoreSwitchListener {
    fun getResultData(bean: SetSambaStoreSwitchResp)
}
