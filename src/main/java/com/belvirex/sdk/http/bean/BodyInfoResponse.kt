package com.belvirex.sdk.http.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/*
 * @content Defining the body response
 * -------------------------------
 */
data class BodyInfoResponse<T : Serializable>(@SerializedName("body_info") val bodyInfo: T?) : BaseResponse()
