/*
 * Receives a call-info result: a non-null bean, or a failure code and message.
 */
package com.belvirex.service.device

interface CallInfoResultListener {

    fun onSuccess(data: CallInfoBean)

    fun onFailure(code: String, message: String)

}
