/*
 * Callback that gives an AccessProgress on success, or an error code and message.
 */
package com.belvirex.service.device

interface QueryProgressListener {
    fun onSuccess(data: AccessProgress)
    fun onFailure(errCode: String, errMsg: String)
}
