/*
 * Callback for removing a group, where success carries no data and failure gives a code and
 * message.
 */
package com.belvirex.service.device

interface RemoveGroupResultListener {
    fun onSuccess()
    fun onFailure(errCode: String, errMsg: String)
}
