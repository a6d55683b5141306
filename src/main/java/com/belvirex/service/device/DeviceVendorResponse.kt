/*
 * Response that adds a nullable vendor number to the inherited base response fields.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.bean.BaseResponse

data class DeviceVendorResponse(var vendor: Int? = null) : BaseResponse() {

}
