/*
 * Wraps a CallInfoBean as the data payload of a BaseResponse.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.bean.BaseResponse

data class CallInfoResp(
        var data: CallInfoBean? = null
) : BaseResponse()
