/*
 * Extends BaseResponse with data, a nullable list of UserVasConfigBean entries.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.bean.BaseResponse

data class UserVasConfigResp(var data: List<UserVasConfigBean>? = null) : BaseResponse() {
    override fun toString(): String =
        "UserVasConfigResp(data=$data)"
}
