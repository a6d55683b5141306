/*
 * Callback giving a LocalApResult on success, or an error code and description.
 */
package com.belvirex.androidmysdk.cgi.listener

import com.belvirex.androidmysdk.cgi.bean.LocalApResult

/**
 * 是否支持局域网模式
 */
interface SupportResultListener {

    public fun onSuccess(result: LocalApResult)
    public fun onError(errorCode: String, errorDesc: String)

}
