/*
 * Audio playback, channel, time-sync and cleanup operations of a live helper. MediaDataListener
 * calls the sample-rate and sound-to-phone methods when incoming audio frames reveal or change
 * their rate.
 */
package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.MYCamera

interface LiveHelperEventListener {
    fun isMultiCamera():Boolean

    fun clearActivityListeners()

    fun openVoice(channel:Int)

    fun release()

    fun startSoundToPhoneChannel()

    fun startSoundToPhone()

    fun startSoundToPhone16K()

    fun setSoundToPhoneEnabled(enable: Boolean)

    fun setAudioSampleRate(sampleRate: Int)

    fun syncPhoneTime2Device(myCamera: MYCamera?)

    fun requestIdrFrame(avChannel: Int)

    /**
     * The result comes back through MYGetTimeZoneListener, whose zone may be null.
     */
    fun getTimeZone(myCamera: MYCamera?, listener: MYGetTimeZoneListener)
}
