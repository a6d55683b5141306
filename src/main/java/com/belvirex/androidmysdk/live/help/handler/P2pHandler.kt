/*
 * Turns messages posted from IOTC and media callbacks into callbacks on the main looper. Session
 * and channel states go through dealConnectState, which rewrites the shared MyConnectState and
 * notifies both connect listeners. IO control replies are switched on their type, read as
 * little-endian fields and passed to the listener field for that request, or handed to
 * PlayBackHelp or ReduceBitrateHelper. A caller sets a listener before sending a request, and each
 * reply goes to whatever listener is set when it arrives. clearActivityListeners and
 * clearTimelineListeners empty those slots, and resetLoadTime restarts the timing shown in connect
 * details.
 */
package com.belvirex.androidmysdk.live.help.handler

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYConnectEnum
import com.belvirex.androidmysdk.live.bean.MYConnectErrorEnum
import com.belvirex.androidmysdk.live.bean.MYVideoCallStateEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.bean.Operators
import com.belvirex.androidmysdk.live.bean.PtzPosition
import com.belvirex.androidmysdk.live.help.ReduceBitrateHelper
import com.belvirex.androidmysdk.live.listener.ConnectSelfListener
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYBitRateListener
import com.belvirex.androidmysdk.live.listener.MYBooleanResultListener
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.live.listener.MYGetDetectEventVideoListener
import com.belvirex.androidmysdk.live.listener.MYGetMoveDetectListListener
import com.belvirex.androidmysdk.live.listener.MYGetOperatorsAndSignalsListener
import com.belvirex.androidmysdk.live.listener.MYGetRecordFilesListListener
import com.belvirex.androidmysdk.live.listener.MYGetSDCardInfoListener
import com.belvirex.androidmysdk.live.listener.MYGetTimeZoneListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoCallListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYIntegerResultListener
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYPlaybackListener
import com.belvirex.androidmysdk.live.listener.MYPtzPositionListener
import com.belvirex.androidmysdk.live.listener.MYSDCardStateListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.P2PHandlerEventListener
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener
import com.belvirex.androidmysdk.live.playback.PlayBackHelp
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.Camera
import com.tutk.IOTC.Packet
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

/**
 * 直播连接的消息中心：IOTC 监听(SimpleIRegisterIOTCListener)与媒体监听把会话、通道、IO 控制回复和码率
 * 作为消息发到这里，在主线程上变成连接状态和各请求监听的回调。设备回复的类型为请求类型加一。
 */
class P2pHandler(
    private val myCamera: MYCamera,
    private val eventListener: P2PHandlerEventListener?
) : Handler(Looper.getMainLooper()) {

    /** 下一个连上的通道是否本次连接的第一个通道 */
    @Volatile
    var firstConnectChannel = true

    /** 各通道连接进度的描述，用于问题排查 */
    val mConnectDetailMap: MutableMap<Int, String> = ConcurrentHashMap()

    /**
     * Start of the current connect attempt; detailedDesc shows the milliseconds elapsed since it.
     */
    private var mLoadTime = System.currentTimeMillis()
    /**
     * Gets only the shared state; ConnectSelfListener below also gets the channel number.
     */
    private var mMYConnectListener: MYConnectListener? = null
    private var mConnectSelfListener: ConnectSelfListener? = null

    /**
     * Request listeners that a caller assigns before sending the matching request; each reply goes
     * to whatever is assigned when it arrives, and clearActivityListeners empties all of these.
     */
    var mBitRateListener: MYBitRateListener? = null
    var mMYGetVideoCallListener: MYGetVideoCallListener? = null
    var mMYOverexposureListener: MYIntegerResultListener? = null
    var mGetOpticalZoomListener: MYIntegerResultListener? = null
    var mSetOpticalZoomListener: MYIntegerResultListener? = null
    var mGetVolumeListener: GetVolumeListener? = null
    var mSetVolumeListener: SetVolumeListener? = null
    var mOpenWipersListener: MYBooleanResultListener? = null
    var mGetOperatorsAndSignalsListener: MYGetOperatorsAndSignalsListener? = null
    var mGetSDCardInfoListener: MYGetSDCardInfoListener? = null
    var mSupportEventIncrementListener: SupportEventIncrementListener? = null
    var mMYGetTimeZoneListener: MYGetTimeZoneListener? = null
    var mMYPlaybackListener: MYPlaybackListener? = null

    /** 按时间区间查询侦测事件时回复所依据的零点(秒) */
    var mSearchDataZeroTime = 0L

    /** 设备时区，连接后由时区查询得到 */
    var deviceTimeZone: TimeZone? = null
        /**
         * Only receiverDeviceTimeZone writes it, and both time zone replies reach that method
         * through timeZoneListener.
         */
        private set

    /**
     * One slot per request kind, so setting a listener replaces any earlier one still waiting for
     * its reply.
     */
    private var mSdStateListener: MYSDCardStateListener? = null
    private var mGetVideoDefinitionListener: MYGetVideoDefinitionListener? = null
    private var mSetVideoDefinitionListener: MYSetVideoDefinitionListener? = null
    private var mMYIntercomListener: MYIntercomListener? = null
    private var mMYPtzPositionListener: MYPtzPositionListener? = null
    /**
     * Copied into every PtzPosition built from a position reply.
     */
    private var mPtzFlip = false

    /**
     * Page queries and timeline queries keep separate listener and zero-time pairs; on a reply,
     * the page zero time is used whenever the page listener is set.
     */
    private var mRecordFilesListener: MYGetRecordFilesListListener? = null
    private var mRecordFilesZeroTime = 0L
    private var mTimelineRecordFilesListener: MYGetRecordFilesListListener? = null
    private var mTimelineRecordFilesZeroTime = 0L
    private var mMoveDetectListener: MYGetMoveDetectListListener? = null
    private var mMoveDetectZeroTime = 0L
    private var mTimelineMoveDetectListener: MYGetMoveDetectListListener? = null
    private var mTimelineMoveDetectZeroTime = 0L
    private var mDetectEventListener: MYGetDetectEventVideoListener? = null
    /**
     * Whether each event query said the device reports event end; handleDetectEvents gets the two
     * flags ORed together.
     */
    private var mDetectSupportEventEnd = false
    private var mTimelineDetectEventListener: MYGetDetectEventVideoListener? = null
    private var mTimelineDetectSupportEventEnd = false

    /**
     * Call when a connect attempt begins, so elapsed times restart at zero and old per-channel
     * details are dropped.
     */
    fun resetLoadTime() {
        mLoadTime = System.currentTimeMillis()
        mConnectDetailMap.clear()
    }

    fun setMYConnectListener(listener: MYConnectListener?) {
        mMYConnectListener = listener
    }

    fun setConnectListener(listener: ConnectSelfListener?) {
        mConnectSelfListener = listener
    }

    fun setSdStateListener(listener: MYSDCardStateListener?) {
        mSdStateListener = listener
    }

    fun getVideoDefinitionListener(listener: MYGetVideoDefinitionListener?) {
        mGetVideoDefinitionListener = listener
    }

    fun setVideoDefinitionListener(listener: MYSetVideoDefinitionListener?) {
        mSetVideoDefinitionListener = listener
    }

    fun setMYIntercomListener(listener: MYIntercomListener?) {
        mMYIntercomListener = listener
    }

    /**
     * The flip setting is stored with the listener, so later replies use the value from the latest
     * call.
     */
    fun setMYPtzPositionListener(isFlip: Boolean, listener: MYPtzPositionListener?) {
        mPtzFlip = isFlip
        mMYPtzPositionListener = listener
    }

    /**
     * Replaces any earlier listener and zero time together.
     */
    fun setMYGetRecordFilesListListener(listener: MYGetRecordFilesListListener?, zeroTime: Long) {
        mRecordFilesListener = listener
        mRecordFilesZeroTime = zeroTime
    }

    fun setTimelineRecordFilesListListener(listener: MYGetRecordFilesListListener?, zeroTime: Long) {
        mTimelineRecordFilesListener = listener
        mTimelineRecordFilesZeroTime = zeroTime
    }

    fun setMYGetMoveDetectListListener(listener: MYGetMoveDetectListListener?, zeroTime: Long) {
        mMoveDetectListener = listener
        mMoveDetectZeroTime = zeroTime
    }

    fun setTimelineMoveDetectListListener(listener: MYGetMoveDetectListListener?, zeroTime: Long) {
        mTimelineMoveDetectListener = listener
        mTimelineMoveDetectZeroTime = zeroTime
    }

    fun setMYGetDetectEventVideoListener(listener: MYGetDetectEventVideoListener?, supportEventEnd: Boolean) {
        mDetectEventListener = listener
        mDetectSupportEventEnd = supportEventEnd
    }

    fun setTimelineDetectEventVideoListener(listener: MYGetDetectEventVideoListener?, supportEventEnd: Boolean) {
        mTimelineDetectEventListener = listener
        mTimelineDetectSupportEventEnd = supportEventEnd
    }

    /**
     * Public, and also called for each time zone reply by timeZoneListener; a null zone clears the
     * stored one.
     */
    fun receiverDeviceTimeZone(timeZone: TimeZone?) {
        deviceTimeZone = timeZone
    }

    /** 页面销毁时清掉页面设置的请求监听 */
    fun clearActivityListeners() {
        // Timeline listeners, both connect listeners, mSearchDataZeroTime and deviceTimeZone are
        // left unchanged.
        mMYOverexposureListener = null
        mGetOpticalZoomListener = null
        mSetOpticalZoomListener = null
        mGetVolumeListener = null
        mSetVolumeListener = null
        mOpenWipersListener = null
        mGetOperatorsAndSignalsListener = null
        mGetSDCardInfoListener = null
        mSupportEventIncrementListener = null
        mMYGetTimeZoneListener = null
        mMYPlaybackListener = null
        mSdStateListener = null
        mGetVideoDefinitionListener = null
        mSetVideoDefinitionListener = null
        mMYIntercomListener = null
        mMYPtzPositionListener = null
        mRecordFilesListener = null
        mMoveDetectListener = null
        mDetectEventListener = null
        mBitRateListener = null
        mMYGetVideoCallListener = null
    }

    fun clearTimelineListeners() {
        // Page listeners stay; together with clearActivityListeners this clears every request
        // listener except the two connect listeners.
        mTimelineRecordFilesListener = null
        mTimelineMoveDetectListener = null
        mTimelineDetectEventListener = null
    }

    /**
     * 更新连接状态并通知：[connectEnum] 为空而有 [errorEnum] 时为失败。
     */
    fun dealConnectState(connectEnum: MYConnectEnum?, errorEnum: MYConnectErrorEnum?, avChannel: Int) {
        // A null connectEnum with an error means FAILED; with both null the stored state stays and
        // only the error resets to default.
        if (connectEnum != null) {
            MyConnectState.connectEnum = connectEnum
        } else if (errorEnum != null) {
            MyConnectState.connectEnum = MYConnectEnum.CONNECT_STATE_FAILED
        }
        MyConnectState.errorConnectEnum = errorEnum ?: MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT
        // True only for the first channel to reach LIVEDING while firstConnectChannel is true: ch0
        // going live sets it and clears the flag, so ch1 going live right after gets false.
        MyConnectState.firstStartConnected = connectEnum == MYConnectEnum.CONNECT_STATE_LIVEDING && firstConnectChannel
        if (MyConnectState.firstStartConnected) firstConnectChannel = false
        // The error name wins, so a wrong password gives CONNECT_ERROR_STATE_ERROR_PASSWORD as
        // stateDesc.
        MyConnectState.stateDesc = (errorEnum ?: connectEnum)?.name ?: ""
        // For example, ch1 going live 850 ms after resetLoadTime gives "ch1 850ms".
        MyConnectState.detailedDesc = "ch$avChannel ${System.currentTimeMillis() - mLoadTime}ms"
        // Keeps only each channel's latest step.
        mConnectDetailMap[avChannel] = MyConnectState.stateDesc
        // MyConnectState is one shared instance rewritten on each call, so a listener that stores
        // it sees later changes and should copy the fields it needs.
        mConnectSelfListener?.connectState(MyConnectState, avChannel)
        mMYConnectListener?.connectState(MyConnectState)
    }

    override fun handleMessage(msg: Message) {
        // A session message carries its state in arg1; channel and IO control messages carry the
        // channel in arg1 and the state or IO type in arg2; other codes are ignored.
        when (msg.what) {
            MSG_BIT_RATE -> {
                val data = msg.data
                // The bitrate helper sees the bundle before the listener, which gets its avChannel
                // and bitRate entries.
                ReduceBitrateHelper.setBitrate(data)
                mBitRateListener?.onBitRate(data.getInt("avChannel"), data.getLong("bitRate"))
            }
            MSG_SESSION -> onSession(msg.arg1)
            MSG_CHANNEL -> onChannel(msg.arg1, msg.arg2)
            // Any non-negative arg2 reports success; a negative one, such as -1, reports failure.
            MSG_START_CHANNEL -> mMYIntercomListener?.onResult(msg.arg2 >= 0)
            // A missing payload becomes zero bytes, so every length check below rejects it instead
            // of reading null.
            MSG_IOCTRL -> onIOCtrl(msg.arg1, msg.arg2, msg.data.getByteArray(KEY_DATA) ?: ByteArray(0))
        }
    }

    private fun onSession(state: Int) {
        // Unlisted session states are ignored; every session-level state is reported on channel 0.
        when (state) {
            Camera.CONNECTION_STATE_CONNECTING -> dealConnectState(MYConnectEnum.CONNECT_STATE_CONNECTING, null, 0)
            Camera.CONNECTION_STATE_CONNECTED -> dealConnectState(MYConnectEnum.CONNECT_STATE_SESSIONED, null, 0)
            Camera.CONNECTION_STATE_WRONG_PASSWORD -> dealConnectState(null, MYConnectErrorEnum.CONNECT_ERROR_STATE_ERROR_PASSWORD, 0)
            Camera.CONNECTION_STATE_TIMEOUT -> dealConnectState(null, MYConnectErrorEnum.CONNECT_ERROR_STATE_TIMEOUT, 0)
            // Unknown device and failed connect both count as offline.
            Camera.CONNECTION_STATE_UNKNOWN_DEVICE, Camera.CONNECTION_STATE_CONNECT_FAILED ->
                dealConnectState(null, MYConnectErrorEnum.CONNECT_ERROR_STATE_OFFLINE, 0)
            // Disconnect only updates the channel-0 detail; neither connect listener is told.
            Camera.CONNECTION_STATE_DISCONNECTED -> mConnectDetailMap[0] = "disconnected"
        }
    }

    private fun onChannel(avChannel: Int, state: Int) {
        // Only CONNECTED is reported; another state, say 5, is stored as "channel state 5" without
        // a callback.
        if (state == Camera.CONNECTION_STATE_CONNECTED) {
            dealConnectState(MYConnectEnum.CONNECT_STATE_LIVEDING, null, avChannel)
        } else {
            mConnectDetailMap[avChannel] = "channel state $state"
        }
    }

    /**
     * Returns the little-endian int at offset, or null when fewer than four bytes remain; a 6-byte
     * reply has an int at 0 but not at 4.
     */
    private fun int(data: ByteArray, offset: Int): Int? =
        if (data.size >= offset + 4) Packet.byteArrayToInt_Little(data, offset) else null

    /**
     * No bounds check, so callers test the size first; reading at offset 4 needs at least 12
     * bytes.
     */
    private fun long(data: ByteArray, offset: Int): Long =
        ByteBuffer.wrap(data, offset, 8).order(ByteOrder.LITTLE_ENDIAN).long

    private fun onIOCtrl(avChannel: Int, type: Int, data: ByteArray) {
        when (type) {
            // Replies too short for their int are dropped without a callback.
            IOTYPE_GET_OVEREXPOSURE_RESP -> int(data, 0)?.let { mMYOverexposureListener?.onSuccess(it) }
            // Both zoom query replies go to the same get listener.
            IOTYPE_GET_ZOOM_RESP, IOTYPE_GET_ZOOM_THREE_RESP -> int(data, 0)?.let { mGetOpticalZoomListener?.onSuccess(it) }
            IOTYPE_SET_ZOOM_THREE_RESP -> int(data, 0)?.let { mSetOpticalZoomListener?.onSuccess(it) }
            IOTYPE_GET_VOLUME_RESP -> {
                // The payload holds mic first, then speaker, while the listener takes speaker
                // first.
                val mic = int(data, 0)
                val speaker = int(data, 4)
                // Fewer than 8 bytes reports failure.
                if (mic != null && speaker != null) {
                    mGetVolumeListener?.onGetVolumeSuccess(speaker, mic)
                } else {
                    mGetVolumeListener?.onGetVolumeFailure("result data error")
                }
            }
            IOTYPE_SET_VOLUME_RESP -> {
                // Zero is success; a short reply reads as null, which is not 0, so it fails with
                // "result null".
                if (int(data, 0) == 0) mSetVolumeListener?.onSetVolumeSuccess()
                else mSetVolumeListener?.onSetVolumeFailure("result ${int(data, 0)}")
            }
            // A short reply counts as false.
            IOTYPE_WIPER_CLEAN_RESP -> mOpenWipersListener?.onResult(int(data, 0) == 0)
            IOTYPE_GET_OPERATORS_RESP -> {
                // A missing code drops the reply; an unknown code gives a null operator, and a
                // missing signal gives 0.
                val code = int(data, 0) ?: return
                mGetOperatorsAndSignalsListener?.onResult(Operators.values().firstOrNull { it.code == code }, int(data, 4) ?: 0)
            }
            IOTYPE_GET_SDCARD_INFO_RESP -> {
                val result = int(data, 0) ?: return
                // Timestamps are optional: 20 bytes give both, 12 give only the first, and fewer
                // give 0.
                val stateChangeTs = if (data.size >= 12) long(data, 4) else 0L
                val earliestRecordTs = if (data.size >= 20) long(data, 12) else 0L
                mGetSDCardInfoListener?.onResult(result, stateChangeTs, earliestRecordTs)
            }
            // Shorter replies are ignored; PlayBackHelp parses the whole buffer.
            IOTYPE_DEVINFO_RESP -> if (data.size >= 50) mSdStateListener?.onResult(PlayBackHelp.parseSDCardState(data))
            // Any non-zero first int means supported; a short reply means not supported.
            IOTYPE_GET_EVENT_INC_CAP_RESP -> mSupportEventIncrementListener?.onResult((int(data, 0) ?: 0) != 0)
            // Both formats pass through timeZoneListener, so deviceTimeZone is kept even when no
            // page listener is set.
            IOTYPE_GET_TIMEZONE_RESP -> PlayBackHelp.handleDeviceTimezone(data, timeZoneListener())
            IOTYPE_GET_NEW_TIMEZONE_RESP -> PlayBackHelp.handleNewDeviceTimezone(data, timeZoneListener())
            // Needs at least 5 bytes; the quality is the single byte at offset 4, and a value
            // matching no MYVideoDefinitionEnum code is dropped.
            IOTYPE_GET_STREAMCTRL_RESP -> if (data.size > 4) {
                val quality = data[4].toInt()
                MYVideoDefinitionEnum.values().firstOrNull { it.code == quality }?.let { mGetVideoDefinitionListener?.getVideoDefinition(it) }
            }
            // This result int sits at offset 4; under 8 bytes it is null and reports false.
            IOTYPE_SET_STREAMCTRL_RESP -> mSetVideoDefinitionListener?.onResult(int(data, 4) == 0)
            // The lambda lets PlayBackHelp ask the event listener to open voice.
            IOTYPE_RECORD_PLAYCONTROL_RESP, IOTYPE_RECORD_PLAYCONTROL_SAME_CHANNEL_RESP ->
                PlayBackHelp.handlePlaybackCallback(data, mMYPlaybackListener) { eventListener?.openVoice(it) }
            // Both listeners are passed; the zero time is the page query's when its listener is
            // set, else the timeline's.
            IOTYPE_LISTEVENT_RESP, IOTYPE_LISTEVENT_BY_TIME_RESP -> PlayBackHelp.searchPlayBackVideo(
                data, if (mRecordFilesListener != null) mRecordFilesZeroTime else mTimelineRecordFilesZeroTime,
                mRecordFilesListener, mTimelineRecordFilesListener
            )
            IOTYPE_ALARM_RECORD_RESP -> {
                // Picks the zero time the same way as the record file list.
                PlayBackHelp.handleAlarmRecord(
                    data, if (mMoveDetectListener != null) mMoveDetectZeroTime else mTimelineMoveDetectZeroTime,
                    mMoveDetectListener, mTimelineMoveDetectListener
                )
            }
            // Detect events use mSearchDataZeroTime, set by callers, instead of a per-listener
            // zero time, and read end times if either query said they are supported.
            IOTYPE_EVENT_RECORD_LIST_RESP, IOTYPE_EVENT_RECORD_LIST_BY_TIME_RESP -> PlayBackHelp.handleDetectEvents(
                data, mSearchDataZeroTime, myCamera.lowPowerDevice, mDetectSupportEventEnd || mTimelineDetectSupportEventEnd,
                mDetectEventListener, mTimelineDetectEventListener
            )
            IOTYPE_PTZ_POSITION_RESP -> {
                // Six ints need 24 bytes; this check is what keeps the !! reads below from
                // failing.
                if (data.size < 24) return
                val position = PtzPosition(
                    mPtzFlip, int(data, 0)!!, int(data, 4)!!, int(data, 8)!!, int(data, 12)!!, int(data, 16)!!, int(data, 20)!!
                )
                // The first argument is always null here; status comes from the parsed position.
                mMYPtzPositionListener?.onResult(null, position.status, position)
            }
            // The start answer's value is the device's result code (0: call taken), as the app reads it.
            IOTYPE_VIDEOCALL_START_RESP -> mMYGetVideoCallListener?.getState(MYVideoCallStateEnum.VIDEOCALLSTART_RESP, int(data, 0))
            // The remaining video call messages hand the raw bytes to the listener to parse.
            IOTYPE_VIDEOCALL_STOP_REQ -> mMYGetVideoCallListener?.getState(MYVideoCallStateEnum.VIDEOCALLSTOP_REQ, data)
            IOTYPE_VIDEOCALL_STOP_RESP -> mMYGetVideoCallListener?.getState(MYVideoCallStateEnum.VIDEOCALLSTOP_RESP, data)
            IOTYPE_VIDEOCALL_INFO_RESP -> mMYGetVideoCallListener?.getState(MYVideoCallStateEnum.VIDEOCALLINFO_RESP, data)
            IOTYPE_CLOSE_APP_CAMERA_RESP -> mMYGetVideoCallListener?.getState(MYVideoCallStateEnum.CLOSE_APP_CAMERA_RESP, data)
            // Video quality replies go to ReduceBitrateHelper keyed by device id, not to a
            // listener.
            IOTYPE_GET_VIDEO_QUALITY_RESP -> ReduceBitrateHelper.largeGetVideoQualityResp(myCamera.deviceId, data)
            IOTYPE_SET_VIDEO_QUALITY_RESP -> ReduceBitrateHelper.setVideoQualityResp(myCamera.deviceId, data)
            else -> LogUtils.v(TAG, "ioctrl 0x${Integer.toHexString(type)} on ch$avChannel, ${data.size} bytes")
        }
    }

    /** 时区结果先记录到 handler，再交给页面的监听 */
    private fun timeZoneListener() = object : MYGetTimeZoneListener {
        // A new object per reply that reads mMYGetTimeZoneListener only when the zone arrives, so
        // a listener set in the meantime is used.
        override fun onGetTimeZone(zone: TimeZone?) {
            receiverDeviceTimeZone(zone)
            mMYGetTimeZoneListener?.onGetTimeZone(zone)
        }
    }

    companion object {
        private val TAG = LogConstant.getConnectTAGName("P2pHandler")

        /** MediaDataListener 发出的码率消息 */
        const val MSG_BIT_RATE = 99
        const val MSG_SESSION = 100
        const val MSG_CHANNEL = 101
        const val MSG_IOCTRL = 102
        const val MSG_START_CHANNEL = 103
        /**
         * Bundle key for IO control payloads: ioCtrlData writes it and handleMessage reads it.
         */
        const val KEY_DATA = "data"

        /**
         * Reply types matched in onIOCtrl; any other type is only logged with its channel and
         * size.
         */
        const val IOTYPE_VIDEOCALL_START_RESP = 851
        const val IOTYPE_VIDEOCALL_STOP_REQ = 852
        const val IOTYPE_VIDEOCALL_STOP_RESP = 853
        const val IOTYPE_VIDEOCALL_INFO_RESP = 855
        const val IOTYPE_GET_SDCARD_INFO_RESP = 2135
        const val IOTYPE_GET_TIMEZONE_RESP = 5025
        const val IOTYPE_GET_NEW_TIMEZONE_RESP = 5043
        const val IOTYPE_LISTEVENT_RESP = 66329
        const val IOTYPE_RECORD_PLAYCONTROL_RESP = 66331
        const val IOTYPE_RECORD_PLAYCONTROL_SAME_CHANNEL_RESP = 66333
        const val IOTYPE_SET_STREAMCTRL_RESP = 66337
        const val IOTYPE_GET_STREAMCTRL_RESP = 66339
        const val IOTYPE_DEVINFO_RESP = 66353
        const val IOTYPE_PTZ_POSITION_RESP = 69634
        const val IOTYPE_GET_ZOOM_RESP = 69636
        const val IOTYPE_GET_OVEREXPOSURE_RESP = 262291
        const val IOTYPE_ALARM_RECORD_RESP = 327697
        const val IOTYPE_EVENT_RECORD_LIST_RESP = 805306374
        const val IOTYPE_SET_VOLUME_RESP = 805306378
        const val IOTYPE_GET_VOLUME_RESP = 805306380
        const val IOTYPE_GET_ZOOM_THREE_RESP = 805306382
        const val IOTYPE_SET_ZOOM_THREE_RESP = 805306384
        const val IOTYPE_GET_VIDEO_QUALITY_RESP = 805306418
        const val IOTYPE_SET_VIDEO_QUALITY_RESP = 805306420
        const val IOTYPE_WIPER_CLEAN_RESP = 805306422
        const val IOTYPE_GET_OPERATORS_RESP = 805306425
        const val IOTYPE_CLOSE_APP_CAMERA_RESP = 805306445
        const val IOTYPE_GET_EVENT_INC_CAP_RESP = 805306447
        const val IOTYPE_LISTEVENT_BY_TIME_RESP = 805306449
        const val IOTYPE_EVENT_RECORD_LIST_BY_TIME_RESP = 805306451

        /** IO 控制回复作为消息的数据 */
        fun ioCtrlData(data: ByteArray?): Bundle = Bundle().apply { putByteArray(KEY_DATA, data) }
    }
}
