/*
 * Callback receiving a CloudEventImageResp on success, or a code and nullable message on failure.
 */
package com.belvirex.service.cloudStorage

interface GetCloudEventImageListener {
    fun onFailure(code: String, message: String?)
    fun onSuccess(message: CloudEventImageResp)
}
