/*
 * Stateless helpers for request ids, the locale, MD5, zero-terminated device strings, bit
 * conversion, a GMT offset table and a 4K decoder check; only the time zone table is computed once
 * and kept.
 */
package com.belvirex.androidmysdk.util

import android.media.MediaCodecList
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.random.Random

/**
 * 通用工具：请求流水号、语言、MD5、设备字符串解析、时区表等。
 */
object CommonUtil {

    /** 请求流水号：每次请求唯一 */
    @JvmStatic
    fun getSeqno(): String = UUID.randomUUID().toString().replace("-", "")

    /** 系统语言，如 zh、en */
    @JvmStatic
    fun getLanguge(): String = Locale.getDefault().language

    @JvmStatic
    fun md5(value: String?): String {
        // Null is hashed as the empty string, and the result is 32 lowercase hex digits.
        val digest = MessageDigest.getInstance("MD5").digest((value ?: "").toByteArray(StandardCharsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }

    /** 设备返回的以 0 结尾的字符串 */
    @JvmStatic
    fun getString(data: ByteArray?): String {
        if (data == null) return ""
        // The text ends at the first zero byte, or at the end of the array if there is none; bytes
        // 'a','b',0,'c' give "ab".
        var end = data.indexOf(0.toByte())
        if (end < 0) end = data.size
        return String(data, 0, end, StandardCharsets.UTF_8).trim()
    }

    /** n 位随机数字 */
    @JvmStatic
    fun getNumberRandom(length: Int): String = (0 until length).joinToString("") { Random.nextInt(10).toString() }

    /** 二进制字符串转整数，如 "101" 为 5 */
    @JvmStatic
    fun binaryToInt(binary: String): Int = if (binary.isEmpty()) 0 else binary.toLong(2).toInt()

    /** 一个字节的 8 位，高位在前 */
    @JvmStatic
    fun byteToBit(b: Byte): ByteArray = ByteArray(8) { i -> ((b.toInt() shr (7 - i)) and 1).toByte() }

    /** 时区名到 GMT 偏移的表，取自系统时区库 */
    @JvmStatic
    fun getDateEn(): List<TimeZoneClass> = timeZoneTable

    /**
     * Built on first use and kept. Only IDs containing '/' are included, and rawOffset leaves
     * summer time out.
     */
    private val timeZoneTable: List<TimeZoneClass> by lazy {
        TimeZone.getAvailableIDs().filter { it.contains('/') }.map { id ->
            val offset = TimeZone.getTimeZone(id).rawOffset / 60000
            val sign = if (offset >= 0) "+" else "-"
            // Minutes are split into hours and minutes around the sign; a rawOffset of -210
            // minutes gives GMT-03:30.
            TimeZoneClass(id, String.format(Locale.ENGLISH, "GMT%s%02d:%02d", sign, Math.abs(offset) / 60, Math.abs(offset) % 60))
        }
    }

    /** 是否有支持 4K 的 H.264 硬解码器 */
    @JvmStatic
    fun support4KHardDecode(): Boolean = try {
        // Returns true if any non-encoder codec for video/avc reports 3840x2160 as a supported
        // size.
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
            !info.isEncoder && info.supportedTypes.any { it.equals("video/avc", true) } &&
                info.getCapabilitiesForType("video/avc").videoCapabilities?.isSizeSupported(3840, 2160) == true
        }
    } catch (e: Exception) {
        // Any exception while querying codecs counts as no 4K support.
        false
    }
}
