/*
 * Callback for a strobe light mode result; the bean may be null.
 */
package com.belvirex.androidmysdk.setting.bean.setting.strobeLight

interface SetStrobeLightModeListener {
    fun getResultData(bean: SetStrobeLightModeResp?)
}
