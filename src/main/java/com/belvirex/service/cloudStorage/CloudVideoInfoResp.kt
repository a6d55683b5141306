/*
 * BaseResponse subclass holding required index info, with video list and backup flag defaulting to
 * null.
 */
package com.belvirex.service.cloudStorage

import com.belvirex.sdk.http.bean.BaseResponse

data class CloudVideoInfoResp(
    var index_info: IndexInfo,
    var video_info: List<VideoInfo>? = null,
    var backup_flag: Int? = null
) : BaseResponse()
