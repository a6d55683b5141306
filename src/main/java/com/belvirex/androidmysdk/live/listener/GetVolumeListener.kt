/*
 * Returns the speaker and microphone volumes on success, or a message on failure.
 */
package com.belvirex.androidmysdk.live.listener

interface GetVolumeListener {

    fun onGetVolumeSuccess(speakerVolume: Int, micVolume: Int)

    fun onGetVolumeFailure(msg: String)
}
