/*
 * Callback that only reports success, carrying one integer result.
 */
package com.belvirex.androidmysdk.live.listener

interface MYIntegerResultListener {
    fun onSuccess(result: Int)
}
