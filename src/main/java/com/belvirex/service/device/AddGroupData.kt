/*
 * Response carrying a group's integer id and name, extending BaseResponse.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.bean.BaseResponse

data class AddGroupData(
    val groupingId: Int,
    val groupingName: String
) : BaseResponse()
