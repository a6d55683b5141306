/*
 * Result callback with no success payload; failures carry a code and message.
 */
package com.belvirex.service.videoCall

interface SetPushCallAccountListener {
    fun onSuccess()
    fun onFailure(code: String, message: String)
}
