/*
 * Models a call outcome as either Success with data or Error.
 */
package com.belvirex.sdk.http.bean

/*
 * @content api返回结果
 * -------------------------------
 */
sealed class ApiResult<out T> {

    data class Success<out T>(val data: T) : ApiResult<T>()

    data class Error(val code: String, val message: String, val throwable: Throwable) : ApiResult<Nothing>() {

        /**
         * True only for ApiException causes, separating server-reported errors from other
         * failures.
         */
        val ifBusinessError get() = throwable is ApiException

    }

}
