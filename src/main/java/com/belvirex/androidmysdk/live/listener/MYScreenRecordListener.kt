/*
 * Callback telling whether a screen recording attempt succeeded or failed.
 */
package com.belvirex.androidmysdk.live.listener

interface MYScreenRecordListener {
    fun recordResult(isSuccess: Boolean)
}
