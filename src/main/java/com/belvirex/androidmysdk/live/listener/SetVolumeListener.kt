/*
 * Reports whether a volume change succeeded, with a message on failure.
 */
package com.belvirex.androidmysdk.live.listener

interface SetVolumeListener {
    fun onSetVolumeSuccess()

    fun onSetVolumeFailure(msg: String)
}
