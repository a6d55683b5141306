/*
 * Suspends while the PlatformApi service's openVas call runs, passing the parameter map through
 * and returning its response unchanged.
 */
package com.belvirex.service.cloudStorage

import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.sdk.http.bean.BaseResponse
import com.belvirex.service.PlatformApi

/*绑定云存套餐*/
suspend fun bindingCloudStoragePackageResult(params: Map<String, Any>): BaseResponse {
    val api = ServiceFactory.getService(null,PlatformApi::class.java)
    return api.openVas(params)
}
