/*
 * Callback for a strobe light switch result; implementations must handle null.
 */
package com.belvirex.androidmysdk.setting.bean.setting.strobeLight

interface SetStrobeLightSwitchListener {
    fun getResultData(bean: SetStrobeLightSwitchResp?)
}
