/*
 * Single-method callback that hands its caller one Boolean support result.
 */
package com.belvirex.androidmysdk.live.listener

interface SupportEventIncrementListener {
    fun onResult(support: Boolean)
}
