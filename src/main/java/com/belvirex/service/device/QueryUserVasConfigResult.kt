/*
 * Builds a PlatformApi client through ServiceFactory and calls queryUserVasConfig with the base
 * params from HttpUtils.createBaseParams.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.service.PlatformApi
import com.belvirex.service.utils.HttpUtils

internal suspend fun queryUserVasConfigResult(): UserVasConfigResp {
    return ServiceFactory.createApi(Unit, PlatformApi::class.java).queryUserVasConfig(HttpUtils.createBaseParams())
}
