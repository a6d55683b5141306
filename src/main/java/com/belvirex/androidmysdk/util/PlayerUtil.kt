/*
 * Parses little-endian recording and event lists from device reply packets into beans, sorts them
 * by start time, and formats SSIDs and version numbers. Each parser reads the entry count from
 * byte 10 and stops at the first entry that would run past the end of the packet. zeroTime is
 * added to each relative second count, and event times are then turned into milliseconds.
 */
package com.belvirex.androidmysdk.util

import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean
import com.tutk.IOTC.Packet
import java.nio.charset.StandardCharsets

/**
 * 解析设备回复的录像列表与报警片段。
 *
 * 录像列表回复：0-3 通道，4-7 总数，8 包序号，9 结束标志，10 本包条数，11-15 保留，
 * 16 起每条 12 字节：开始秒(相对零点)、结束秒(相对零点)、事件类型、3 字节保留。
 * 报警/侦测片段回复：同样的 16 字节头，16 为事件类型，17-19 保留，20 起每条 8 字节：
 * 开始秒、结束秒(相对零点)；不支持事件结束时间的设备每条只有 4 字节开始秒。
 */
object PlayerUtil {

    private const val HEAD = 16
    private const val EVENT_HEAD = 20
    /** 不带结束时间的事件按此时长算（秒）：低功耗设备录 15 秒，其它 30 秒 */
    private const val LOW_DEVICE_EVENT_SECONDS = 15
    private const val EVENT_SECONDS = 30

    @JvmStatic
    fun getPlayBackVideo(list: ArrayList<PlaybackBean>, data: ByteArray, zeroTime: Long): ArrayList<PlaybackBean> {
        // Entries start at byte 16 and take 12 bytes each, so a count of 2 needs at least 40
        // bytes. Results are appended to the caller's list, which is also returned.
        val count = data[10].toInt() and 0xff
        for (i in 0 until count) {
            val offset = HEAD + i * 12
            if (offset + 12 > data.size) break
            val start = Packet.byteArrayToInt_Little(data, offset).toLong()
            val end = Packet.byteArrayToInt_Little(data, offset + 4).toLong()
            val event = data[offset + 8].toInt() and 0xff
            // The third argument is zeroTime plus the start offset, in the same unit as zeroTime.
            list.add(PlaybackBean(start, end, zeroTime + start, event))
        }
        return list
    }

    /**
     * Alarm packets always carry end times here, so the 30-second default is never applied.
     */
    @JvmStatic
    fun getAlarmRecordList(data: ByteArray, zeroTime: Long): List<AlarmRecordTimeBean> =
        readEvents(data, zeroTime, true, EVENT_SECONDS)

    @JvmStatic
    fun getDetectEventsList(data: ByteArray, zeroTime: Long, lowDevice: Boolean, supportEventEnd: Boolean): List<AlarmRecordTimeBean> =
        readEvents(data, zeroTime, supportEventEnd, if (lowDevice) LOW_DEVICE_EVENT_SECONDS else EVENT_SECONDS)

    /** 片段的开始、结束为绝对毫秒 */
    private fun readEvents(data: ByteArray, zeroTime: Long, withEnd: Boolean, defaultSeconds: Int): ArrayList<AlarmRecordTimeBean> {
        val out = ArrayList<AlarmRecordTimeBean>()
        // The event type is a single value for the whole packet, read from byte 16.
        val type = data[16].toInt() and 0xff
        val count = data[10].toInt() and 0xff
        val size = if (withEnd) 8 else 4
        for (i in 0 until count) {
            val offset = EVENT_HEAD + i * size
            if (offset + size > data.size) break
            val start = Packet.byteArrayToInt_Little(data, offset).toLong()
            // Without end times, the end is the start plus the default length; zeroTime 1000,
            // start 60 and 15 seconds give 1060000 to 1075000 ms.
            val end = if (withEnd) Packet.byteArrayToInt_Little(data, offset + 4).toLong() else start + defaultSeconds
            out.add(AlarmRecordTimeBean((zeroTime + start) * 1000, (zeroTime + end) * 1000, type))
        }
        return out
    }

    @JvmStatic
    fun sort(list: ArrayList<PlaybackBean>) {
        list.sortBy { it.startTime }
    }

    @JvmStatic
    fun sortAlarmRecordBeanList(list: List<AlarmRecordTimeBean>) {
        if (list is MutableList) list.sortBy { it.startTime }
    }

    @JvmStatic
    fun getString(data: ByteArray?): String = CommonUtil.getString(data)

    /** Wi-Fi 名称：以 0 结尾的 UTF-8 */
    @JvmStatic
    fun byteToSsid(data: ByteArray): String {
        var end = data.indexOf(0.toByte())
        if (end < 0) end = data.size
        // Unlike CommonUtil.getString, this result is not trimmed.
        return String(data, 0, end, StandardCharsets.UTF_8)
    }

    /** 设备版本号整数转点分形式，如 "10203" 为 "1.2.3"，每段两位 */
    @JvmStatic
    fun versionFormat(version: String): String {
        // Text that is not a number is returned unchanged.
        val value = version.toIntOrNull() ?: return version
        val parts = ArrayList<Int>()
        var v = value
        do {
            // Takes two decimal digits per part from the right, without padding: 10203 gives 1.2.3
            // and 10003 gives 1.0.3.
            parts.add(0, v % 100)
            v /= 100
        } while (v > 0)
        return parts.joinToString(".")
    }
}
