package com.belvirex.sdk.http.bean

/**
 * Data response.
 *
 */
data class DataResponse<T>(val data: T? = null) : BaseResponse()
