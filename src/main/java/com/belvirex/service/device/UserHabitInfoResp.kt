/*
 * Response body extending BaseResponse whose data field carries the user habit records and
 * defaults to null.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.bean.BaseResponse

data class UserHabitInfoResp
@JvmOverloads constructor(
    var data: List<UserHabitInfoBean>? = null
) : BaseResponse() {
    override fun toString(): String {
        return "UserHabitInfoResp(data=" + data + ')'.toString()
    }
}
