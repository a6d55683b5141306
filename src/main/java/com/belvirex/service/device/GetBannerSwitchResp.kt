/*
 * Response type that adds a nullable BannerSwitchBean payload to the fields BaseResponse provides.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.bean.BaseResponse

data class GetBannerSwitchResp(
        var data: BannerSwitchBean? = null
) : BaseResponse()
