/*
 * Callback that gets the list bean on success, or a code and message on failure.
 */
package com.belvirex.service.device

interface UserMultiScreenListResultListener {
    fun onSuccess(data: UserMultiScreenListBean)
    fun onFailure(code: String, message: String)
}
