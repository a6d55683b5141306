/*
 * Response type extending BaseResponse whose nullable data field holds the list of VideoDeviceBean
 * entries.
 */
package com.belvirex.service.videoCall

import com.belvirex.sdk.http.bean.BaseResponse

data class VideoDeviceResp(
    var data: List<VideoDeviceBean>? = null
) : BaseResponse()
