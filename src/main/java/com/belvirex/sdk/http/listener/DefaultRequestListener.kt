/*
 * Listener with an empty onLoading that drops the throwable and forwards errors to an overridable
 * two-argument onError, so only onSuccess must be written.
 */
package com.belvirex.sdk.http.listener

abstract class DefaultRequestListener<T> : RequestListener<T> {

    override fun onLoading(loading: Boolean) {

    }

    override fun onError(errorCode: String, message: String?, throwable: Throwable?) {
        onError(errorCode, message)
    }

    open fun onError(errorCode: String, message: String?) {

    }
}
