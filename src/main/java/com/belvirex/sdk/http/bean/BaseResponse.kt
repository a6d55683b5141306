/*
 * Gson-mapped base holding the error fields and timestamp that the response classes extend.
 */
package com.belvirex.sdk.http.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/*
 * @content Base response
 * -------------------------------
 */
open class BaseResponse : Serializable {

    @SerializedName("error_code")
    var errorCode: String? = null
    @SerializedName("error_msg")
    var errorMsg: String? = null
    @SerializedName("error_no")
    var errorNo: String? = null
    /**
     * Typed Any, so Gson keeps whatever JSON type arrives, such as numbers as Double.
     */
    @SerializedName("timestamp")
    var timestamp: Any? = null

}
