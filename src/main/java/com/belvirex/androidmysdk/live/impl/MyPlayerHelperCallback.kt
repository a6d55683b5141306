/*
 * Routes each live action MYLiveHelper asks for to the player service's TUTKLiveOptionHelper, and
 * each sound action to that helper's mSoundOperateHelper. Nothing is cached, so every call reads
 * the helper from the service again and follows whichever helper the service holds at that moment.
 */
package com.belvirex.androidmysdk.live.impl

import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.listener.LiveHelperEventListener
import com.belvirex.androidmysdk.live.listener.MYGetTimeZoneListener

/**
 * MYLiveHelper 需要的直播操作，交给播放服务的 TUTKLiveOptionHelper 和其声音帮助类。
 */
class MyPlayerHelperCallback(private val service: JaTutkPlayerServiceImpl) : LiveHelperEventListener {

    /**
     * A getter rather than a stored value, so a replaced tutkLiveOptionHelper on the service is
     * used from the next call on.
     */
    private val helper get() = service.tutkLiveOptionHelper

    override fun isMultiCamera(): Boolean = service.isMultiCamera

    override fun clearActivityListeners() {
        helper.clearActivityListeners()
    }

    override fun openVoice(channel: Int) {
        helper.openVoice(channel)
    }

    override fun release() {
        helper.release()
    }

    /**
     * This and the four sound calls below do nothing at all while mSoundOperateHelper is null.
     */
    override fun startSoundToPhoneChannel() {
        helper.mSoundOperateHelper?.startSoundToPhoneChannel()
    }

    override fun startSoundToPhone() {
        helper.mSoundOperateHelper?.startSoundToPhone()
    }

    override fun startSoundToPhone16K() {
        helper.mSoundOperateHelper?.startSoundToPhone16K()
    }

    override fun setSoundToPhoneEnabled(enable: Boolean) {
        helper.mSoundOperateHelper?.setSoundToPhoneEnabled(enable)
    }

    override fun setAudioSampleRate(sampleRate: Int) {
        helper.mSoundOperateHelper?.setAudioSampleRate(sampleRate)
    }

    override fun syncPhoneTime2Device(myCamera: MYCamera?) {
        helper.syncPhoneTime2Device(myCamera)
    }

    override fun requestIdrFrame(avChannel: Int) {
        // The device id comes from the service's current myDeviceInfo, not from the caller.
        helper.requestIdrFrame(service.myDeviceInfo.deviceId, avChannel)
    }

    override fun getTimeZone(myCamera: MYCamera?, listener: MYGetTimeZoneListener) {
        // A null camera drops the request without calling the listener, so the caller gets no
        // answer.
        myCamera ?: return
        helper.getTimeZone(myCamera, listener)
    }
}
