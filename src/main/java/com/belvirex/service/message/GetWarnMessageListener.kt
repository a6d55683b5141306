/*
 * Receives the fetched warn messages, or a failure code and message.
 */
package com.belvirex.service.message

interface GetWarnMessageListener {

    fun onSuccess(message: List<WarnMessage>)

    fun onFailure(code: String, message: String)
}
