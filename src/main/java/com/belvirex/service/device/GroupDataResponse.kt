/*
 * Wraps a response's group list, which may be null.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.bean.BaseResponse

data class GroupDataResponse (
    /**
     * 分组列表
     */
    var groupingList:List<GroupData>?
):BaseResponse()
