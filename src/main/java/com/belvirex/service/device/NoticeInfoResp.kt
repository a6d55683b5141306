/*
 * Wraps one NoticeBean in a BaseResponse, and notice stays null if it is never set.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.bean.BaseResponse

data class NoticeInfoResp(
        var notice:NoticeBean? = null
): BaseResponse() {
    override fun toString(): String {
        return "NoticeInfoResp(notice=$notice)"
    }

}
