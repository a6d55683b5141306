package com.belvirex.service.cloudStorage

/**
 * Success hands over the claim response (null when the platform sent no body); failures carry a
 * code and message.
 */
interface ClaimFreeCloudStorageListener {
    fun onSuccess(message: ClaimVasPkgResp?)
    fun onFailure(code: String, message: String)
}
