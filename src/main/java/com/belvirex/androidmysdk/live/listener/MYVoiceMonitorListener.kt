/*
 * Callback with only a no-argument success notification and no failure method.
 */
package com.belvirex.androidmysdk.live.listener

interface MYVoiceMonitorListener {
    fun onSuccess()
}
