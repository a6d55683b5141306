/*
 * Callback for a set-zoom result; the bean argument may be null.
 */
package com.belvirex.androidmysdk.setting.bean.setting.zoom

interface SetZoomValueListener {
    fun getResultData(bean: SetZoomValueResp?)
}
