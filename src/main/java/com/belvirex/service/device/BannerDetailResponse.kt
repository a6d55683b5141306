/*
 * Response body whose data field carries the banner list; it extends BaseResponse.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.bean.BaseResponse

data class BannerDetailResponse(var data: List<BannerBean>? = null) : BaseResponse()
