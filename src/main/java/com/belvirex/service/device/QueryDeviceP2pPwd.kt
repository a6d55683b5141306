/*
 * Requests the device p2pPwd by running queryDeviceP2pPwdResult inside callApi, then branches on
 * whether the returned ApiResult is Error or Success.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.bean.ApiResult
import com.belvirex.sdk.http.callApi

internal suspend fun <M> queryDeviceP2pPwd(params: MutableMap<String, Any>, listener: M? = null) {
    when (val result = callApi { queryDeviceP2pPwdResult(params) }) {
        is ApiResult.Error -> {

        }
        is ApiResult.Success -> {

            result.data.p2pPwd
        }
    }
}
