/*
 * Callback for a forced refresh that reports plain success, or failure with a string code and
 * message.
 */
package com.belvirex.service.device

/**
 * @Description 强制刷新监听
 */
interface ForceRefreshListener {

    fun onSuccess()

    fun onFailure(code: String, message: String)

}
