/*
 * Reports success with no payload, or failure with a code and message.
 */
package com.belvirex.service.device

interface ClaimFlowPkgResultListener {
    fun onSuccess()
    fun onFailure(code: String, message: String)
}
