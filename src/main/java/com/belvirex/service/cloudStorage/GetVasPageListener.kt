/*
 * Callback receiving a nullable VasPageResp on success, or a code and non-null message on failure.
 */
package com.belvirex.service.cloudStorage

interface GetVasPageListener {
    fun onFailure(code: String, message: String)
    fun onSuccess(vasPageResp: VasPageResp?)
}
