/*
 * Reports whether marking messages read succeeded, with a code and message on failure.
 */
package com.belvirex.service.message

interface MarkMessageReadListener {

    fun onSuccess()

    fun onFailure(code: String, message: String)
}
