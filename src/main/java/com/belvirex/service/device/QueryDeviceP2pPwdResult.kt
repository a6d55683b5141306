/*
 * Sends the given params through a newly created main PlatformApi and returns the decoded P2P
 * password response.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.createMainApi
import com.belvirex.service.PlatformApi

/**
 * 查询设备P2P密码
 */
internal suspend fun queryDeviceP2pPwdResult(params: MutableMap<String, Any>): QueryDeviceP2pPwdResponse {
    return PlatformApi::class.java.createMainApi().queryDeviceP2pPwd(params)
}
