/*
 * Response whose progress value is carried as a string, extending BaseResponse.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.bean.BaseResponse

data class AccessProgress(val progress: String) : BaseResponse()
