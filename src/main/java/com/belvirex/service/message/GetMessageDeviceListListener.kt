/*
 * Receives one page of message devices, or a failure code and message.
 */
package com.belvirex.service.message

interface GetMessageDeviceListListener {

    fun onSuccess(message: MessageDeviceData)

    fun onFailure(code: String, message: String)
}
