/*
 * Base listener that sends ApiException failures to onBusinessError and every other failure to a
 * two-argument onError, with an empty onLoading.
 */
package com.belvirex.sdk.http.listener

import com.belvirex.sdk.http.bean.ApiException

abstract class BusinessRequestListener<T> : RequestListener<T> {
    /**
     * 业务错误（ApiException）回调
     */
    abstract fun onBusinessError(errorCode: String, message: String?)

    override fun onLoading(loading: Boolean) {

    }

    /**
     * Marked final so subclasses cannot bypass the split; they override onBusinessError or the
     * two-argument onError instead.
     */
    final override fun onError(errorCode: String, message: String?, throwable: Throwable?) {
        if (throwable is ApiException) {
            onBusinessError(errorCode, message)
            return
        }
        onError(errorCode, message)
    }

    open fun onError(errorCode: String, message: String?) {

    }
}
