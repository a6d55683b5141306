/*
 * Callback contract for a request: the parsed result, loading-state changes, and errors with a
 * code, a message and an optional cause.
 */
package com.belvirex.sdk.http.listener

interface RequestListener<T> {

    fun onSuccess(responseData: T)

    fun onLoading(loading: Boolean)

    fun onError(errorCode: String, message: String? , throwable : Throwable?)

}
