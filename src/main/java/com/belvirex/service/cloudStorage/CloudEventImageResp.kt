/*
 * Extends BaseResponse with a paging marker, backup flag string, image count defaulting zero, and
 * nullable image list.
 */
package com.belvirex.service.cloudStorage

import com.belvirex.sdk.http.bean.BaseResponse

data class CloudEventImageResp(
        var marker: String? = null,
        var support_backup: String? = null,
        var image_size: Int = 0,
        var image_info: MutableList<EventImageInfo>? = null) : BaseResponse()
