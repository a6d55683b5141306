/*
 * Watches decode results for one selected camera and steps its stream's bitrate level down while
 * playback struggles. enableReduceBitrate picks the device and resets state.
 * enableSetupChangeBitrate attaches the decode listener and sends a quality query. While a
 * decode-triggered query is pending, each quality response lowers declineLevel by 10 and sends the
 * new level; a level of 10 or less leads to onBitrateReduce, which notifies the listener once. All
 * state lives in this singleton, so only one device is tracked at a time.
 */
package com.belvirex.androidmysdk.live.help

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils

import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.listener.MYBitrateReduceListener
import com.belvirex.androidmysdk.live.listener.MediaDataListener
import com.belvirex.androidmysdk.util.BitRateCounter
import com.belvirex.androidmysdk.util.CommonUtil
import com.belvirex.androidmysdk.util.GlobalHandler
import com.belvirex.androidmysdk.util.TecnoUtils
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.Packet
import com.tutk.camera.AVIOCtrlDefine

@SuppressLint("StaticFieldLeak")
internal object ReduceBitrateHelper {
    private const val TAG = "MYSDK-ReduceBitrateHelper"
    //是否需要降码率判断
    private var enableBitrateReduction: Boolean = false

    /**
     * Device status taken from quality responses, or mapped by updateQuality (3→2, 1→1, 2→0);
     * below 2 the response handler does not step down.
     */
    private var jooanipcQuality: Int = 0 //状态

    /**
     * Starts at 100 and drops by 10 per qualifying response. The bitrate threshold is 150 *
     * declineLevel / 100, so level 80 gives 120.
     */
    var declineLevel: Int = 100 //当前低码率

    /**
     * Clamped to at least 1; only values above 1 make onBitrateReduce send the level-100 command.
     */
    private var onlineDevicesCount: Int = 1 //在线设备数量

    /**
     * One-shot gate so onBitrateReduce acts only once until resetData.
     */
    private var needShowDeclineDialog: Boolean = true

    /**
     * Once true, decode callbacks return early; set by onBitrateReduce, cleared by updateQuality
     * and resetData.
     */
    private var goBack100Percent: Boolean = false//恢复百分之百

    /**
     * Averaged value from setBitrate, compared with the declineLevel threshold.
     */
    private var mBitRate: Float = 0f //实时码率

    private var myDeviceInfo: MYDeviceInfo? = null

    private var mMYCamera: MYCamera? = null

    /**
     * Set by onBitrateReduce to stop decode-driven checks; cleared by resetData or by choosing
     * quality 3.
     */
    private var hasSendDeclineQuality = false

    /**
     * Quality value sent in getQuality's query.
     */
    private var saveQuality = 0 //保存当前清晰度

    private val currentRate = 150F //当前码率

    /**
     * True from a decode-triggered query until setVideoQualityResp; only then does
     * largeGetVideoQualityResp lower the level.
     */
    private var isSetQualityStatus = false //是否已经设置了降码率的对比状态

    private var firstHandler = true //是否第一次处理

    private var hasDrop = false //是否在视频中有丢帧

    private var fastChannel = 0

    /**
     * Set by setVideoQualityResp and updateQuality, cleared when the decode callback sends a
     * query, so only one query goes out per reply.
     */
    private var hasDropAndRetry = false //是否已经丢了视频帧 并重新收发命令

    /**
     * 0 means no high-cache period is being timed.
     */
    private var highCacheStartTimeMs = 0L

    private const val CACHE_TIME_MS = 100_000

    var mBitrateReduceListener: MYBitrateReduceListener? = null

    var tempQuality = 0

    /**
     * Lazy, so the hardware check runs once per process.
     */
    private val isSupport4kLazy by lazy {
        CommonUtil.support4KHardDecode()
    }

    //init region
    private fun isSupport4k(): Boolean  = isSupport4kLazy

    /**
     * Acts only for the camera matching myDeviceInfo. Example: at level 80, if mBitRate is 130
     * (above 120) or frames are dropping, and hasDropAndRetry is set, a quality query is sent. At
     * level 10 or less, onBitrateReduce runs instead.
     */
    private val onDecodeListener =
        MediaDataListener.DecodeResultListener { camera, avChannel, avFrame, cacheTimeMs, isDecodeSuccess, isDropping, isSoft ->
            val cameraById = P2pCameraManager.getCameraById(camera?.devUID ?: "")
            cameraById?.let {
                if (myDeviceInfo?.deviceId.equals(cameraById.deviceId)) {
                    // Runs for every matching callback, even when reduction is disabled.
                    handleHighCacheDropFrame(cameraById, avChannel, cacheTimeMs)
                    if (enableBitrateReduction && !hasSendDeclineQuality) {
                        if (goBack100Percent) {
                            LogUtils.i(TAG, "不用开始降")
                            return@DecodeResultListener
                        }
                        //软解或不支持4K硬解
                        if (isSoft || !isSupport4k()) {
                            hasDrop = true
                            if (declineLevel > 10) {
                                val baseRate = 150F * declineLevel.toFloat() / 100
                                if ((mBitRate > baseRate || isDropping) && hasDropAndRetry) {
                                    isSetQualityStatus = true
                                    getQuality()
                                    hasDropAndRetry = false
                                }
                            } else {
                                if (jooanipcQuality == 2) {
                                    if (firstHandler) {
                                        firstHandler = false
                                        LogUtils.i(TAG, "清晰度需要下降为高清")
                                    }
                                }
                                onBitrateReduce()
                            }
                        }
                    }
                }
            }

        }

    /**
     * @param fastChannel 发送清晰度命令使用的通道
     */
    internal fun enableSetupChangeBitrate(
        myCamera: MYCamera?,
        fastChannel: Int = 0,
        mediaDataListener: MediaDataListener?
    ) {
        LogUtils.d(TAG, "enableSetupChangeBitrate = $enableBitrateReduction")
        myCamera?.let {
            // Attaches only when the camera matches the device set by enableReduceBitrate, so that
            // call must come first.
            if (myDeviceInfo != null && it.deviceId == myDeviceInfo?.deviceId) {
                this.fastChannel = fastChannel
                mMYCamera = myCamera
                mediaDataListener?.setVideoDecodeResultListener(onDecodeListener)

                if (enableBitrateReduction) {
                    getQuality()
                }
            }
        }
    }

    private fun getQuality() {
        LogUtils.d(TAG, "getQuality")
        mMYCamera?.TK_sendIOCtrlToChannel( fastChannel,
            805306417,
            AVIOCtrlDefine.SMsgVideoQualityReq.parseContent(0, saveQuality, 0)
        )
    }

    /**
     * Drops frames once cacheTimeMs stays above CACHE_TIME_MS for 5 s in a row. Example: a high
     * sample at t=0 records the start, a high sample at t=5000 starts dropping and clears the
     * start, and any low sample in between restarts the count.
     */
    private fun handleHighCacheDropFrame(
        myCamera: MYCamera,
        avChannel: Int,
        cacheTimeMs: Long
    ) {
        if (TecnoUtils.isTecnoPhone()) {
            val timeMs = System.currentTimeMillis()


            if (cacheTimeMs > CACHE_TIME_MS) {
                if (highCacheStartTimeMs == 0L) {
                    highCacheStartTimeMs = timeMs
                } else {
                    if (timeMs - highCacheStartTimeMs >= 5_000L) {
                        LogUtils.i(
                            TAG,
                            "当前缓存时间连续超过5秒大于阈值，进行丢帧！ 当前缓存时间： $cacheTimeMs"
                        )
                        myCamera.TK_startDropFrame(avChannel)
                        highCacheStartTimeMs = 0L
                    }
                }
            } else {
                highCacheStartTimeMs = 0L
            }
        }
    }


    /**
     * Ends the reduction once: it optionally restores level 100, blocks further decode checks and
     * notifies the listener.
     */
    private fun onBitrateReduce() {
        if (needShowDeclineDialog) {
            needShowDeclineDialog = false
            if (onlineDevicesCount > 1) {
                sendDeclineBps(2, 100)
            } else {
                LogUtils.d(
                    TAG, "不需要发送降低码率的命令"
                )
            }
            goBack100Percent = true //准备退出 不在进行状态判断了
            // The listener is read when the posted block runs, so one cleared before then is not
            // called.
            GlobalHandler.post {
                if (mBitrateReduceListener != null) {
                    mBitrateReduceListener?.let {
                        it.onBitrateReduce(mMYCamera?.deviceId ?: "")
                    }
                }
            }

            hasSendDeclineQuality = true
        }
    }

    /**
     * Restores defaults but keeps the camera, device, listener and fastChannel.
     */
    private fun resetData() {
        isSetQualityStatus = false
        firstHandler = true
        hasSendDeclineQuality = false
        declineLevel = 100
        jooanipcQuality = 0
        onlineDevicesCount = 1
        goBack100Percent = false
        mBitRate = 0f
        hasDropAndRetry = false
        hasDrop = false
        needShowDeclineDialog = true
        saveQuality = 0
    }

    /**
     * Reports the current level to the listener before sending. Double and third camera types get
     * a second request with first argument 1, and real-third types one with 2.
     */
    private fun sendDeclineBps(quality: Int, level: Int) {
        LogUtils.d(TAG, "准备发送降低码率的命令: quality:$quality, level:$level")

        updateLevel()

        mMYCamera?.apply {
            TK_sendIOCtrlToChannel( fastChannel,
                805306419,
                AVIOCtrlDefine.SMsgVideoQualityReq.parseContent(0, quality, level)
            )
            when (deviceType) {
                MYDeviceTypeEnum.CAMERA_DOUBLE, MYDeviceTypeEnum.CAMERA_THIRD -> this.TK_sendIOCtrlToChannel(
                    fastChannel,
                    805306419,
                    AVIOCtrlDefine.SMsgVideoQualityReq.parseContent(1, quality, level)
                )

                MYDeviceTypeEnum.CAMERA_REAL_THIRD -> this.TK_sendIOCtrlToChannel(
                    fastChannel,
                    805306419,
                    AVIOCtrlDefine.SMsgVideoQualityReq.parseContent(2, quality, level)
                )

                else -> {}
            }
        }
    }

    private fun updateLevel() {
        mBitrateReduceListener?.updateQuality(declineLevel, jooanipcQuality)
    }

    //end region


    //region public

    /**
     * 开启或关闭降码率检测
     */
    fun enableReduceBitrate(
        deviceInfo: MYDeviceInfo?,
        enable: Boolean,
        listener: MYBitrateReduceListener
    ) {
        myDeviceInfo = deviceInfo
        enableBitrateReduction = enable
        if (enable) {
            mBitrateReduceListener = listener
        } else {
            mBitrateReduceListener = null
        }
        // Runs after the device and listener are replaced, so every enable or disable starts from
        // level 100.
        resetData()
    }

    fun largeGetVideoQualityResp(deviceId: String?, data: ByteArray?) {
        LogUtils.d(TAG, "largeGetVideoQualityResp")
        // Layout checked: int 0 must be 0, then little-endian ints at offset 8 (quality), 12
        // (level) and 16 (online count), which needs 20 bytes.
        if (Packet.byteArrayToInt_Little(data, 0) == 0) {
            if (data!!.size >= 20) {
                LogUtils.d(TAG, "largeGetVideoQualityResp11111")
                //低码率档
                val lowRate = ByteArray(4)
                //当前的清晰度
                val videoQuality = ByteArray(4)
                val onLineCount = ByteArray(4) //当前在线设备的数量
                System.arraycopy(data, 12, lowRate, 0, 4)
                System.arraycopy(data, 8, videoQuality, 0, 4)
                System.arraycopy(data, 16, onLineCount, 0, 4)
                val low = Packet.byteArrayToInt_Little(lowRate, 0) //当前的码率档
                val currentStatus = Packet.byteArrayToInt_Little(videoQuality, 0)
                val onlineCount = Packet.byteArrayToInt_Little(onLineCount, 0)

                LogUtils.d(
                    TAG,
                    "固件之前的清晰度参数:" + Packet.byteArrayToInt_Little(
                        videoQuality,
                        0
                    ) + "---low---" + low + "-----low?,是否需要降低:" + jooanipcQuality
                            + ", 在线设备数量：$onlineCount"
                )

                jooanipcQuality = currentStatus
                declineLevel = low
                onlineDevicesCount = kotlin.math.max(onlineCount, 1)
                LogUtils.d(TAG, "在线设备数量：$onlineDevicesCount")
                updateLevel()
                // Status below 2 only logs, even when a query is pending.
                if (jooanipcQuality < 2) {
                    LogUtils.i(TAG, "清晰度高清, 该版本先不需要处理, 此时level = $declineLevel")
                } else if (isSetQualityStatus) {
                    if (declineLevel <= 10) {
                        onBitrateReduce()
                    } else {
                        declineLevel -= 10
                        sendDeclineBps(currentStatus, declineLevel)
                    }
                }
            }
        }
    }

    fun release() {
        // Read before resetData clears it. The camera is still set here, so the level-100 command
        // can go out.
        val dropped = hasDrop
        resetData()
        if (dropped) {
            sendDeclineBps(2, 100)
        }
        mBitrateReduceListener = null
        mMYCamera = null
        myDeviceInfo = null
    }

    /**
     * 重置码率档回百分百
     */
    @Suppress("unused")
    fun resetDeclineLevel() {
        declineLevel = 100
        updateLevel()
    }

    /**
     * Parses the averaged string; a parse failure keeps the previous mBitRate.
     */
    fun setBitrate(bundle: Bundle?) {
        bundle?.let {
            val bitRate = it.getLong("bitRate")
            val bitRate_s = BitRateCounter.getInstance().averaging(bitRate)
            if (!TextUtils.isEmpty(bitRate_s)) {
                try {
                    mBitRate = bitRate_s?.toFloat() ?: 0f
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Only logs fields. Its effect is to end the pending status and allow the next
     * decode-triggered query.
     */
    fun setVideoQualityResp(uid: String?, data: ByteArray?) {
        if(data == null){
            return
        }
        if (Packet.byteArrayToInt_Little(data, 0) == 0) {
            if (data.size >= 20) {
                //低码率档
                val lowRate = ByteArray(4) //当前的码率档
                val videoQuality = ByteArray(4)
                System.arraycopy(data, 12, lowRate, 0, 4)
                System.arraycopy(data, 8, videoQuality, 0, 4)
                val low = Packet.byteArrayToInt_Little(lowRate, 0) //当前的码率档

                LogUtils.d(
                    TAG, "固件当前的清晰度参数:" + Packet.byteArrayToInt_Little(
                        videoQuality,
                        0
                    ) + "---固件当前码率档:---" + low + "--low?,是否需要降低:" + jooanipcQuality
                )
            }
        }
        if (isSetQualityStatus) {
            isSetQualityStatus = false
        }
        hasDropAndRetry = true
    }

    /**
     * Any selection puts the level back to 100 and re-enables decode checks. Values other than 1,
     * 2 and 3 keep jooanipcQuality.
     */
    fun updateQuality(quality: Int) {
        //保存当前清晰度
        saveQuality = quality
        hasDropAndRetry = true
        declineLevel = 100 //切换 设置为不降码率
        goBack100Percent = false
        if (quality == 3) {
            LogUtils.d(TAG, "从头开始，判断是否需要开始降低，此时的质量：超清")
            jooanipcQuality = 2
            hasSendDeclineQuality = false
        }
        if (quality == 1) {
            jooanipcQuality = 1
        }
        if (quality == 2) {
            jooanipcQuality = 0
        }
        updateLevel()
    }
    //end region

    fun updateTempQuality() {
        updateQuality(tempQuality)
    }
}
