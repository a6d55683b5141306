/*
 * Callback receiving a CloudVideoInfoResp on success, or a code and nullable message on failure.
 */
package com.belvirex.service.cloudStorage

interface CloudVideoInfoListener {
    fun onFailure(code: String, message: String?)
    fun onSuccess(cloudVideoInfoResp: CloudVideoInfoResp)
}
