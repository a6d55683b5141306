/*
 * Share response that adds an isDncrypt integer flag, defaulting to 0, to the BaseResponse fields.
 */
package com.belvirex.service.share

import com.belvirex.sdk.http.bean.BaseResponse

data class ShareResp(
    var isDncrypt: Int = 0 // 是否加密
) : BaseResponse()
