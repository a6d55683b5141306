/*
 * Callback for a notice query, giving either the notice or an error code and message.
 */
package com.belvirex.service.device

interface NoticeResultListener {
    fun onSuccess(notice: NoticeBean)
    fun onFailure(errCode: String, errMsg:String)
}
