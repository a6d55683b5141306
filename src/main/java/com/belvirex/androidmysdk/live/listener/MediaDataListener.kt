/*
 * Receives per-frame callbacks from the TUTK camera library and fans them out. Decoded video
 * bytes, frame size and decode results go to optional listeners, bitrate stats become a Handler
 * message, and video and bitrate info also reach the optional reporter. Video frame heads are
 * parsed for a device timestamp, and the first audio frame's sample rate decides which phone
 * playback path the sound helper starts. Listeners can be assigned at any time, directly or
 * through the setters, and null ones are skipped. mAudioSampleRate persists between frames, so a
 * reused instance keeps the previous stream's rate.
 */
package com.belvirex.androidmysdk.live.listener

import android.os.Bundle
import android.os.Message

import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.help.LiveReporterHelper
import com.belvirex.androidmysdk.live.help.P2pCameraManager
import com.belvirex.androidmysdk.live.help.handler.P2pHandler
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.AVFrame
import com.tutk.IOTC.Camera
import com.tutk.IOTC.camera.InterfaceCtrl

import java.nio.ByteBuffer
import java.nio.ByteOrder

class MediaDataListener(private val mHandler: P2pHandler?, private val liveReporterHelper: LiveReporterHelper? = null, private val soundOperateHelper: LiveHelperEventListener? = null) : InterfaceCtrl.MediaDataListener {
    private val TAG = LogConstant.getConnectTAGName("MediaDataListener")
    var mVideoSizeListener: VideoSizeListener? = null
    var mVideoDecodeDataListener: VideoDecodeDataListener? = null
    var mVideoDecodeResultListener: DecodeResultListener? = null
    var mVideoRecvFrameListener: VideoRecvFrameListener? = null
    /**
     * The value -1 means no audio frame has been seen yet; onAudioRecvFrame replaces it with the
     * first frame's rate and compares later frames against it.
     */
    var mAudioSampleRate = -1
    /**
     * These sample rates, in Hz, select the 8K and 16K playback paths; any other rate is stored
     * and passed to the helper but starts no playback.
     */
    val eight_k = 8000
    val sixteen_k = 16000

    /**
     * This runs once per decoded frame. It forwards the buffer if there is one, extracts the
     * device time from the frame head, and reports the size for channel 0 only. It always sends
     * the raw width and height to the reporter, using an empty UID when the camera or its UID is
     * null.
     */
    override fun onVideoDecodeData(camera: Camera?, channelIndex: Int, avFrame: AVFrame?, frameBuffer: ByteArray?, videoWidth: Int, videoHeight: Int, somethingWrong: Boolean) {
        if (frameBuffer != null) {
            if (mVideoDecodeDataListener != null) {
                mVideoDecodeDataListener!!.getVideoDecodeData(frameBuffer)
            }
        }
        // This is called even when frameBuffer is null, because the timestamp comes from the
        // AVFrame head, not from the decoded pixels.
        getTime(avFrame, channelIndex, camera?.devUID)
        if (channelIndex == 0) {
            if (mVideoSizeListener != null) {
                mVideoSizeListener!!.getVideoSize(videoWidth, videoHeight)
            }
        }
        //原始宽高数据上报
        liveReporterHelper?.onVideoInfo(camera?.devUID ?: "", videoWidth, videoHeight)
    }

    override fun onVideoDecodeResult(camera: Camera?, channelIndex: Int, avFrame: AVFrame?, cacheTimeMs: Long, isDecodeSuccess: Boolean, isDropping: Boolean, isSoftwareDecode: Boolean) {
        mVideoDecodeResultListener?.getVideoDecodeResult(camera, channelIndex, avFrame, cacheTimeMs, isDecodeSuccess, isDropping, isSoftwareDecode)
    }

    /**
     *  获取传递过来的时间戳 校对时间
     */
    private fun getTime(avFrame: AVFrame?, channelIndex: Int, devUid: String?) {
        if (avFrame == null) return
        val frameBuffer = avFrame.frameHead
        if (frameBuffer != null) {
            val myCamera = P2pCameraManager.getCameraById(devUid)
            // The timestamp is taken from one channel only: channel 1 for CAMERA_THIRD devices and
            // channel 0 for all others. Channel 0 also applies when no camera matches devUid and
            // myCamera is null.
            if (myCamera?.deviceType == MYDeviceTypeEnum.CAMERA_THIRD) {
                if (channelIndex != 1) return
            } else {
                if (channelIndex != 0) return
            }
            val deviceTime = praseTime(frameBuffer)
            mVideoRecvFrameListener?.getDeviceGunTime(deviceTime)
        }
    }

    /**
     * 解析时间段
     */
    private fun praseTime(frameBuffer: ByteArray): Long {
        // Each 4-byte field is copied into the low end of an 8-byte array, so the little-endian
        // read yields it as an unsigned value; for example, bytes 10 00 00 00 at offset 8 give 16.
        // The head must hold at least 16 bytes, or arraycopy throws.
        val seconds = ByteArray(8)
        System.arraycopy(frameBuffer, 8, seconds, 0, 4)
        val eventTime = ByteArray(8)
        System.arraycopy(frameBuffer, 12, eventTime, 0, 4)
        val secondLong: Long = ByteBuffer.wrap(seconds).order(ByteOrder.LITTLE_ENDIAN).long
        val eventTimeLong: Long = ByteBuffer.wrap(eventTime).order(ByteOrder.LITTLE_ENDIAN).long
        // A nonzero value at offset 8 wins; only when it is zero is the field at offset 12
        // returned, and that field may itself be zero.
        if (secondLong != 0L) return secondLong
        return eventTimeLong
    }

    override fun onVideoRecvFrame(camera: Camera?, channelIndex: Int, avFrame: AVFrame?) {}

    /**
     * Each stat is posted to the handler as message 99, with a Bundle carrying avChannel and
     * bitRate, so the receiving P2pHandler must read those keys. The reporter is called even when
     * there is no handler.
     */
    override fun onVideoRecvInfo(camera: Camera?, channelIndex: Int, bitRate: Long, extra3: Int, extra4: Int, extra5: Int, extra6: Int) {
        if (mHandler != null) {
            val data = Bundle()
            data.putInt("avChannel", channelIndex)
            data.putLong("bitRate", bitRate)
            val message = mHandler.obtainMessage()
            message.what = 99
            message.data = data
            mHandler.sendMessage(message)
        }
        //质量上报
        liveReporterHelper?.onVideoRecvInfo(camera?.devUID ?: "", channelIndex, bitRate, extra3)
    }

    override fun onAudioSendFrame(camera: Camera?, channelIndex: Int, avFrame: AVFrame?) {}

    override fun onAudioDecodeData(camera: Camera?, channelIndex: Int, avFrame: AVFrame?, pcmBuffer: ByteArray?) {}

    /**
     * The rate comes from the frame flags shifted right by two bits. On the first frame, the rate
     * is stored and 8K or 16K playback starts. On later frames, code runs only if the rate
     * changed: it restarts with startSoundToPhoneChannel for 8K or startSoundToPhone16K, then
     * re-enables sound. For example, 8000 followed by 16000 calls setAudioSampleRate(16000),
     * startSoundToPhone16K and setSoundToPhoneEnabled(true), while a second 16000 does nothing.
     */
    override fun onAudioRecvFrame(camera: Camera?, channelIndex: Int, avFrame: AVFrame?) {
        if (avFrame == null) return
        //通过音频帧标志位获取音频采样率
        val frequency = AVFrame.getAudioSampleRate(avFrame.flags ushr 2)
        if (mAudioSampleRate == -1) {
            mAudioSampleRate = frequency
            LogUtils.i(TAG, "音频初始化值 $frequency")
            soundOperateHelper?.setAudioSampleRate(mAudioSampleRate)
            if (mAudioSampleRate == eight_k) soundOperateHelper?.startSoundToPhone() //8K 通话播放
            if (mAudioSampleRate == sixteen_k) soundOperateHelper?.startSoundToPhone16K() //16K 通话播放
        } else if (mAudioSampleRate != frequency) {
            LogUtils.i(TAG, "音频初采样率发生变化 ,之前音频采样率 ： $mAudioSampleRate")
            mAudioSampleRate = frequency
            soundOperateHelper?.setAudioSampleRate(frequency)
            if (mAudioSampleRate == eight_k) soundOperateHelper?.startSoundToPhoneChannel() //8K 通话播放
            if (mAudioSampleRate == sixteen_k) soundOperateHelper?.startSoundToPhone16K() //16K 通话播放
            soundOperateHelper?.setSoundToPhoneEnabled(true) //声音对讲打开声音
        }
    }

    /**
     * These setters do the same as assigning the public fields, and each replaces any earlier
     * listener.
     */
    fun setVideoSizeListener(listener: VideoSizeListener) {
        mVideoSizeListener = listener
    }

    fun setVideoDecodeDataListener(listener: VideoDecodeDataListener) {
        mVideoDecodeDataListener = listener
    }

    fun setVideoDecodeResultListener(listener: DecodeResultListener) {
        mVideoDecodeResultListener = listener
    }

    fun setVideoRecvFrameListener(listener: VideoRecvFrameListener) {
        mVideoRecvFrameListener = listener
    }

    /**
     * A fun interface, so a lambda can be passed to setVideoDecodeResultListener.
     */
    fun interface DecodeResultListener {
        fun getVideoDecodeResult(camera: Camera?, avChannel: Int, avFrame: AVFrame?, cacheTimeMs: Long, isDecodeSuccess: Boolean, isDropping: Boolean, isSoftwareDecode: Boolean)
    }

    /**
     * Receives the time that praseTime parses from the frame head, only from the channel that
     * getTime selects.
     */
    interface VideoRecvFrameListener {
        fun getDeviceGunTime(time: Long)
    }
}
