/*
 * Collects per-device playback telemetry for live view and playback and sends it as monitoring
 * events through MainMonitorClsLogger. Each event is keyed by a per-uid sequence number that acts
 * as the session id. A session normally runs startConnect, then onConnectResult and
 * onCreateChannelResult, then channelFirstFrame for each channel, which also starts the timed
 * quality reports, while onVideoRecvInfo feeds bitrate and frame-rate samples. onPause stops the
 * timers and emits session_end for each uid that has a timer entry. State lives in instance maps
 * keyed by uid, except the running averages and their fold counts, which are keyed by channel
 * number alone and so are shared across uids.
 */
package com.belvirex.androidmysdk.live.help

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.belvirex.androidmysdk.cls.MainMonitorClsLogger
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.util.CommonUtil
import com.belvirex.androidmysdk.util.TimeUtils
import com.belvirex.jp2p.RtcCameraManager
import com.belvirex.sdk.logger.LogUtils
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * Observes a lifecycle only to override onPause, which ends timed reporting when the owner pauses.
 */
class LiveReporterHelper : DefaultLifecycleObserver {

    companion object {
        /** log的tag */
        const val TAG = "MYSDK-LiveReporterHelper"

        const val SCENE_PRE_CONNECT = "pre_connection" //预连接上报

        const val SCENE_LIVE_DEFAULT = "live_default" //默认值/接口不传

        const val SCENE_LIVE_PAGE_BACK = "live_onBackwards" //APP从后台切到前台产生的预连接
        const val SCENE_LIVE_RESUME = "live_onResume"  //App从后台切到前台，无预连接或者预连接失败，自动开启直播

        const val SCENE_PLAY_BACK_DEFAULT = "playback_default" //首次进入播放页，自动开启回放
        const val SCENE_PLAY_BACK_RESUME = "playback_onResume" //App从后台切到前台,自动开启回放

        const val SCENE_PAGE_BACK = "playback_onBackwards" //回放app从后台切到前台

        const val SOLUTION_BELVIREX = "星乔"
        const val SOLUTION_TUTK = "tutk"

        /**
         * Each channel buffers this many samples before they are folded into its running average,
         * and each earlier fold counts as this many samples when later windows are weighted.
         */
        const val TIME_SIZE = 60 //数据统计大小
    }

    /** 支持的清晰度数据模型 */
    private val definitionMap = mapOf(
        1 to "高清",
        2 to "流畅",
        3 to "超清",
        6 to "自动",
    )

    /** 上报场景 */
    var scene = SCENE_LIVE_DEFAULT

    /**
     * startConnect always makes a new sequence number for the uid, while the other reporters
     * create one lazily only if none exists yet.
     */
    private val seqNoDic = mutableMapOf<String, String>() //唯一标识记录集合
    private val soluTionDic = mutableMapOf<String, String>()//设备方案型号
    /**
     * Wall-clock time of startConnect per uid; connect, channel and first-frame durations are
     * measured from it, so a uid without an entry measures from zero.
     */
    private val startTimeDic = mutableMapOf<String, Long>()//起播时间集合
    private val connectTimeDic = mutableMapOf<String, Long>()//连接耗时集合
    /**
     * Maps uid to channel id (as text) to the milliseconds between startConnect and that channel's
     * first frame. Its keys mark the channels already reported, and its size gives
     * success_channel_count.
     */
    private val firstFrameTimeDurationMap = mutableMapOf<String, MutableMap<String, Long>>()//通道首帧耗时
    /**
     * Maps uid to channel id to the wall-clock time of the first frame; insertion order matters
     * because onEndPlay measures watch time from the first entry.
     */
    private val firstFrameTimeMap = mutableMapOf<String, MutableMap<String, Long>>()

    /**
     * Holds the current window of bitrate samples per uid and channel; onVideoRecvInfo folds and
     * clears it once it reaches TIME_SIZE.
     */
    private val uBitrateDic = mutableMapOf<String, MutableMap<Int, MutableList<Long>>>()//码率数据集合
    private val uFrameRateDic = mutableMapOf<String, MutableMap<Int, MutableList<Int>>>()//视频帧率
    private val uDelaysDic = mutableMapOf<String, MutableMap<Int, MutableList<Long>>>()//延时
    /**
     * Holds the current clarity label per uid, taken from definitionMap; it is the fallback
     * from_clarity when a caller passes no known code.
     */
    private val uClarityDic = mutableMapOf<String, String>()//清晰度数据流
    /**
     * Holds the target label recorded at the switch click, which claritySwitchResult reads back as
     * to_clarity.
     */
    private val uToClarityDic = mutableMapOf<String, String>()
    private val uResolutionDic = mutableMapOf<String, String>()//分辨率数据集合
    /**
     * Maps uid to channel to the latest framerate and bitRate sample, overwritten on every update.
     * It is locked on itself because the RxJava report timers read it on other threads.
     */
    private val uPlayingMapDic = mutableMapOf<String, MutableMap<Int, MutableMap<String, Any>>>() //其他数据上报

    // 帧率、码率 统计数据
    private var calculatedTimesMap = mutableMapOf<Int, Int>() //已计算平均值的次数
    /**
     * onEndPlay sends these whole maps, so they hold every channel seen since the last
     * startConnect, whatever its uid.
     */
    private var currentChannelAvBitrateMap = mutableMapOf<Int, Long>() //当前通道的平均码率
    private var currentChannelAvFrameRateMap = mutableMapOf<Int, Int>() //当前通道的平均帧率
    /**
     * Holds the container of the three report timers for each uid; a non-disposed entry means
     * timed reporting is running for that uid.
     */
    private val uDisposeMap = mutableMapOf<String, CompositeDisposable>()


    /**
     * 码率计算
     */
    private fun calculateAvBitRate(uid: String) {
        try {
            // Folds every channel buffer of this uid into its running average as a weighted mean:
            // the old average counts for times*TIME_SIZE samples and the buffer counts for its
            // real size. For example, 2 folds, an average of 100 and 30 buffered samples summing
            // 6000 give (100*120+6000)/(120+30) = 120. The buffer is neither cleared nor counted
            // here, so the call only refreshes the read-out.
            uBitrateDic[uid]?.forEach { entry ->
                // 总数
                val totalSize = entry.value.size + (calculatedTimesMap[entry.key] ?: 0) * TIME_SIZE

                // The total is zero only when nothing was folded and the buffer is empty; the
                // average is then set to 0 instead of dividing by zero.
                if (totalSize > 0) {
                    // 平均
                    val currentAvg = (currentChannelAvBitrateMap[entry.key] ?: 0L) * (calculatedTimesMap[entry.key] ?: 0) * TIME_SIZE
                    val newAvg = (currentAvg + entry.value.sum()).toFloat() / (entry.value.size + (calculatedTimesMap[entry.key] ?: 0) * TIME_SIZE)
                    currentChannelAvBitrateMap[entry.key] = newAvg.toLong()
                } else {
                    currentChannelAvBitrateMap[entry.key] = 0
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 帧率计算
     */
    private fun calculateAvFrameRate(uid: String) {
        try {
            // Applies the same weighted fold as calculateAvBitRate to frame-rate samples; the
            // result is truncated to an Int, so 29.8 becomes 29.
            uFrameRateDic[uid]?.forEach { entry ->
                // 总数
                val totalSize = entry.value.size + (calculatedTimesMap[entry.key] ?: 0) * TIME_SIZE

                if (totalSize > 0) {
                    // 平均
                    val currentAvg = (currentChannelAvFrameRateMap[entry.key] ?: 0) * (calculatedTimesMap[entry.key] ?: 0) * TIME_SIZE
                    val newAvg = (currentAvg + entry.value.sum()).toFloat() / (entry.value.size +
                            (calculatedTimesMap[entry.key] ?: 0) * TIME_SIZE)
                    currentChannelAvFrameRateMap[entry.key] = newAvg.toInt()
                } else {
                    currentChannelAvFrameRateMap[entry.key] = 0
                }

            }
        } catch (e: Exception) {
        }
    }


    /**
     * 单通道码率、帧率计算
     */
    private fun calculateChannelAv(uid: String, avChannel: Int) {
        // Reads the fold count once so both averages of this channel use the same weight;
        // onVideoRecvInfo raises the count only after this returns.
        val times = calculatedTimesMap[avChannel] ?: 0
        // A missing uid or channel leaves that average untouched.
        uBitrateDic[uid]?.get(avChannel)?.let { list ->
            val totalSize = list.size + times * TIME_SIZE
            currentChannelAvBitrateMap[avChannel] = if (totalSize > 0) (((currentChannelAvBitrateMap[avChannel] ?: 0L) * times * TIME_SIZE + list.sum()).toFloat() / totalSize).toLong() else 0L
        }
        uFrameRateDic[uid]?.get(avChannel)?.let { list ->
            val totalSize = list.size + times * TIME_SIZE
            currentChannelAvFrameRateMap[avChannel] = if (totalSize > 0) (((currentChannelAvFrameRateMap[avChannel] ?: 0) * times * TIME_SIZE + list.sum()).toFloat() / totalSize).toInt() else 0
        }
    }

    /**
     * 首帧结果上报
     *
     * @param uid 设备ID
     * @param errorCode 0成功
     */
    private fun firstFrameRenderResult(
        uid: String?,
        errorCode: String,
        channelCount: Int = 1, //直播频道个数 / 回放 1
        successChannels: String = "",   //成功的频道id 例如12，就是9路的频道1、2成功
        mode: Int = 0 //连接方式 1-直连，2-局域网，3-p2p，4-转发
    ) {
        // channel_duration carries the whole first-frame duration map of the uid as JSON, so each
        // call repeats every channel reported so far.
        uid?.let {
            try {
                val seqNo = seqNoDic[uid] ?: generateSeqNo().also {
                    seqNoDic[uid] = it
                }

                val map = mutableMapOf<String, Any>()

                map["uid"] = uid
                map["device_solution"] = soluTionDic[uid] ?: ""
                map["model"] = getModel(uid)
                map["connect_mode"] = mode
                map["channel_count"] = channelCount
                map["success_channels"] = successChannels

                firstFrameTimeDurationMap[uid]?.let {
                    map["channel_duration"] = Gson().toJson(it)
                }

                // Passes the caller's error code through as text, unchanged.
                MainMonitorClsLogger.monitor(seqNo, scene, "first_frame_render_result").also {
                    it.errorCode(errorCode)
                    it.setBizMap(map)
                }.create()

                LogUtils.d(TAG, "firstFrameRenderResult uid = $uid , seqNo = ${seqNoDic[uid]}, map = ${Gson().toJson(map)}")
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 生成唯一标识
     */
    private fun generateSeqNo(): String {
        // Joins a day-based millisecond string from TimeUtils with three random digits from
        // CommonUtil.
        return TimeUtils.getDayMillSecond() + CommonUtil.getNumberRandom(3)
    }

    /**
     * Prefers the model from P2pCameraManager and treats a blank one as absent. It then tries
     * RtcCameraManager and returns empty text when neither one knows the uid.
     */
    private fun getModel(uid: String): String {

        // 判断是tutk还是星乔
        val p2pCameraManagerModel = P2pCameraManager.getCameraById(uid)?.deviceModel?.run {
            if (this.isNotEmpty()) this else null
        }

        if (p2pCameraManagerModel != null) {
            return p2pCameraManagerModel
        }

        val rtcCameraManagerModel = RtcCameraManager.getCamera(uid)?.deviceModel

        if (rtcCameraManagerModel != null) {
            return rtcCameraManagerModel
        }

        return ""
    }


    private fun onEndPlay(uid: String?) {
        uid?.let {
            try {
                // Stops the timers before the summary is built, so no quality report for this uid
                // follows its session_end.
                stopPlayingReport(uid)
                val seqNo = seqNoDic[uid] ?: generateSeqNo().also {
                    seqNoDic[uid] = it
                }

                val map = mutableMapOf<String, Any>()

                map["uid"] = uid
                map["device_solution"] = soluTionDic[uid] ?: ""
                map["model"] = getModel(uid)

                // These final folds include the partial windows still in the buffers; a channel
                // with no samples keeps its value.
                calculateAvFrameRate(uid)
                calculateAvBitRate(uid)

                //平均帧率、平均码率
                map["avg_framerate"] = currentChannelAvFrameRateMap
                map["avg_bitrate"] = currentChannelAvBitrateMap

                map["success_channel_count"] = firstFrameTimeDurationMap[uid]?.keys?.size ?: 0
                // Measures from the first inserted first-frame time, which is the earliest channel
                // to show video; with no first frame the value is 0.
                map["total_watch_duration"] = firstFrameTimeMap[uid]?.values?.run {
                    if (isNotEmpty()) {
                        System.currentTimeMillis() - first() //总观看时长
                    } else 0L
                } ?: 0L


                // session_end is always sent with error code 0.
                MainMonitorClsLogger.monitor(seqNo, scene, "session_end").also{
                    it.errorCode("0")
                    it.setBizMap(map)
                }.create()

                LogUtils.d(TAG, "onEndPlay uid = $uid , seqNo = ${seqNoDic[uid]}, map= ${Gson().toJson(map)}")

            } catch (e: Exception) {
            }
        }
    }

    /**
     * 其他数据上报
     *
     * @param uid 设备ID
     */
    private fun onPlayingReport(
        uid: String?,
        channelId: Int,
    ) {
        // Runs on the RxJava timer threads started in startPlayingReport; channelId appears only
        // in the log line.
        uid?.let {
            try {
                val seqNo = seqNoDic[uid] ?: generateSeqNo().also {
                    seqNoDic[uid] = it
                }

                val map = mutableMapOf<String, Any>()


                map["uid"] = uid
                map["device_solution"] = soluTionDic[uid] ?: ""
                map["model"] = getModel(uid)

                //清晰度
                map["clarity"] = uClarityDic[uid] ?: ""

                //分辨率
                map["resolution"] = uResolutionDic[uid] ?: ""

                // Copies each inner channel map under the lock, so the event holds values fixed at
                // this moment even while onVideoRecvInfo keeps writing.
                synchronized(uPlayingMapDic) {
                    if (uPlayingMapDic[uid] != null) {
                        map["multi_channel_data"] = uPlayingMapDic[uid]!!.mapValues { it.value.toMap() }
                    }
                }

                MainMonitorClsLogger.monitor(seqNo, scene, "playback_quality_report").also{
                    it.errorCode("0")
                    it.setBizMap(map)
                }.create()

                LogUtils.d(
                    TAG,
                    "onPlayingReport uid = $uid, scene = $scene, channelId = $channelId , seqNo = ${seqNoDic[uid]}, map = ${
                        Gson().toJson(map)
                    }"
                )

            } catch (e: Exception) {
            }
        }
    }

    /**
     * 开始连接上报
     */
    private fun reportStartConnect(uid: String, isPreConnected: Int) {
        // Only startConnect calls this, after it has set the seqNo, so the lookup does not create
        // one.
        try {
            val map = mutableMapOf<String, Any>()
            map["uid"] = uid
            // A value of -1 leaves the pre-connect flag out; startConnect turns null into 0, so
            // the field is sent for every other value.
            if (isPreConnected != -1) {
                map["is_pre_connected"] = isPreConnected
            }
            map["device_solution"] = soluTionDic[uid] ?: ""
            map["model"] = getModel(uid)

            MainMonitorClsLogger.monitor(seqNoDic[uid] ?: "", scene, "session_start").also{
                it.errorCode("0")
                it.setBizMap(map)
            }.create()

            LogUtils.d(
                TAG,
                "startConnect uid = $uid , seqNo = ${seqNoDic[uid]} , isPreConnected = $isPreConnected , scene = $scene , deviceSolution = ${soluTionDic[uid]}"
            )
        } catch (e: Exception) {
        }
    }

    /**
     * 定时上报视频质量数据
     *
     * @param uid 设备id
     */
    private fun startPlayingReport(
        uid: String?, channelId: Int, deviceSolution: String
    ) {
        uid?.let {
            try {
                // Records the solution even when timers already run, so later reports carry the
                // latest value.
                soluTionDic[uid] = deviceSolution

                // A live container means timers for this uid already run. A first frame on a
                // further channel therefore does not start a second set.
                if (uDisposeMap[uid] != null && uDisposeMap[uid]?.isDisposed == false) {
                    return
                }

                // Reached only when the entry is missing or disposed, so this call only empties
                // the old container.
                stopPlayingReport(uid)

                // A disposed CompositeDisposable disposes anything added to it at once, so a fresh
                // one is needed before the timers are added.
                if (uDisposeMap[uid] == null || uDisposeMap[uid]?.isDisposed == true) {
                    uDisposeMap[uid] = CompositeDisposable()
                }


                //5秒后开始，每5秒一次，共2次
                val dispose1 = Observable.intervalRange(1, 2, 5, 5, TimeUnit.SECONDS)
                    .subscribe { onPlayingReport(uid, channelId) }

                //20秒后上报一次
                val dispose11 = Observable.intervalRange(1, 1, 20, 20, TimeUnit.SECONDS)
                    .subscribe {
                        onPlayingReport(uid, channelId)
                    }

                //每1分钟
                val disposable = Observable.interval(60, TimeUnit.SECONDS).subscribe {
                    onPlayingReport(uid, channelId)
                }

                // The three timers report at 5 s, 10 s and 20 s, then every 60 s from 60 s on
                // until disposed. All of them use the channelId of the channel that started them.
                uDisposeMap[uid]?.add(dispose1)

                uDisposeMap[uid]?.add(dispose11)

                uDisposeMap[uid]?.add(disposable)

            } catch (e: Exception) {
            }
        }
    }

    private fun stopPlayingReport(uid: String?) {
        uid?.let {
            try {
                // Disposing cancels all the timers. The entry stays in uDisposeMap in disposed
                // state, which startPlayingReport treats as not running.
                uDisposeMap[uid]?.run {
                    if (!isDisposed) {
                        dispose()
                        clear()
                    }
                    clear()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 多通道首帧到达监听
     */
    fun channelFirstFrame(
        uid: String?,
        channelId: Int,
        deviceSolution: String,
        errorCode: String,
        channelCount: Int = 1,
        successChannels: String = "",
        mode: Int = 0 //连接方式 1-直连，2-局域网，3-p2p，4-转发
    ) {
        uid?.let {

            //重复回调去重
            if (firstFrameTimeDurationMap[uid]?.containsKey(channelId.toString()) == true) return

            // Needs startConnect first. Without it the uid has no first-frame maps, so nothing is
            // recorded, duplicate callbacks are not filtered and the wait is measured from zero.
            try {

                if (seqNoDic[uid] == null) {
                    seqNoDic[uid] = generateSeqNo()
                }

                soluTionDic[uid] = deviceSolution
                // Measures the wait from startConnect; for example, a start at 1000 and a first
                // frame at 3500 give 2500 ms.
                val firstFrameWaitDuration = System.currentTimeMillis() - (startTimeDic[uid] ?: 0L)

                firstFrameTimeMap[uid]?.put(
                    channelId.toString(),
                    System.currentTimeMillis()
                )
                firstFrameTimeDurationMap[uid]?.put(
                    channelId.toString(), firstFrameWaitDuration
                )

                LogUtils.d(
                    TAG,
                    "channelFirstFrame uid = $uid , seqNo = ${seqNoDic[uid]} channelId = $channelId"
                )

                // Only the first channel to get here actually starts the timers; later channels
                // find them running.
                startPlayingReport(uid, channelId, deviceSolution)

                //首帧上报，传频道总数和成功的频道ID。例如12，就是9路的频道1/2 成功
                firstFrameRenderResult(uid, errorCode, channelCount, successChannels, mode)

            } catch (e: Exception) {
            }
        }
    }

    /**
     * 切换码流点击上报
     *
     * @param uid 设备ID
     * @param fromClarity  切换清晰度（类型有可能拿不到，上报null）
     * @param toClarity  要切的清晰度
     */
    fun claritySwitchClick(uid: String?, fromClarity: Int? = null, toClarity: Int) {
        uid?.let {
            try {
                val seqNo = seqNoDic[uid] ?: generateSeqNo().also {
                    seqNoDic[uid] = it
                }


                val map = mutableMapOf<String, Any>()
                map["uid"] = uid
                map["device_solution"] = soluTionDic[uid] ?: ""
                map["model"] = getModel(uid)

                // A null or unknown from code falls back to the stored current clarity. For
                // example, fromClarity null with uClarityDic holding the label of code 2 reports
                // that label.
                map["from_clarity"] =
                    definitionMap[fromClarity] ?: (uClarityDic[uid] ?: "")
                // Codes other than 1, 2, 3 and 6 map to empty text.
                map["to_clarity"] = definitionMap[toClarity] ?: ""

                //记录要切的清晰度
                uToClarityDic[uid] = definitionMap[toClarity] ?: ""

                // This event sets no error code.
                MainMonitorClsLogger.monitor(seqNo, scene, "clarity_switch_click").also{
                    it.setBizMap(map)
                }.create()

                LogUtils.d(
                    TAG,
                    "claritySwitchClick, from = ${fromClarity ?: "null"}, to = $toClarity",
                )

            } catch (e: Exception) {
            }
        }
    }

    /**
     * 切换码流结果上报
     */
    fun claritySwitchResult(
        uid: String?,
        errorCode: String,
        fromClarity: Int? = null,
        toClarity: Int
    ) {
        uid?.let {
            try {
                val seqNo = seqNoDic[uid] ?: generateSeqNo().also {
                    seqNoDic[uid] = it
                }

                val map = mutableMapOf<String, Any>()
                map["uid"] = uid
                map["device_solution"] = soluTionDic[uid] ?: ""
                map["model"] = getModel(uid)
                map["from_clarity"] = definitionMap[fromClarity] ?: (uClarityDic[uid] ?: "")
                // to_clarity comes from the target stored at the click, not from toClarity, so a
                // result with no earlier click sends empty text.
                map["to_clarity"] = uToClarityDic[uid] ?: ""

                //记录切换后的清晰度
                uClarityDic[uid] = definitionMap[toClarity] ?: ""

                MainMonitorClsLogger.monitor(seqNo, scene, "clarity_switch_result").also{
                    it.errorCode(errorCode)
                    it.setBizMap(map)
                }.create()

                LogUtils.d(
                    TAG,
                    "claritySwitchResult, errorCode = ${errorCode}, from = ${fromClarity ?: "null"}, to = $toClarity"
                )

            } catch (e: Exception) {
            }
        }
    }

    /**
     * SDK 连接结果上报
     *
     * errorCode 为1时不上报，为2时按0上报
     */
    fun onConnectResult(uid: String?, errorCode: Int? = 0) {
        uid?.let {
            // Code 1 sends nothing, and code 2 is sent as 0 without error_step. Other codes get
            // error_step "0" and are sent as given, and a null code is sent as the text null with
            // tutk_code 0.
            if (errorCode == 1) return

            try {

                val seqNo = seqNoDic[uid] ?: generateSeqNo().also {
                    seqNoDic[uid] = it
                }

                val map = mutableMapOf<String, Any>()
                map["uid"] = uid
                map["device_solution"] = soluTionDic[uid] ?: ""
                map["model"] = getModel(uid)

                // tutk_code is added only when the recorded solution equals SOLUTION_TUTK.
                if (soluTionDic[uid] == SOLUTION_TUTK) map["tutk_code"] = errorCode ?: 0//TUTK专属
                if (errorCode != 2) {
                    map["error_step"] = "0"
                }

                // The connect duration is also kept in connectTimeDic.
                map["duration"] = (System.currentTimeMillis() - (startTimeDic[uid] ?: 0L)).also {
                    connectTimeDic[uid] = it
                }

                MainMonitorClsLogger.monitor(seqNo, scene, "session_connect_result").also{
                    it.errorCode(if (errorCode == 2) 0.toString() else errorCode.toString())
                    it.setBizMap(map)
                }.create()

                LogUtils.d(
                    TAG, "onConnectResult uid = $uid , seqNo = ${seqNoDic[uid]} , errorCode = $errorCode"
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 通道连接结果上报
     */
    fun onCreateChannelResult(uid: String?, deviceSolution: String, channelId: String, errorCode: Int) {
        uid?.let {
            try {
                val seqNo = seqNoDic[uid] ?: generateSeqNo().also {
                    seqNoDic[uid] = it
                }

                soluTionDic[uid] = deviceSolution

                val map = mutableMapOf<String, Any>()
                map["uid"] = uid
                map["device_solution"] = soluTionDic[uid] ?: ""
                map["model"] = getModel(uid)

                if (soluTionDic[uid] == SOLUTION_TUTK) map["tutk_code"] = errorCode//TUTK专属
                map["channel_id"] = channelId
                // Measured from startConnect, so the duration includes the session connect time.
                map["duration"] = System.currentTimeMillis() - (startTimeDic[uid] ?: 0L)

                MainMonitorClsLogger.monitor(seqNo, scene, "channel_connect_result").also{
                    // Maps 2 to 0 as onConnectResult does, but every code is sent, including 1.
                    it.errorCode(if (errorCode == 2) 0.toString() else errorCode.toString())
                    it.setBizMap(map)
                }.create()

                LogUtils.d(
                    TAG,
                    "onCreateChannelResult uid = $uid , seqNo = ${seqNoDic[uid]} channelId = $channelId , errorCode = $errorCode"
                )
            } catch (e: Exception) {
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        try {
            // 切到后台，关闭定时上报
            LogUtils.d(TAG, "dispose in onPause")

            // Each uid with a timer container, running or not, gets its timers stopped and a
            // session_end. Uids whose first frame never arrived have no entry and get no
            // session_end.
            uDisposeMap.forEach {
                it.value?.run {
                    if (!isDisposed) {
                        dispose()
                        clear()
                    }
                    clear()
                }

                onEndPlay(it.key)
            }

            // Emptying the map makes the next channelFirstFrame create a new container and restart
            // the timers.
            uDisposeMap.clear()
        } catch (e: Exception) {
        }
    }

    /**
     * 视频数据信息
     */
    fun onVideoInfo(uid: String?, videoWidth: Int, videoHeight: Int) {
        // Stored as width*height, for example 1920*1080, and sent as resolution in every later
        // quality report.
        uid?.let {
            try {
                //分辨率
                uResolutionDic[uid] = "$videoWidth*$videoHeight"
            } catch (e: Exception) {
            }
        }
    }


    /**
     * 接收通道的码流和帧率数据(多通道数据)
     */
    fun onVideoRecvInfo(uid: String?, avChannel: Int, bitRate: Long, frameRate: Int) {
        uid?.let {
            try {

                // 每个通道下的 framerate bitRate 数据
                synchronized(uPlayingMapDic) {
                    // Creates the uid and channel entries on demand and keeps only the latest
                    // pair.
                    if (uPlayingMapDic[uid] == null) {
                        uPlayingMapDic[uid] = mutableMapOf()
                    }
                    if (uPlayingMapDic[uid]!![avChannel] == null) {
                        uPlayingMapDic[uid]!![avChannel] = mutableMapOf()
                    }

                    uPlayingMapDic[uid]!![avChannel]!!["framerate"] = frameRate
                    uPlayingMapDic[uid]!![avChannel]!!["bitRate"] = bitRate
                }


                //帧率
                if (uBitrateDic[uid] == null || uFrameRateDic[uid] == null) {
                    // If either per-uid map is missing, both are replaced, so one missing map also
                    // resets the buffers of the other.
                    uBitrateDic[uid] = mutableMapOf()
                    uFrameRateDic[uid] = mutableMapOf()
                }

                if (uBitrateDic[uid]!![avChannel] == null || uFrameRateDic[uid]!![avChannel] == null) {
                    uBitrateDic[uid]!![avChannel] = mutableListOf()
                    uFrameRateDic[uid]!![avChannel] = mutableListOf()
                }

                // Averages are folded before the buffer is cleared and before the count rises, so
                // these 60 samples are weighed against the earlier windows only. The fold covers
                // only this channel, whose buffer is then cleared and counted.
                if (uBitrateDic[uid]!![avChannel]!!.size >= TIME_SIZE || uFrameRateDic[uid]!![avChannel]!!.size >= TIME_SIZE) {
                    //调用平均值 处理
                    calculateChannelAv(uid, avChannel)
                    //清空缓冲数组
                    uBitrateDic[uid]!![avChannel]?.clear()
                    uFrameRateDic[uid]!![avChannel]?.clear()
                    //记录次数
                    calculatedTimesMap[avChannel] = (calculatedTimesMap[avChannel] ?: 0) + 1
                }

                //码率和帧率数据项
                uBitrateDic[uid]?.get(avChannel)?.add(bitRate)
                // The 61st sample of a channel triggers the fold of the first 60 and then becomes
                // the first sample of the next window.
                uFrameRateDic[uid]?.get(avChannel)?.add(frameRate)

            } catch (e: Exception) {
            }
        }
    }

    /**
     * 唤醒结果上报
     */
    fun onWakeUpResult(
        uid: String?,
        errorCode: Int,
        wakeupType: String,
        realWakeUpType: String,
        durationMs: Long
    ) {

        uid?.let {
            try {
                val seqNo = seqNoDic[uid] ?: generateSeqNo().also {
                    seqNoDic[uid] = it
                }

                val map = mutableMapOf<String, Any>()

                map["uid"] = uid
                map["duration"] = durationMs
                map["wakeup_type"] = wakeupType
                map["real_wakeup_type"] = realWakeUpType
                map["model"] = getModel(uid)

                val timeMillis = System.currentTimeMillis()
                // This event also sets an explicit timestamp and reuses the seqNo as its session
                // id. It sends no device_solution.
                MainMonitorClsLogger.monitor(seqNo, scene , "wake_up").also{
                    it.errorCode(errorCode.toString())
                    it.timestamp(timeMillis)
                    it.sessionId(seqNo)
                    it.setBizMap(map)
                }.create()

                LogUtils.d(
                    TAG,
                    "onWakeUpResult " +
                            "uid=$uid " +
                            "seqNo=$seqNo " +
                            "sessionId=$seqNo " +
                            "scene=$scene " +
                            "timestamp=$timeMillis " +
                            "errorCode=$errorCode " +
                            "wakeup_type=$wakeupType " +
                            "real_wakeup_type=$realWakeUpType " +
                            "duration=${durationMs}"
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 打印断开调用的堆栈
     */
    fun printDisconnectStackTrace(msg: String) {
        try {
            // Throws and catches its own exception only to capture the current call stack, which
            // is logged as a warning together with the message; nothing propagates.
            throw DisconnectCalledLog(msg)
        } catch (e: Exception) {
            LogUtils.w(TAG, "[$msg]\n${Log.getStackTraceString(e)}")
        }
    }

    /**
     * 设置清晰度（用于错误清晰度切换上报）
     */
    fun setClarity(uid: String?, videoDefinitionEnum: MYVideoDefinitionEnum) {
        uid?.let {
            try {
                // Codes missing from definitionMap store empty text.
                uClarityDic[uid] = definitionMap[videoDefinitionEnum.code] ?: ""
                LogUtils.d(
                    TAG,
                    "setClarity, videoDefinitionEnum = ${videoDefinitionEnum.code}"
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 开始连接
     */
    fun startConnect(
        uid: String?,
        scene: String,
        deviceSolution: String,
        isPreConnected: Int? = 0
    ) {
        uid?.let {
            // scene is one field for the whole instance, so this changes the scene of later events
            // for every uid.
            this.scene = scene
            try {
                // The new session id replaces the old one, so later events of this uid group under
                // the new session.
                seqNoDic[uid] = generateSeqNo()
                // 连接计时
                startTimeDic[uid] = System.currentTimeMillis()
                firstFrameTimeDurationMap[uid] = mutableMapOf()
                firstFrameTimeMap[uid] = mutableMapOf()
                soluTionDic[uid] = deviceSolution


                // 清除数据及关闭定时上报
                stopPlayingReport(uid)

                // Empties the per-channel maps of this uid. The clarity maps and the channel-keyed
                // averages and counts are cleared for all uids.
                uBitrateDic[uid]?.clear()
                uFrameRateDic[uid]?.clear()
                uClarityDic.clear()
                uToClarityDic.clear()
                synchronized(uPlayingMapDic) { uPlayingMapDic[uid]?.clear() }

                calculatedTimesMap.clear()
                currentChannelAvBitrateMap.clear()
                currentChannelAvFrameRateMap.clear()

                reportStartConnect(uid, isPreConnected ?: 0)
            } catch (e: Exception) {
            }
        }
    }

}
