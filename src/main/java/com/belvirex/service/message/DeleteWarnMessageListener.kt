/*
 * Callbacks reporting the outcome of deleting a warning message.
 */
package com.belvirex.service.message

interface DeleteWarnMessageListener {
    fun onSuccess()
    /**
     * Receives an error code and a message.
     */
    fun onFailure(code: String, message: String)
}
