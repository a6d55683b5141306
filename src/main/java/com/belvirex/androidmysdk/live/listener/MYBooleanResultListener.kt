/*
 * Single-method callback that delivers a true or false outcome.
 */
package com.belvirex.androidmysdk.live.listener

interface MYBooleanResultListener {
    fun onResult(result: Boolean)
}
