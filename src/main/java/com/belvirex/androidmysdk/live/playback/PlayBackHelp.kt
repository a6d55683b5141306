/*
 * Parses raw byte replies from a camera's playback channel and turns them into listener callbacks
 * for record-file searches, alarm and detect-event lists, timezone replies, playback control
 * results, SD card status and motion-detect setting results. It is a singleton object, so its
 * state is shared by every caller. The record-file list and the per-type detect-event map grow
 * across reply packets until a packet's end flag is 1, and they persist after delivery until
 * clearDetectEventMap or clearPlaybackBeanList empties them. The timezone handlers store the
 * device zone, the GMT string and the daylight flag that getZeroTimestamp later reads, so until a
 * timezone reply is handled it uses the defaults.
 */
package com.belvirex.androidmysdk.live.playback

import android.text.TextUtils
import com.google.gson.Gson
import com.belvirex.androidmysdk.live.bean.PlayBackCommandEnum
import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean
import com.belvirex.androidmysdk.live.listener.MYGetDetectEventVideoListener
import com.belvirex.androidmysdk.live.listener.MYGetMoveDetectListListener
import com.belvirex.androidmysdk.live.listener.MYGetRecordFilesListListener
import com.belvirex.androidmysdk.live.listener.MYGetTimeZoneListener
import com.belvirex.androidmysdk.live.listener.MYPlaybackListener
import com.belvirex.androidmysdk.util.CommonUtil
import com.belvirex.androidmysdk.util.PlayerUtil
import com.belvirex.androidmysdk.util.TimeUtils
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.Packet
import java.util.TimeZone

/**
 * 回放辅助工具类
 */
object PlayBackHelp {

    private val TAG = "MYSDK-BACK-" + PlayBackHelp::class.java.simpleName

    /**
     * SD卡格式化
     */
    const val SDCARD_STATUS_IS_FORMATING = 1
    /**
     * SD卡异常
     */
    const val SDCARD_STATUS_IS_EXCEP = 2
    /**
     * SD卡需要格式化
     */
    const val SDCARD_STATUS_NORBUTSUGFORMAT = 3
    /**
     * SD卡不在线
     */
    const val SDCARD_STATUS_HAVENO_SDCARD = 4
    /**
     * SD卡正常
     */
    const val SDCARD_STATUS_NORMAL = 0

    /**
     * 夏令时标识
     */
    var dayLightTime = 0
    /**
     * 设备回放时区
     */
    var deviceTimeZone = "Asia/Shanghai"
    /**
     * 设备 GMT 时区，用于和零点时间戳计算
     */
    private var mGmtTimeZone = "GMT+08:00"
    /**
     * 设备 GMT 时区
     */
    val gmtTimeZone : String get() = mGmtTimeZone

    /**
     * Record files gathered across search reply packets. It is replaced by whatever
     * PlayerUtil.getPlayBackVideo returns and is emptied only by clearPlaybackBeanList.
     */
    private var mPlaybackBeanList: ArrayList<PlaybackBean> = ArrayList()

    /**
     * Detect events keyed by the file-type byte at offset 16, where LinkedHashMap keeps first-seen
     * type order. Each list is appended across packets and kept after delivery.
     */
    private var mEventTypeDetectMap: MutableMap<Int, ArrayList<AlarmRecordTimeBean>> = LinkedHashMap()

    /**
     * Empties only the detect-event map and leaves record-file search results intact, whereas
     * clearPlaybackBeanList empties both.
     */
    fun clearDetectEventMap() {
        mEventTypeDetectMap.clear()
    }


    /**
     * 处理侦测片段回调数据信息
     * @param data 返回的原始数据
     * @param zeroTime 查询报警事件的时间戳
     */
    fun handleAlarmRecord(data: ByteArray?, zeroTime: Long, listener: MYGetMoveDetectListListener?, timelineListener: MYGetMoveDetectListListener? = null) {
        // Byte 16 is the file type and byte 9 the end flag. A reply of 16 bytes or fewer, or one
        // whose end flag is not 1, is dropped with no callback. Unlike handleDetectEvents nothing
        // is accumulated, so each end-flagged packet is delivered on its own.
        if (data != null && data.size > 16) {
            val fileType = data[16]
            val isEndFlag = data[9]
            if (isEndFlag.toInt() == 1) {
                val eventList = PlayerUtil.getAlarmRecordList(data, zeroTime)
                PlayerUtil.sortAlarmRecordBeanList(eventList)
                val recordList = eventList as ArrayList<AlarmRecordTimeBean>
                if (listener != null) {
                    listener.onGetRecordFilesList(fileType.toInt(), recordList)
                }
                if (timelineListener != null) {
                    // The timeline listener gets its own copy, so changes one listener makes to
                    // its list do not reach the other.
                    val newList = ArrayList(recordList)
                    timelineListener.onGetRecordFilesList(fileType.toInt(), newList)
                }
            }
        }
    }

    /**
     * 处理侦测事件数据，按事件类型累积，收到结束标志后回调
     * @param data 返回的原始数据
     * @param zeroTime 查询报警事件的时间戳
     */
    fun handleDetectEvents(data: ByteArray?, zeroTime: Long, lowDevice: Boolean, supportEventEnd: Boolean, listener: MYGetDetectEventVideoListener?, timelineListener: MYGetDetectEventVideoListener? = null) {
        // Replies shorter than 20 bytes are logged and ignored. The end flag here sits at byte 11,
        // not byte 9 as in the alarm and search replies.
        if (data == null || data.size == 0
            || data.size < 20) {
            LogUtils.e(TAG, "获取侦测事件录像回调数据异常 data = ${Gson().toJson(data)}")
            return
        }

        val fileType = data[16]
        val isEndFlag = data[11]
        LogUtils.d(TAG, "获取侦测事件录像回调 allEndFlag = $isEndFlag")
        val eventList: List<AlarmRecordTimeBean> = PlayerUtil.getDetectEventsList(data, zeroTime, lowDevice, supportEventEnd)

        // Events from each packet are appended to the list for their file type. For example, two
        // packets of type 1 carrying 3 and 2 events give 5 events once the second carries end flag
        // 1.
        if (mEventTypeDetectMap.containsKey(fileType.toInt())) {
            mEventTypeDetectMap[fileType.toInt()]?.addAll(eventList)
        } else {
            mEventTypeDetectMap[fileType.toInt()] = ArrayList(eventList)
        }

        if (isEndFlag.toInt() == 1) {
            // The stored list itself is sorted and passed to the first listener, so it stays in
            // the map, and a later query for the same type appends to it unless the map is cleared
            // first.
            var eventList = mEventTypeDetectMap[fileType.toInt()]
            if (eventList == null) {
                eventList = ArrayList()
            }
            PlayerUtil.sortAlarmRecordBeanList(eventList)

            if (listener != null) {
                listener.onGetDetectEventVideo(fileType.toInt(), eventList)
            }
            if (timelineListener != null) {
                val newList = ArrayList(eventList)
                timelineListener.onGetDetectEventVideo(fileType.toInt(), newList)
            }
        }
    }

    /**
     * 处理设备时区
     * @param data 返回的原始数据
     */
    fun handleDeviceTimezone(data: ByteArray?, listener: MYGetTimeZoneListener?) {
        if (data == null || data.size == 0) {
            return
        }

        // Layout is a daylight field at 0, two 4-byte fields at 4 and 8, and a 256-byte name at
        // 12, so at least 268 bytes are read. A shorter reply throws inside the try and is only
        // printed, and only the name is used here.
        try {
            val daylightTimebyte = ByteArray(4)
            val timeZonebyte = ByteArray(4)
            val gmtOffsetbyte = ByteArray(4)
            val timeZoneNamebyte = ByteArray(256)

            System.arraycopy(data, 0, daylightTimebyte, 0, 4)
            System.arraycopy(data, 4, timeZonebyte, 0, 4)
            System.arraycopy(data, 8, gmtOffsetbyte, 0, 4)
            System.arraycopy(data, 12, timeZoneNamebyte, 0, 256)

            var timeZone: String? = CommonUtil.getString(timeZoneNamebyte)
            if (!TextUtils.isEmpty(timeZone)) {
                // The name is matched against the entries from CommonUtil.getDateEn, and the first
                // entry whose name it contains sets both deviceTimeZone and the GMT string and
                // fires the listener. With no match, or an empty name or list, nothing is stored
                // and no callback is made.
                val tzcList = CommonUtil.getDateEn()
                if (tzcList != null && tzcList.isNotEmpty()) {
                    val min = tzcList.size

                    for (i in 0 until min) {
                        val zc = tzcList[i]
                        if (timeZone != null && timeZone.contains(zc.name)) {
                            deviceTimeZone = zc.name
                            mGmtTimeZone = zc.time
                            if (timeZone.isEmpty()) {
                                //取不到时区名时使用 GMT 时区
                                timeZone = mGmtTimeZone
                            }
                            if (listener != null) {
                                val timeZone1 = TimeZone.getTimeZone(timeZone)
                                listener.onGetTimeZone(timeZone1)
                            }
                            return
                        }
                    }

                } else {
                    return
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 设置侦测类型的结果
     */
    fun handleMotionDetect(data: ByteArray?) : Boolean? {

        // Returns null for fewer than 4 bytes or on a parse exception, true when the little-endian
        // int at offset 0 is 0, and false for any other value.
        if (data == null || data.size <= 3) {
            return null
        }
        try {

            val result = Packet.byteArrayToInt_Little(data, 0)
            if (result == 0) {
                LogUtils.i(TAG, "设置侦测类型成功(p2p)")
                return true
            } else {
                LogUtils.e(TAG, "设置侦测类型失败(p2p)")
                return false
            }

        } catch (e: Exception) {
            LogUtils.e(TAG, "设置侦测类型成功(p2p) error")
        }
        return null
    }

    /**
     * 处理设备时区
     * @param data 返回的原始数据
     */
    fun handleNewDeviceTimezone(data: ByteArray?, listener: MYGetTimeZoneListener?) {
        if (data == null || data.size == 0) {
            return
        }
        // Layout is a little-endian daylight flag at 0, a 12-byte GMT string at 4 and a 64-byte
        // zone name at 16, so at least 80 bytes are read, and a shorter reply throws and is only
        // printed.
        try {
            val daylightTimebyte = ByteArray(4)
            val timeZonebyte = ByteArray(12)
            val timeZoneNamebyte = ByteArray(64)

            System.arraycopy(data, 0, daylightTimebyte, 0, 4)
            System.arraycopy(data, 4, timeZonebyte, 0, 12)
            System.arraycopy(data, 16, timeZoneNamebyte, 0, 64)

            var timeZone: String? = CommonUtil.getString(timeZoneNamebyte)
            // dayLightTime is stored even if both strings turn out empty, and getZeroTimestamp
            // treats only the value 1 as daylight time.
            dayLightTime = Packet.byteArrayToInt_Little(daylightTimebyte)
            val gmtDeviceTimeZone = CommonUtil.getString(timeZonebyte)

            // Each string overwrites its field only when non-empty, so earlier values survive a
            // blank field.
            if (!TextUtils.isEmpty(timeZone)) {
                deviceTimeZone = timeZone!!   //回放时区
            }
            if (!TextUtils.isEmpty(gmtDeviceTimeZone)) {
                mGmtTimeZone = gmtDeviceTimeZone //设备 GMT 时区
            }
            // The listener gets the zone name, or the stored GMT string when the name is empty.
            // For example, an empty name with a GMT field of GMT+02:00 yields TimeZone.getTimeZone
            // for that GMT string.
            if (timeZone == null || timeZone!!.isEmpty()) {
                //取不到时区名时使用 GMT 时区
                timeZone = mGmtTimeZone
            }
            if (listener != null) {
                val timeZone1 = TimeZone.getTimeZone(timeZone)
                listener.onGetTimeZone(timeZone1)
            }

            LogUtils.i(TAG, "dayLightTime = $dayLightTime ,deviceTimeZone = $deviceTimeZone ,gmtTimeZone = $mGmtTimeZone")

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 处理回放控制命令回调
     * @param data 回调数据
     */
    fun handlePlaybackCallback(data: ByteArray?, listener: MYPlaybackListener?, openVoice: ((Int) -> Unit)? = null) {
        if (data == null) {
            return
        }

        // The command is the little-endian int at offset 0 and the result the one at offset 4, so
        // the reply needs 8 bytes.
        val command = Packet.byteArrayToInt_Little(data, 0)
        val result = Packet.byteArrayToInt_Little(data, 4)

        LogUtils.d(TAG, "收到回放回调结果... command = $command ,result = $result")

        // Each known command maps to one PlayBackCommandEnum value passed along with the raw
        // result. Commands 20 and 50 share the continue value, 0 and 49 share the pause value, and
        // any other command is ignored without a callback.
        when (command) {

            511 -> {
                listener?.onGetPlaybackResult(PlayBackCommandEnum.USER_IPCAM_START,result)
            }

            16 -> {
                //开启回放
                if (result < 0) {
                    LogUtils.e(TAG, "回放启动失败 result=$result（66329 未完成或设备未就绪）")
                }
                listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_START,result)
            }

            1 -> {
                LogUtils.i(TAG, "回放停止")
                // On stop, openVoice is called with 0 before the listener is told.
                openVoice?.invoke(0)
                listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_STOP,result)
            }

            19 -> {
                listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_FILENOTFIND,result)
            }

            21 -> {
                listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_EXCEP,result)
            }

            17 -> {
                listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_AUDIOOPEN,result)
            }

            18 -> {
                listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_AUDIOCLOSE,result)
            }

            20, 50 -> {
                LogUtils.i(TAG, "回放暂停后恢复回放")
                listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_CONTINUE,result)
            }

            0, 49 -> {
                LogUtils.i(TAG, "回放暂停")
                listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_PAUSE,result)
            }

            5 -> {
                listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_FORWARD,result)
            }

            4 -> {
                listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_FORWARD_2,result)
            }
            22 -> {
                listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_FORWARD_4,result)
            }

            23 -> {
                listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_FORWARD_16,result)
            }

            7 -> {
                listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_END, result)
            }
            8 -> {
                //跨天回放
                listener?.onGetPlaybackResult(PlayBackCommandEnum.RECORD_PLAY_CROSS_DAY, result)
            }

        }


    }

    /**
     * 解析SD卡状态
     */
    fun parseSDCardState(data: ByteArray): SDCardStatusEnum {
        // Status is the byte at offset 49, where values 0 to 4 match the SDCARD_STATUS constants
        // and any other value is reported as the exception status.
        return when (data[49]) {
            0.toByte() -> SDCardStatusEnum.STATUS_NORMAL              //SD卡正常
            1.toByte() -> SDCardStatusEnum.STATUS_FORMATING           //SD卡格式化
            2.toByte() -> SDCardStatusEnum.STATUS_EXCEPTION           //SD卡异常
            3.toByte() -> SDCardStatusEnum.STATUS_SUG_FORMAT          //SD卡需要格式化
            4.toByte() -> SDCardStatusEnum.STATUS_NO                  //SD卡不在线
            else -> SDCardStatusEnum.STATUS_EXCEPTION
        }
    }


    /**
     * Resets both the record-file list and the detect-event map, so the next search and event
     * queries start empty.
     */
    fun clearPlaybackBeanList() {
        mPlaybackBeanList.clear()
        mEventTypeDetectMap.clear()
    }

    /**
     * 获取零点时间戳
     */
    fun getZeroTimestamp(date: String) : Long {
        // Converts a date string to its midnight timestamp in the stored GMT zone, applying
        // daylight time only when dayLightTime is 1, then divides by 1000. For example,
        // 1700000000000 becomes 1700000000.
        return TimeUtils.getZeroTimestamp(date, mGmtTimeZone, dayLightTime == 1) / 1000
    }

    /**
     * 处理搜索数据
     */
    fun searchPlayBackVideo(data: ByteArray?, searchDataZeroTime: Long, listener: MYGetRecordFilesListListener?, timelineListener: MYGetRecordFilesListListener? = null) {
        // Replies over 16 bytes are merged into the stored list. Anything else at once delivers an
        // empty list to both listeners, so a null reply still ends the search for them.
        if (data != null && data.size > 16) {
            LogUtils.i(TAG, "获取到录像事件数据: searchStartTime = $searchDataZeroTime dayLightTime = $dayLightTime")
            mPlaybackBeanList = PlayerUtil.getPlayBackVideo(mPlaybackBeanList, data, searchDataZeroTime)
            val playbackList = mPlaybackBeanList

            // Byte 9 set to 1 marks the last packet, and only then is the accumulated list sorted
            // and delivered.
            val isEndFlag = data[9].toInt()   //搜索录像是否结束标志

            if (isEndFlag == 1) {
                PlayerUtil.sort(playbackList)
                LogUtils.i(TAG, "playbackBeanList = ${Gson().toJson(mPlaybackBeanList)}")
                // Both listeners receive this same copy, so they cannot change the stored list but
                // do share one list with each other.
                val newList = ArrayList(mPlaybackBeanList)
                listener?.onGetRecordFilesList(newList, searchDataZeroTime)
                timelineListener?.onGetRecordFilesList(newList, searchDataZeroTime)
            }
        } else {
            LogUtils.e(TAG, "回放文件搜索 数据异常或者没有新的录像，data : ${data?.size}")
            val newList = ArrayList<PlaybackBean>()
            listener?.onGetRecordFilesList(newList, searchDataZeroTime)
            timelineListener?.onGetRecordFilesList(newList, searchDataZeroTime)
        }
    }
}
