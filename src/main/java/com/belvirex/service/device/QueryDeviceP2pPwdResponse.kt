/*
 * BaseResponse subclass holding one nullable p2pPwd string, which its toString prints as it is.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.bean.BaseResponse

data class QueryDeviceP2pPwdResponse(
        var p2pPwd: String? = null
): BaseResponse() {
    override fun toString(): String {
        return "QueryDeviceP2pPwdResponse(p2pPwd=$p2pPwd)"
    }

}
