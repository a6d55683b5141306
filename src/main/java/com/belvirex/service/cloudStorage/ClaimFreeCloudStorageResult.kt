/*
 * Forwards the parameter map to PlatformApi.claimVasPackage and returns its BodyInfoResponse
 * wrapping ClaimVasPkgResp; errors from the call propagate uncaught.
 */
package com.belvirex.service.cloudStorage

import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.sdk.http.bean.BodyInfoResponse
import com.belvirex.service.PlatformApi

/*领取免费云存*/
suspend fun claimFreeCloudStorageResult(params: Map<String, Any>): BodyInfoResponse<ClaimVasPkgResp>{
    val api = ServiceFactory.getService(null,PlatformApi::class.java)
    return api.claimVasPackage(params)
}
