/*
 * Callback receiving the zoom value query result, which may be null.
 */
package com.belvirex.androidmysdk.setting.bean.setting.zoom

interface GetZoomValueListener {
    fun getResultData(bean: GetZoomValueResp?)
}
