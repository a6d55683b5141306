/*
 * Adds a nullable UserMqttInfoBean payload, named data, to BaseResponse; null when absent.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.bean.BaseResponse

data class UserMqttInfoResponse(
    var data: UserMqttInfoBean? = null
) : BaseResponse()
