package com.belvirex.sdk.http.bean

import java.io.Serializable

/*
 * @content Defining the body response
 * -------------------------------
 */
data class BodyResponse<T : Serializable>(val body: T? = null) : BaseResponse()
