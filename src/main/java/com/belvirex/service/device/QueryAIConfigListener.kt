/*
 * Callback for the AI assistant config query, or an error code and message.
 */
package com.belvirex.service.device

interface QueryAIConfigListener {
    fun onSuccess(data: AiAssistantConfigResponse)
    fun onFailure(errCode: String, errMsg: String)
}
