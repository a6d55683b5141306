/*
 * Generic callback delivering a result of type T, or a failure without details.
 */
package com.belvirex.androidmysdk.cgi.listener

/**
 * 通用结果监听
 */
interface ResultListener<T> {

    public fun onSuccess(result: T)
    public fun onFailure()

}
