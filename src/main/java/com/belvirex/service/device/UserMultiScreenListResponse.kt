/*
 * Extends BaseResponse with a nullable UserMultiScreenListBean payload; toString prints only data.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.bean.BaseResponse

data class UserMultiScreenListResponse (var data: UserMultiScreenListBean? = null) : BaseResponse() {
    override fun toString(): String = "UserMultiScreenListResponse(data=$data)"
}
