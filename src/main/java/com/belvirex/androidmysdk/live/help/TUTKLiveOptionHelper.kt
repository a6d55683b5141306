/*
 * Wraps one camera session's operations: playback, talkback, filters, screenshots, recording,
 * pan-tilt control and device queries. Each public method looks up the MYCamera by device id
 * through P2pCameraManager and sends an IO-control request on the channel returned by
 * defaultAvChannel, either directly or through CameraIOCtrlUtil. When a reply is expected, the
 * caller's listener is first stored on the P2pHandler that p2pHandler returns. The three
 * constructor lambdas are invoked on every use, so each call sees the channel, handler and audio
 * router current at that moment. Voice features share mSoundOperateHelper, which initVoiceMonitor
 * must create before openVoiceMonitor or stopVoiceMonitor will do anything, and which release
 * drops.
 */
package com.belvirex.androidmysdk.live.help

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.bean.TUTKConstant
import com.belvirex.androidmysdk.live.config.YuvShaderFilter
import com.belvirex.androidmysdk.live.help.handler.P2pHandler
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYBooleanResultListener
import com.belvirex.androidmysdk.live.listener.MYGetDetectEventVideoListener
import com.belvirex.androidmysdk.live.listener.MYGetMoveDetectListListener
import com.belvirex.androidmysdk.live.listener.MYGetOperatorsAndSignalsListener
import com.belvirex.androidmysdk.live.listener.MYGetRecordFilesListListener
import com.belvirex.androidmysdk.live.listener.MYGetSDCardInfoListener
import com.belvirex.androidmysdk.live.listener.MYGetTimeZoneListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYIntegerResultListener
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYPlaybackListener
import com.belvirex.androidmysdk.live.listener.MYPtzPositionListener
import com.belvirex.androidmysdk.live.listener.MYSDCardStateListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYVoiceMonitorListener
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener
import com.belvirex.androidmysdk.live.playback.PlayBackHelp
import com.belvirex.androidmysdk.util.getStreamChannelCount
import com.belvirex.androidmysdk.util.TecnoUtils
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.utils.files.FileUtils
import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.AVIOCTRLDEFs
import com.tutk.IOTC.Packet
import com.tutk.camera.AVIOCtrlDefine
import com.tutk.camera.CameraIOCtrlUtil
import com.tutk.camera.P2PPacket
import java.util.Calendar
import kotlin.concurrent.thread

/**
 * @Description    直播操作帮助类(直播库)，操作前需先初始化MYCamera
 */
class TUTKLiveOptionHelper(val defaultAvChannel : () -> Int,
                           val p2pHandler : () -> P2pHandler?,
                           val audioRouteHelper : () -> LiveAudioRouteHelper) {

    private val TAG = "MYSDK-${TUTKLiveOptionHelper::class.simpleName}"
    private val TAG_BACK = "MYSDK-BACK-${TUTKLiveOptionHelper::class.simpleName}"

    /**
     * Created only by initVoiceMonitor and cleared by release; while it is null, openVoice does
     * nothing and openVoiceMonitor and stopVoiceMonitor return false.
     */
    var mSoundOperateHelper: SoundOperateHelper? = null

    /**
     * Invokes the supplied lambda on each call, so a handler that is replaced later is picked up;
     * a null result makes every listener registration below a silent no-op.
     */
    private fun getHandler() : P2pHandler? {
        return p2pHandler.invoke()
    }

    private fun getShieldAVFilterDevice(myCamera: MYCamera): Boolean {
        //ja_w2xg  -  ja_w6xg  -  ja_b15  -  ja_b14  -  ja_b1h 以外的设备返回true
        return myCamera.deviceModel != TUTKConstant.DEVICE_TYPE_JA_W2XG && myCamera.deviceModel != TUTKConstant.DEVICE_TYPE_JA_W6XG &&
                myCamera.deviceModel != TUTKConstant.DEVICE_TYPE_JA_B15 && myCamera.deviceModel != TUTKConstant.DEVICE_TYPE_JA_B14 &&
                myCamera.deviceModel != TUTKConstant.DEVICE_TYPE_JA_B1H
    }

    /**
     * A null deviceInfo or device id becomes "", which getCameraById is expected not to match, so
     * the method returns before the listener is registered.
     */
    fun checkIfOverexposure(deviceInfo: MYDeviceInfo?, listener: MYIntegerResultListener?) {
        val myCamera = P2pCameraManager.getCameraById(deviceInfo?.deviceId ?: "") ?: return
        // The listener is stored before the request is sent, so it is already set when the
        // device's reply comes back.
        getHandler()?.let {
            it.mMYOverexposureListener = listener
        }
        CameraIOCtrlUtil.commandGetOverexposure(myCamera)
    }

    /**
     * Delegates to the handler; nothing happens when no handler is available.
     */
    fun clearActivityListeners() {
        getHandler()?.let {
            it.clearActivityListeners()
        }
    }

    /**
     * Delegates to the handler, like clearActivityListeners, but for the timeline listeners.
     */
    fun clearTimelineP2pListeners() {
        getHandler()?.let {
            it.clearTimelineListeners()
        }
    }

    /**
     * 停止滤镜
     *
     * @param deviceId String
     * @param avChannel Int
     */
    fun closeFilter(deviceId: String, avChannel: Int) {
        // An empty filter string with false as the third argument is what switches the AV filter
        // off for this channel; openFilter uses the same call with true.
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        logI("closeFilter")
        myCamera.TK_startAVFilter(avChannel, "", false)
    }

    /**
     * 停止Full-Range滤镜
     * @param deviceId String
     * @param avChannel Int
     */
    fun closeFullRangeFilter(deviceId: String, avChannel: Int) {
        // Same pattern as closeFilter but for the shader filter that openFullRangeFilter starts.
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        logI("closeFullRangeFilter")
        myCamera.TK_startShaderFilter(avChannel, "", false)
    }

    /**
     * Single-camera devices get the plain zoom query, and every other MYDeviceTypeEnum value gets
     * the three-lens variant, so any new device type falls into the else branch.
     */
    fun commandGetOpticalZoom(deviceId: String?, listener: MYIntegerResultListener) {
        val myCamera = P2pCameraManager.getCameraById(deviceId ?: "") ?: return
        getHandler()?.let {
            it.mGetOpticalZoomListener = listener
        }
        if (myCamera.deviceType == MYDeviceTypeEnum.CAMERA_SINGLE) {
            CameraIOCtrlUtil.commandGetOpticalZoom(myCamera)
        } else {
            CameraIOCtrlUtil.commandGetOpticalZoomThree(myCamera)
        }
    }

    /**
     * Unlike the other lookups here, a missing camera is not logged, and the listener stays
     * unchanged.
     */
    fun commandGetVolume(deviceId: String?, listener: GetVolumeListener) {
        val myCamera = P2pCameraManager.getCameraById(deviceId ?: "") ?: return
        logI("commandGetVolume")
        getHandler()?.let {
            it.mGetVolumeListener = listener
        }
        CameraIOCtrlUtil.commandGetVolume(myCamera)
    }

    /**
     * Values other than 0 or 1 are rejected before the camera lookup, so the previously registered
     * wipers listener is left untouched and never called.
     */
    fun commandOpenWipers(deviceId: String?, wipersType: Int, listener: MYBooleanResultListener) {
        // 只支持 0 和 1 两种雨刷类型
        if (wipersType != 0 && wipersType != 1) {
            return
        }
        val myCamera = P2pCameraManager.getCameraById(deviceId ?: "") ?: return
        getHandler()?.let {
            it.mOpenWipersListener = listener
        }
        CameraIOCtrlUtil.commandCleanCamera(myCamera, wipersType)
    }

    /**
     * Accepts zoom from 1 to 10 inclusive; for example 0 or 11 returns at once and the listener is
     * not stored.
     */
    fun commandSetOpticalZoom(deviceId: String?, zoom: Int, listener: MYIntegerResultListener) {
        if (zoom <= 0 || zoom > 10) return
        val myCamera = P2pCameraManager.getCameraById(deviceId ?: "") ?: return
        getHandler()?.let {
            it.mSetOpticalZoomListener = listener
        }
        CameraIOCtrlUtil.commandSetOpticalZoom(myCamera, zoom)
    }

    /**
     * Both volumes are passed through unchecked; any range limits are left to CameraIOCtrlUtil or
     * the device.
     */
    fun commandSetVolume(deviceId: String?, speakerVolume: Int, micVolume: Int, listener: SetVolumeListener) {
        val myCamera = P2pCameraManager.getCameraById(deviceId ?: "") ?: return
        getHandler()?.let {
            it.mSetVolumeListener = listener
        }
        CameraIOCtrlUtil.commandSetVolume(myCamera, speakerVolume, micVolume)
    }

    /**
     * 获取侦测事件录像
     * @param zeroTime Long
     * @param eventType Int
     * @param supportEventEnd Boolean
     * @param listener MYGetDetectEventVideoListener?
     * @param timelineListener MYGetDetectEventVideoListener?
     */
    fun getDetectEventsVideoList(
        deviceId: String,
        zeroTime: Long,
        eventType: Int,
        supportEventEnd: Boolean = false,
        listener: MYGetDetectEventVideoListener? = null,
        timelineListener: MYGetDetectEventVideoListener? = null
    ) {
        // A missing camera is not an early return here: the listeners below are still registered,
        // and only the send is skipped through the safe call.
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        logI("获取侦测事件录像: eventType = $eventType ,zeroTime = $zeroTime")
        getHandler()?.let {
            // Called even when listener is null, so a null argument replaces any earlier
            // detect-event listener on the handler.
            it.setMYGetDetectEventVideoListener(listener, supportEventEnd)
        }
        // The timeline listener is only set when one is supplied, so an earlier timeline listener
        // stays registered when this argument is null.
        timelineListener?.let {
            getHandler()?.setTimelineDetectEventVideoListener(it, supportEventEnd)
        }
        // defaultAvChannel is invoked twice, once for the send channel and once inside the
        // payload; both reads are expected to return the same value.
        myCamera?.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(),
            805306373,
            AVIOCtrlDefine.SMsgAVIoctrlEventRecordListReq.parseConent(defaultAvChannel.invoke() , zeroTime ,eventType,0 ,supportEventEnd))
    }

    fun getDetectEventsVideoListByTimeRange(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        eventType: Int,
        supportEventEnd: Boolean = false,
        listener: MYGetDetectEventVideoListener? = null,
        timelineListener: MYGetDetectEventVideoListener? = null,
        parseZeroTime: Long = startTime // 解析时间，默认是开始时间
    ) {
        // As in getDetectEventsVideoList, a missing camera still leaves the listeners and zero
        // time set on the handler.
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        LogUtils.i(TAG, "获取侦测事件录像(时间区间): eventType = $eventType ,startTime = $startTime"
                + " ,endTime = $endTime")
        // 没有时间轴监听时以开始时间作为零点
        val searchZeroTime = if (timelineListener != null) parseZeroTime else startTime
        getHandler()?.let {
            it.setMYGetDetectEventVideoListener(listener, supportEventEnd)
            // The zero time is written while the listeners are being set, so the handler holds the
            // matching reference time before the request is sent.
            it.mSearchDataZeroTime = searchZeroTime
            if (timelineListener != null) {
                it.setTimelineDetectEventVideoListener(timelineListener, supportEventEnd)
            }
        }
        myCamera?.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(), 805306450,
                AVIOCtrlDefine.SMsgAVIoctrlEventRecordListByTime.parseContent(eventType, defaultAvChannel.invoke(), startTime, endTime, supportEventEnd))
    }

    fun getMoveRecordTimeList(deviceId: String, date: String , getMoveDetectListListener: MYGetMoveDetectListListener? ,
                              timelineListener : MYGetMoveDetectListListener? = null) {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        // The date string is turned into that day's zero timestamp, and both the regular and the
        // timeline listener are registered with this same value.
        val searchTime = PlayBackHelp.getZeroTimestamp(date)
        logI("获取回放录像事件录像标红事件: searchTime = $searchTime")
        getHandler()?.let {
            it.setMYGetMoveDetectListListener(getMoveDetectListListener, searchTime)
        }
        timelineListener?.let {
            getHandler()?.setTimelineMoveDetectListListener(timelineListener, searchTime)
        }
        // The payload carries only the channel and the day's zero timestamp; no time range is
        // sent.
        myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(),
            327696,
            AVIOCtrlDefine.SMsgAVIoctrlAlarmRecordReq.parseContent(defaultAvChannel.invoke() , searchTime))
    }

    /**
     * A missing camera returns silently and leaves the previous operators listener in place.
     */
    fun getOperatorsAndSignals(deviceId: String?, listener: MYGetOperatorsAndSignalsListener?) {
        val myCamera = P2pCameraManager.getCameraById(deviceId ?: "") ?: return
        getHandler()?.let {
            it.mGetOperatorsAndSignalsListener = listener
        }
        CameraIOCtrlUtil.commandGetOperatorsAndSignal(myCamera)
    }

    fun getRecordFilesList(deviceId: String , date: String , getRecordFilesListListener: MYGetRecordFilesListListener? ,
                           timelineListener : MYGetRecordFilesListListener? = null) {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        // Uses the same day-to-zero-timestamp conversion as getMoveRecordTimeList, and both
        // listeners receive the identical search time.
        val searchTime = PlayBackHelp.getZeroTimestamp(date)
        logI("获取回放录像事件列表: searchTime = $searchTime")
        getHandler()?.let {
            it.setMYGetRecordFilesListListener(getRecordFilesListListener, searchTime)
        }
        timelineListener?.let {
            getHandler()?.setTimelineRecordFilesListListener(timelineListener, searchTime)
        }
        // The two trailing zeros are passed unchanged to the list request builder.
        myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(), 66328,
                AVIOCtrlDefine.SMsgAVIoctrlListEventReq.parseConent(defaultAvChannel.invoke() , searchTime ,0 ,0))
    }

    fun getRecordFilesListByTimeRange(deviceId: String , startTime : Long , endTime : Long , getRecordFilesListListener : MYGetRecordFilesListListener? ,
                           timelineListener : MYGetRecordFilesListListener? = null , parseZeroTime : Long = startTime) {
        // Range variant of getRecordFilesList; the request covers startTime to endTime instead of
        // a single day.
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        LogUtils.i(TAG_BACK, "获取回放录像事件列表(时间区间): startTime = $startTime , endTime = $endTime")
        getHandler()?.let {
            // The regular listener always uses startTime as its zero time, while the timeline
            // listener below gets parseZeroTime, which defaults to startTime; the two differ only
            // when the caller passes parseZeroTime.
            it.setMYGetRecordFilesListListener(getRecordFilesListListener, startTime)
        }
        timelineListener?.let {
            getHandler()?.setTimelineRecordFilesListListener(timelineListener, parseZeroTime)
        }
        myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(), 805306448,
                AVIOCtrlDefine.SMsgAVIoctrlListEventByTimeInt.parseContent(defaultAvChannel.invoke() , startTime, endTime ,0 ,0))
    }

    fun getSDCapacity(deviceId: String?, listener: MYSDCardStateListener?) {
        // deviceId is passed through even when null, unlike the methods that map null to "".
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        logI("获取SD卡容量信息、SD卡状态(p2p)")
        // The SD state listener is set before the device-info request goes out, so the reply it
        // triggers can be delivered to it.
        getHandler()?.let {
            it.setSdStateListener(listener)
        }
        myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(), 66352,
                AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent())
    }

    /**
     * Same lookup-register-send pattern as getOperatorsAndSignals.
     */
    fun getSDCardInfo(deviceId: String?, listener: MYGetSDCardInfoListener?) {
        val myCamera = P2pCameraManager.getCameraById(deviceId ?: "") ?: return
        getHandler()?.let {
            it.mGetSDCardInfoListener = listener
        }
        CameraIOCtrlUtil.commandGetSDCardInfo(myCamera)
    }

    /**
     * The lookup gets a non-null id directly; a missing camera returns without logging.
     */
    fun getSupportEventIncrement(deviceId: String, listener: SupportEventIncrementListener?) {
        val myCamera = P2pCameraManager.getCameraById(deviceId) ?: return
        getHandler()?.let {
            it.mSupportEventIncrementListener = listener
        }
        CameraIOCtrlUtil.commandGetEventIncQueryCap(myCamera)
    }

    /**
     * Takes the camera object directly instead of a device id, so no lookup or null check is done
     * here.
     */
    fun getTimeZone(
        mMYCamera: MYCamera,
        listener: MYGetTimeZoneListener? = null
    ) {
        logI("是否支持新时区设置 = ${mMYCamera.myPlayOption.supportNewTimeZone}")
        getHandler()?.let {
            it.mMYGetTimeZoneListener = listener
        }
        // supportNewTimeZone picks the request: the new form sends four zero bytes under one IO
        // type, and the old form sends the SMsgAVIoctrlTimeZone payload under another.
        if (mMYCamera.myPlayOption.supportNewTimeZone) {
            mMYCamera.TK_sendIOCtrlToChannel(
                defaultAvChannel.invoke(),
                5042,
                ByteArray(4)
            )
        } else {
            mMYCamera.TK_sendIOCtrlToChannel(
                defaultAvChannel.invoke(),
                5024,
                AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent()
            )
        }
    }

    /**
     * The listener is registered through a setter-style call on the handler, and the quality query
     * is then sent on the default channel.
     */
    fun getVideoDefinition(deviceId: String,
                           getVideoDefinitionListener: MYGetVideoDefinitionListener) {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        logI("getVideoDefinition-获取清晰度")
        getHandler()?.let {
            it.getVideoDefinitionListener(getVideoDefinitionListener)
        }
        CameraIOCtrlUtil.commandGetQVGAWithChannel(myCamera, defaultAvChannel.invoke())
    }

    /**
     * Each call builds a new SoundOperateHelper bound to this camera, the current default channel
     * and the current audio router, and the previous instance is replaced without calling release
     * on it.
     */
    fun initVoiceMonitor(activity: AppCompatActivity, deviceId: String, listener: MYVoiceMonitorListener?) {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        mSoundOperateHelper = SoundOperateHelper(activity, myCamera, defaultAvChannel.invoke() , audioRouteHelper.invoke() , InitVoiceMonitorCallback())
        mSoundOperateHelper?.setOnSoundOpenedListener(listener)
    }

    /**
     * 设备对讲
     *
     * @param deviceId String
     * @param singleIntercom Boolean 是否单向对讲(设备只能单向对讲就用true，设备能双向对讲就用false)
     */
    fun intercom(deviceId: String, singleIntercom : Boolean = true , intercomListener: MYIntercomListener?) {
        // singleIntercom chooses between talk-only and full-duplex audio routing.
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        logI("intercom")
        getHandler()?.let {
            it.setMYIntercomListener(intercomListener)
        }
        // Talk-only path: route audio for speaking, restart phone playback through openVoice on
        // channel 0, then start sending phone audio to the device.
        if (singleIntercom) {
            audioRouteHelper.invoke().applySpeakConfig()
            openVoice(0)
            myCamera.TK_startSoundToDevice(defaultAvChannel.invoke())
        } else {
            myCamera.TK_stopSoundToPhone(defaultAvChannel.invoke())
            audioRouteHelper.invoke().applyListeningAndSpeakConfig()
            myCamera.TK_startSoundToPhone(defaultAvChannel.invoke() , false)
            myCamera.TK_startSoundToDevice(defaultAvChannel.invoke())
        }
    }

    /**
     * The three log helpers all write under TAG; getRecordFilesListByTimeRange instead logs
     * directly with TAG_BACK.
     */
    fun logD(message: String) {
        LogUtils.d(TAG, message)
    }

    fun logE(message: String) {
        LogUtils.e(TAG, message)
    }

    fun logI(message: String) {
        LogUtils.i(TAG, message)
    }

    /**
     * 开启滤镜
     *
     * @param deviceId String
     * @param avChannel Int
     * @param filter 滤镜对应的字符串
     */
    fun openFilter(deviceId: String, avChannel: Int, filter: String) {
        // The camera check comes before the phone check, so a missing camera is logged as an error
        // even on phones where filters are skipped.
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        logI("openFilter")
        // On phones where TecnoUtils reports true, the method only logs a warning and no filter is
        // started.
        if (TecnoUtils.isTecnoPhone()) {
            LogUtils.w(TAG, "传音手机不开启滤镜！")
            return
        }
        myCamera.TK_startAVFilter(avChannel, filter, true)
    }

    /**
     * 开启Full-Range滤镜
     *
     * @param deviceId String
     * @param avChannel Int
     * @param uContrast Float
     * @param uSaturation Float //饱和度
     * @param uSharpen Float //锐化
     * @param width Int
     * @param height Int
     */
    fun openFullRangeFilter(deviceId: String, avChannel: Int, uContrast: Float, uSaturation: Float,
                            uSharpen: Float, width: Int, height: Int) {
        // Builds a shader string from the contrast, saturation and sharpen values and the frame
        // size, then starts it as the shader filter.
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        logI("openFullRangeFilter")
        if (TecnoUtils.isTecnoPhone()) {
            LogUtils.w(TAG, "传音手机不开启滤镜！")
            return
        }
        // Sharpening needs both frame dimensions; for example width = 1920 and height = 0 sends 0f
        // no matter what uSharpen is.
        val tempSharpen = if (width == 0 || height == 0) 0f else uSharpen
        val rangeStr = YuvShaderFilter.getFullRangeAndSharpen(uContrast, uSaturation, tempSharpen, width, height)
        logI("rangeStr \n$rangeStr")
        myCamera.TK_startShaderFilter(avChannel, rangeStr, true)
    }

    /**
     * 打开声音
     * @param channel Int
     */
    fun openVoice(channel: Int) {
        // Resets the helper's opened state before restarting playback, so startSoundToPhone runs
        // as a fresh open; with no helper, both calls are skipped.
        mSoundOperateHelper?.resetOpened()
        logD("openVoice ,channel = $channel")
        mSoundOperateHelper?.startSoundToPhone(channel , false)
    }

    /**
     * 打开声音监控
     * @param deviceId String
     * @return Boolean
     */
    fun openVoiceMonitor(deviceId: String , isCardBack: Boolean = false) : Boolean {
        // Both preconditions are checked: initVoiceMonitor must have run and the camera must
        // exist, otherwise false is returned without touching audio.
        logI("voiceMonitor, isCardBack = $isCardBack")
        if (mSoundOperateHelper == null) {
            logE("请先初始化监听 initVoiceMonitor")
            return false
        }
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return false
        }
        // Clears the buffered audio for AV index 0 before monitoring starts; the argument is fixed
        // at 0 and does not follow defaultAvChannel.
        AVAPIs.avClientCleanAudioBuf(0)
        // During SD-card playback, a play-record request with command 17 is also sent, using the
        // same channel-type choice as the other playback methods.
        if (isCardBack) { //sd卡录播
            myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke() ,
                if (myCamera.myPlayOption.isLivePlaybackSameChannel) {
                    //如果直播跟回放是同一通道，就发送新的录播指令
                    66332
                } else {
                    66330
                } , AVIOCtrlDefine.SMsgAVIoctrlPlayRecord.parseContent(17 , P2PPacket.LongToBytes(0)))
        }
        // The non-null assertion depends on the null check above, with no other write between the
        // two; the result is whatever the helper reports for enabling phone audio.
        return mSoundOperateHelper!!.setSoundToPhoneEnabled(true)
    }

    /**
     * 云台控制
     * @param deviceId String
     * @param ptzControlEnum MYPtzControlEnum
     * @param imageFlip Boolean 镜像翻转，默认false（如果=true , MYPtzControlEnum.LEFT传 MYPtzControlEnum.RIGHT）
     * @param multiPtz Boolean 是否多球机设备
     * @param ballPos Int
     */
    fun ptzControl(deviceId: String , ptzControlEnum: MYPtzControlEnum , imageFlip : Boolean = false ,
                   multiPtz: Boolean = false, ballPos : Int = 0) {
        // imageFlip swaps each direction with its opposite, and stopTime-style zero codes are sent
        // by ptzControlStop, not here.
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        logI("ptzControl, code = ${ptzControlEnum.code} ,是否多球机 = $multiPtz ,ballPos = $ballPos")
        var tempPtzControlEnum = ptzControlEnum
        // Each step compares against the original ptzControlEnum, not the running result, so a
        // swapped value is never swapped back; for example LEFT becomes RIGHT in the first step,
        // and the RIGHT check still tests the original LEFT and keeps RIGHT. Directions other than
        // these four pass through unchanged.
        if (imageFlip) {
            tempPtzControlEnum = if (ptzControlEnum == MYPtzControlEnum.LEFT) {
                MYPtzControlEnum.RIGHT
            } else{
                ptzControlEnum
            }
            tempPtzControlEnum = if (ptzControlEnum == MYPtzControlEnum.RIGHT) {
                MYPtzControlEnum.LEFT
            } else{
                tempPtzControlEnum
            }
            tempPtzControlEnum = if (ptzControlEnum == MYPtzControlEnum.TOP) {
                MYPtzControlEnum.BOTTOM
            } else{
                tempPtzControlEnum
            }
            tempPtzControlEnum = if (ptzControlEnum == MYPtzControlEnum.BOTTOM) {
                MYPtzControlEnum.TOP
            } else{
                tempPtzControlEnum
            }
        }
        // Multi-ball devices use a separate request that also carries ballPos; single devices
        // ignore ballPos.
        if (multiPtz) {
            myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(),
                805306423,
                AVIOCtrlDefine.SMsgAVIoctrlMultiPtzCmd.parseContent(tempPtzControlEnum.code, 1, ballPos))
        } else {
            // The second argument to parseContent is fixed at 1, as in the multi-ball request
            // above.
            myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(),
                69633,
                AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(tempPtzControlEnum.code, 1))
        }
    }

    /**
     * 云台停止命令
     */
    fun ptzControlStop(deviceId: String, multiPtz: Boolean = false, ballPos: Int = 0) {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        logI("云台停止命令 multiPtz = $multiPtz ,ballPos = $ballPos")
        // Sends command code 0 with the same request types as ptzControl; multiPtz and ballPos
        // must match the ones used to start the movement.
        if (multiPtz) {
            myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(),
                805306423,
                AVIOCtrlDefine.SMsgAVIoctrlMultiPtzCmd.parseContent(0, 1, ballPos))
        } else {
            myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(),
                69633,
                AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(0, 1))
        }
    }

    fun recordReplayEnd(deviceId: String) {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        logI("recordReplayEnd")
        // Command 1 is sent on the play-record type chosen by isLivePlaybackSameChannel, and the
        // decode delay is then reset, undoing any change made by recordReplayFastForward.
        myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(),
            if (myCamera.myPlayOption.isLivePlaybackSameChannel) {
                66332
            } else {
                66330
            },
            AVIOCtrlDefine.SMsgAVIoctrlPlayRecord.parseContent(1,
                P2PPacket.LongToBytes(0)))
        DecodeDelayHelper.resetToNormal(myCamera)
    }

    fun recordReplayFastForward(deviceId: String, playbackMultipleEnum: MYPlaybackMultipleEnum, ) {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        logI("recordReplayFastForward")
        // Only cameras where isBelvirexDevice is true get a speed request; for every other camera
        // the method only logs.
        if (myCamera.isBelvirexDevice) {
            //回放倍速对应的设备指令
            val command : Int = when (playbackMultipleEnum) {
                MYPlaybackMultipleEnum.MULTIPLE_1 -> 5
                MYPlaybackMultipleEnum.MULTIPLE_2 -> 4
                MYPlaybackMultipleEnum.MULTIPLE_4 -> 22
                MYPlaybackMultipleEnum.MULTIPLE_16 -> 23
            }
            myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(),
                if (myCamera.myPlayOption.isLivePlaybackSameChannel ) {
                    //如果直播跟回放是同一通道
                    66332
                } else {
                    66330
                },
                AVIOCtrlDefine.SMsgAVIoctrlPlayRecord.parseContent(command,
                    P2PPacket.LongToBytes(0)))
            // The decode delay is adjusted after the request is sent, so local decoding follows
            // the new playback speed; recordReplayEnd puts it back.
            DecodeDelayHelper.apply(myCamera, playbackMultipleEnum)
        }
    }

    /**
     * 暂停录播
     * @param deviceId String
     * @param eventListMode Boolean
     */
    fun recordReplayPause(deviceId: String, eventListMode: Boolean = false) {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        logI("recordReplayPause")
        // Chosen from the camera's own play option, whereas startPlayback takes the same flag as a
        // parameter.
        val deviceCmdType = if (myCamera.myPlayOption.isLivePlaybackSameChannel) {
            //如果直播跟回放是同一通道，就发送新的录播指令
            66332
        } else {
            66330
        }
        // In event-list mode, the IO type is the fixed value 49 and deviceCmdType travels inside
        // the payload, with all three times as zero; otherwise deviceCmdType is the IO type itself
        // and the command is 0.
        if (eventListMode) {
            myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(), 49,
                    AVIOCtrlDefine.SMsgAVIoctrlPlayRecordEventList.parseContent(deviceCmdType ,
                        1 ,P2PPacket.convertToCustomFormat(0) ,
                        P2PPacket.convertToCustomFormat(0) ,P2PPacket.convertToCustomFormat(0)))
        } else {
            myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(), deviceCmdType,
                    AVIOCtrlDefine.SMsgAVIoctrlPlayRecord.parseContent(0, P2PPacket.LongToBytes(0)))
        }
    }

    /**
     * 继续录播
     * @param deviceId String
     * @param eventListMode Boolean
     */
    fun recordReplayResume(deviceId: String, eventListMode: Boolean = false) {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        logI("recordReplayResume")
        val deviceCmdType = if (myCamera.myPlayOption.isLivePlaybackSameChannel) {
            //如果直播跟回放是同一通道，就发送新的录播指令
            66332
        } else {
            66330
        }
        // Mirrors recordReplayPause: event-list mode uses IO type 50, and normal mode sends
        // command 20 on deviceCmdType.
        if (eventListMode) {
            myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(), 50,
                    AVIOCtrlDefine.SMsgAVIoctrlPlayRecordEventList.parseContent(deviceCmdType ,
                        1 ,P2PPacket.convertToCustomFormat(0) ,
                        P2PPacket.convertToCustomFormat(0) ,P2PPacket.convertToCustomFormat(0)))
        } else {
            myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(), deviceCmdType,
                    AVIOCtrlDefine.SMsgAVIoctrlPlayRecord.parseContent(20, P2PPacket.LongToBytes(0)))
        }
    }

    /**
     * After this call, the voice-monitor methods return false until initVoiceMonitor runs again.
     */
    fun release() {
        mSoundOperateHelper?.release()
        mSoundOperateHelper = null
    }

    /**
     * The request is always sent on the default channel, and the stream channel that should send
     * the IDR frame is given in the payload; avChannel defaults to 0.
     */
    fun requestIdrFrame(deviceId: String , avChannel: Int = 0) {
        val myCamera = P2pCameraManager.getCameraById(deviceId) ?: run {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        logI("requestIdrFrame avChannel=$avChannel")
        myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(), 805306375,
            AVIOCTRLDEFs.SMsgAVIoctrlGetIDRFrameReq.parseContent(avChannel))
    }

    /**
     * 向设备请求所有通道的IDR关键帧。
     *
     * 该方法用于向设备（IPC）发送IDR帧请求命令，请求设备发送所有视频流通道的IDR帧。IDR帧是视频编码中的一种类型，包含了一个完整的图像数据，用于视频流的关键帧。
     *
     * 请求前会检查设备信息是否已初始化。如果指定设备ID的摄像头信息为空，则只打印错误日志。
     *
     * @param deviceId 设备的唯一标识符，用于查找和管理设备实例。
     */
    fun requestIdrFramesAllChannels(deviceId: String) {
        val myCamera = P2pCameraManager.getCameraById(deviceId) ?: run {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        // The count comes from the device type; for example a count of 3 sends three requests for
        // channels 0, 1 and 2, and a count of 0 sends none. Each call to requestIdrFrame looks up
        // the camera again.
        val channelCount = myCamera.deviceType.getStreamChannelCount()
        for (i in 0 until channelCount) {
            requestIdrFrame(deviceId, i)
        }
    }

    /**
     * 开始录屏
     * @param deviceId String
     * @param avChannel Int
     * @param recordPath String
     * @param hasAudio Boolean
     * @param screenRecordListener MYScreenRecordListener?
     */
    fun screenRecord(
        deviceId: String,
        avChannel: Int,
        recordPath: String,
        hasAudio: Boolean,
        screenRecordListener: MYScreenRecordListener?
    ) {
        val myCamera = P2pCameraManager.getCameraById(deviceId) ?: run {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        logI("screenRecord")
        // Any recording already running on this channel is stopped before a new ScreenRecordThread
        // starts on it.
        myCamera.TK_stopRecording(avChannel)
        // Only channel 0 gets an IDR request here, so the recording on that channel can begin from
        // a full frame; other channels start without one.
        if (avChannel == 0) {
            requestIdrFrame(deviceId, 0)
        }
        val screenRecordThread = ScreenRecordThread(recordPath, hasAudio, myCamera, avChannel, screenRecordListener)
        screenRecordThread.start()
    }

    /**
     * 截图(软截图)
     *
     * @param isLosslessImageQuality Boolean 默认为false (是否无损画质)
     */
    fun screenshot(deviceId: String, avChannel: Int, snapshotPath: String, isLosslessImageQuality: Boolean = false): MYScreenShotEnum {
        // The camera check comes before the path check, so a missing camera returns FAIL_M_1 even
        // when the path is also empty.
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return MYScreenShotEnum.FAIL_M_1 //截图失败
        }
        if(TextUtils.isEmpty(snapshotPath)) {
            return MYScreenShotEnum.FAIL_M_4 //文件路径不合法
        }
        // Lossless mode passes 12 * 1000 * 1000 as the third argument; the default mode passes 0
        // and asks for JPEG compression.
        val screenShot = if (isLosslessImageQuality) {
            myCamera.TK_setSnapshotByCurrentBitmap(avChannel, snapshotPath, 12 * 1000 * 1000.toLong())
        } else {
            myCamera.TK_setSnapshotByCurrentBitmap(avChannel, snapshotPath, 0, Bitmap.CompressFormat.JPEG)
        }
        logI("截图是否成功 :" + screenShot + ", 通道： " + avChannel)
        return if (screenShot) {
            MYScreenShotEnum.SUCCESS //截图成功
        } else {
            MYScreenShotEnum.FAIL_M_1 //截图失败
        }
    }

    /**
     * 异步方式进行截图
     *
     * @param snapshotData SnapshotData
     * @param isLosslessImageQuality Boolean 默认为false (是否无损画质)
     * @param listener MYScreenshotListener
     */
    fun screenshotAsync(deviceId: String, snapshotData: SnapshotData, isLosslessImageQuality: Boolean = false, listener: MYScreenshotListener) {
        // Unlike screenshot, failures are reported through the listener instead of a return value,
        // and the capture runs on a new background thread.
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            listener.onResult(MYScreenShotEnum.FAIL_M_1)
            return
        }
        val params = snapshotData.params
        if (params.isNullOrEmpty()) {
            listener.onResult(MYScreenShotEnum.FAIL_M_4)
            return
        }
        // A plain thread is used so the snapshots, run one after another, do not block the caller;
        // the result is then posted back through the handler.
        thread {
            val successList = ArrayList<String>()
            for (param in params) {
                // Entries with no path or with channel -1 are skipped without being counted as
                // failures.
                if (param.path.isNullOrEmpty() || param.channel == -1) {
                    continue
                }
                // The target file is created before the snapshot is written to its path.
                FileUtils.createNewFile(param.path)
                val screenShot = if (isLosslessImageQuality) {
                    myCamera.TK_setSnapshotByCurrentBitmap(param.channel, param.path,
                        12 * 1000 * 1000.toLong())
                } else {
                    myCamera.TK_setSnapshotByCurrentBitmap(param.channel, param.path, 0, Bitmap.CompressFormat.JPEG)
                }
                LogUtils.d(TAG, "snap shot: channel:${param.channel} isPng:$isLosslessImageQuality,path:${param.path} result:$screenShot")
                if (screenShot) {
                    successList.add(param.path)
                }
            }
            getHandler()?.post {
                // SUCCESS is reported when at least one snapshot worked, along with only the paths
                // that succeeded; for example two requested and one written gives SUCCESS with one
                // path. FAIL_M_1 is reported only when none succeeded.
                if (successList.isNotEmpty()) {
                    listener.onResult(MYScreenShotEnum.SUCCESS, successList)
                } else {
                    listener.onResult(MYScreenShotEnum.FAIL_M_1)
                }
            }
        }
    }

    fun setAppCameraState(deviceInfo: MYDeviceInfo?, state: Int) {
        // A null deviceInfo maps to "" and returns at the lookup; state is sent as-is with 0 as
        // the first payload field.
        val myCamera = P2pCameraManager.getCameraById(deviceInfo?.deviceId ?: "") ?: return
        myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(), 805306444,
                AVIOCtrlDefine.SMsgAVIoctrlCloseAppCameraReq.parseContent( 0 , state))
    }

    fun setSupportPTZRotationInfo(
        deviceInfo: MYDeviceInfo?,
        support: Boolean,
        isFlip: Boolean,
        listener: MYPtzPositionListener?
    ) {
        // When support is false, null is registered, which clears any earlier position listener;
        // isFlip is passed in both cases.
        if (support) {
            getHandler()?.let {
                it.setMYPtzPositionListener(isFlip, listener)
            }
        } else {
            getHandler()?.let {
                it.setMYPtzPositionListener(isFlip, null)
            }
        }
    }

    fun setVideoCallInfo(deviceInfo: MYDeviceInfo, userId: String, keyNo: Int, messageId: String) {
        // A missing camera makes the send a no-op through the safe call, without logging.
        val myCamera = P2pCameraManager.getCameraById(deviceInfo.deviceId)
        myCamera?.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(),
            854,
            AVIOCtrlDefine.SMsgAVIoctrlGetVideocallInfoReg.parseContent( 0 , userId , keyNo , messageId))
    }

    fun setVideoCallStart(deviceInfo: MYDeviceInfo?) {
        // The numeric fields in this start request are fixed here and cannot be set by the caller.
        val myCamera = P2pCameraManager.getCameraById(deviceInfo?.deviceId ?: "") ?: return
        myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(),
            850,
            AVIOCtrlDefine.SMsgAVIoctrlGetVideoCallStartReq.parseContent(0, 2, 15, 200000, 240, 0, 1))
    }

    fun setVideoCallStop(deviceInfo: MYDeviceInfo?) {
        val myCamera = P2pCameraManager.getCameraById(deviceInfo?.deviceId ?: "") ?: return
        // The stop request carries four zero bytes as its payload.
        myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(),
            852 , ByteArray(4))
    }

    /**
     * 设置清晰度
     * @param deviceId String
     * @param videoDefinition MYVideoDefinitionEnum
     * @param videoDefinitionListener MYSetVideoDefinitionListener?
     */
    fun setVideoDefinition(deviceId: String, videoDefinition: MYVideoDefinitionEnum,
                           videoDefinitionListener: MYSetVideoDefinitionListener?) {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        logI("设置清晰度 = ${videoDefinition.code}")
        // The chosen code is stored in ReduceBitrateHelper.tempQuality before the request is sent,
        // whether or not the device later accepts it.
        ReduceBitrateHelper.tempQuality = videoDefinition.code
        getHandler()?.let {
            it.setVideoDefinitionListener(videoDefinitionListener)
        }
        CameraIOCtrlUtil.commandSetStreamReq(myCamera, defaultAvChannel.invoke(), videoDefinition.code)
    }

    /**
     * isLivePlaybackSameChannel comes from the caller here, defaulting to true, instead of from
     * the camera's play option as in the other playback methods.
     */
    fun startPlayback(deviceId: String, startBackTime: Long, isBackStart: Boolean, isLivePlaybackSameChannel: Boolean = true,
        eventListMode: Boolean = false, startEventListTime: Long = 0, endEventListTime: Long = 0, listener: MYPlaybackListener? = null) {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        getHandler()?.let {
            it.mMYPlaybackListener = listener
        }
        logI("是否回放第一次拖动 = $isBackStart ,是否事件列表模式 = $eventListMode 开始回放时间：$startBackTime")
        logI("isLivePlaybackSameChannel = $isLivePlaybackSameChannel ,defaultAvChannel = ${defaultAvChannel.invoke()}")
        // Order matters: isBackStart wins over eventListMode. For example isBackStart = false and
        // eventListMode = false gives 6, and isBackStart = true gives 16 even in event-list mode.
        val command = when {
            isBackStart -> {
                //第一次进回放
                16
            }
            eventListMode -> {
                //事件列表模式
                48
            }
            else -> {
                6
            }
        }
        val deviceCmdType = if (isLivePlaybackSameChannel) {
            //如果直播跟回放是同一通道，就发送新的录播指令
            66332
        } else {
            66330
        }
        // In event-list mode, the computed command is not used: the request always goes out with
        // IO type 66332, deviceCmdType is sent inside the payload, and the three times are
        // converted with convertToCustomFormat.
        if (eventListMode) {
            myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(), 66332,
                    AVIOCtrlDefine.SMsgAVIoctrlPlayRecordEventList.parseContent(deviceCmdType ,
                        1 ,P2PPacket.convertToCustomFormat(startBackTime) ,
                        P2PPacket.convertToCustomFormat(startEventListTime) ,P2PPacket.convertToCustomFormat(endEventListTime)))
        } else {
            logI("typeCmd = $deviceCmdType ,command = $command")
            // Normal mode sends the command together with startBackTime as bytes; for example same
            // channel with command 6 sends IO type 66332 carrying 6.
            myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke(), deviceCmdType,
                    AVIOCtrlDefine.SMsgAVIoctrlPlayRecord.parseContent(command, P2PPacket.LongToBytes(startBackTime)))
        }
    }

    fun stopIntercom(deviceId: String) {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        logI("stopIntercom")
        // Reverses intercom: the phone-to-device stream stops first, the audio route is cleared,
        // and phone playback restarts on channel 0 through openVoice.
        myCamera.TK_stopSoundToDevice(defaultAvChannel.invoke())
        audioRouteHelper.invoke().applyNone()
        openVoice(0)
    }

    fun stopScreenRecord(deviceId: String, avChannel: Int) : Boolean {
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return false
        }
        logI("stopScreenRecord")
        // Returns what TK_stopRecording reports; false is also returned when the camera is not
        // found.
        return myCamera.TK_stopRecording(avChannel)
    }

    /**
     * 停止声音监控
     * @param deviceId String
     * @return Boolean
     */
    fun stopVoiceMonitor(deviceId: String , isCardBack: Boolean = false) : Boolean {
        logI("stopVoiceMonitor, isCardBack = $isCardBack")
        if (mSoundOperateHelper == null) {
            logE("请先初始化监听 initVoiceMonitor")
            return false
        }
        val myCamera = P2pCameraManager.getCameraById(deviceId)
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return false
        }
        // Mirrors openVoiceMonitor: command 18 is sent during SD-card playback, and audio to the
        // phone is then disabled through the helper.
        if (isCardBack) { //sd卡录播
            myCamera.TK_sendIOCtrlToChannel(defaultAvChannel.invoke() ,
                if (myCamera.myPlayOption.isLivePlaybackSameChannel) {
                    //如果直播跟回放是同一通道，就发送新的录播指令
                    66332
                } else {
                    66330
                } , AVIOCtrlDefine.SMsgAVIoctrlPlayRecord.parseContent(18 , P2PPacket.LongToBytes(0)))
        }
        return mSoundOperateHelper!!.setSoundToPhoneEnabled(false)
    }

    fun syncPhoneTime2Device(mMYCamera: MYCamera?) {
        // The method continues only when the camera is null or in local mode; a null camera still
        // computes the time, but the send below is then skipped by the safe call.
        if (mMYCamera != null && !mMYCamera.isLocalMode) {
            return
        }
        val ic = Calendar.getInstance()
        val offset: Int = ic.getTimeZone().getOffset(ic.getTimeInMillis())
        // Subtracts eight hours and adds the phone's current zone offset, then converts to
        // seconds; for example a phone at UTC+8 has an offset of 28,800,000 ms, so the two cancel
        // out and the result is the plain epoch seconds.
        val currentTime = (System.currentTimeMillis() - 8 * 60 * 60 * 1000 + offset) / 1000
        logI("同步手机时间 ，currentTime = $currentTime")
        mMYCamera?.TK_sendIOCtrlToChannel(
            defaultAvChannel.invoke(),
            32777,
            Packet.longToByteArray_Little(currentTime)
        )
    }
}
