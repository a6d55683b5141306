/*
 * Reads a trailer laid out as UTF-8 JSON, then four ASCII decimal digits giving the JSON byte
 * length, then the ASCII marker, from either a byte array or the end of a file. Both entry points
 * check the marker first, then the length, then bounds. They hand the JSON to parseJson, which
 * builds a Footer whose payloadLength is the count of bytes before the footer. Malformed input
 * yields null rather than an exception, though file reads can still throw IOException.
 */
package com.belvirex.encrypt.help

import android.util.Log
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.belvirex.sdk.logger.LogUtils
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Footer 解析助手：尾部布局为 JSON + 4 位十进制长度 + 8 字节 marker。
 */
object FooterParser {

    /** Footer 固定区大小：4 字节长度 + 8 字节 marker。 */
    const val FIXED_SIZE = 12
    const val MARKER = "BELVIREX"

    /**
     * 从字节数组解析 footer；失败时返回 null 而不是抛异常。
     */
    @JvmStatic
    fun parse(data: ByteArray?): Footer? {
        // At least one byte must precede the 12-byte fixed area. This also keeps the marker and
        // length reads in bounds.
        if (data == null || data.size <= FIXED_SIZE) return null
        if (!isMarkerAt(data, data.size - MARKER.length)) return null

        val length = parseLength(data, data.size - FIXED_SIZE) ?: return null
        // The JSON length must fit inside the buffer after the fixed area; a length of 9999 needs
        // at least 10011 bytes.
        if (data.size < length + FIXED_SIZE) return null

        // jsonStart is also the number of bytes before the footer. For a 1000-byte buffer with
        // length "0050" it is 1000 - 12 - 50 = 938.
        val jsonStart = data.size - FIXED_SIZE - length
        val json = String(data.copyOfRange(jsonStart, data.size - FIXED_SIZE), Charsets.UTF_8)
        return parseJson(json, jsonStart)
    }

    /**
     * 从文件尾部读取 footer；无 footer 则返回 null。
     */
    @JvmStatic
    @Throws(IOException::class)
    fun parse(file: File?): Footer? {
        // Missing files, and files no longer than the fixed area, have no room for a footer.
        if (file == null || !file.exists() || file.length() <= FIXED_SIZE) return null
        val fileLen = file.length()
        return RandomAccessFile(file, "r").use { raf ->
            raf.seek(fileLen - MARKER.length)
            val marker = ByteArray(MARKER.length)
            raf.readFully(marker)
            if (!isMarker(marker)) return@use null

            // The length digits sit just before the marker, twelve bytes from the end.
            raf.seek(fileLen - FIXED_SIZE)
            val lenBuf = ByteArray(LENGTH_SIZE)
            raf.readFully(lenBuf)
            val length = parseLength(lenBuf, 0) ?: return@use null
            if (fileLen < length + FIXED_SIZE) return@use null

            raf.seek(fileLen - FIXED_SIZE - length)
            val jsonBuf = ByteArray(length)
            raf.readFully(jsonBuf)
            // The JSON start offset doubles as payloadLength, matching the array overload.
            parseJson(String(jsonBuf, Charsets.UTF_8), (fileLen - FIXED_SIZE - length).toInt())
        }
    }

    private fun parseJson(json: String, payloadLength: Int): Footer? {
        return try {
            // Gson returns null for blank JSON, which is treated as having no footer.
            val cfg = GSON.fromJson(json, Config::class.java) ?: return null
            val key = cfg.encKey
            val tag = cfg.encTag
            // Key and tag are required; startTime may be absent.
            if (key.isNullOrEmpty() || tag.isNullOrEmpty()) return null
            Footer(
                payloadLength = payloadLength,
                encKey = key,
                encTag = tag,
                startTime = cfg.startTime
            )
        } catch (e: Exception) {
            // Any parse exception is logged with the JSON length, not its content, and then
            // swallowed.
            LogUtils.e(TAG, "parse footer json failed, jsonLen=${json.length}, err=${e.message}\n${Log.getStackTraceString(e)}")
            null
        }
    }

    /**
     * Reads exactly four ASCII digits as a decimal number, so the bytes "0050" give 50; any
     * non-digit gives null.
     */
    private fun parseLength(buf: ByteArray, off: Int): Int? {
        var length = 0
        for (i in 0 until LENGTH_SIZE) {
            val c = buf[off + i].toInt() and 0xff
            if (c < '0'.code || c > '9'.code) return null
            length = length * 10 + (c - '0'.code)
        }
        // A zero length, such as "0000", is rejected.
        return length.takeIf { it > 0 }
    }

    private fun isMarker(buf: ByteArray): Boolean = isMarkerAt(buf, 0)

    private fun isMarkerAt(buf: ByteArray, off: Int): Boolean {
        for (i in MARKER_BYTES.indices) {
            if (buf[off + i] != MARKER_BYTES[i]) return false
        }
        return true
    }

    /**
     * Keeps the first and last four characters, so "0123456789ab" becomes "0123****89ab"; values
     * shorter than 8 become "***".
     */
    private fun mask(hex: String?): String {
        if (hex.isNullOrEmpty() || hex.length < 8) return "***"
        return hex.substring(0, 4) + "****" + hex.substring(hex.length - 4)
    }

    const val LENGTH_SIZE = 4
    const val MARKER_SIZE = 8
    private val MARKER_BYTES = MARKER.toByteArray(Charsets.US_ASCII)
    private val GSON = Gson()
    private const val TAG = "MYSDK-ENCRYPT-FooterParser"

    class Footer(
        val payloadLength: Int,
        val encKey: String,
        val encTag: String,
        val startTime: String?
    ) {
        override fun toString(): String =
            "Footer{payloadLength=$payloadLength, encKey=${mask(encKey)}, encTag=${mask(encTag)}, startTime=${startTime}}"
    }

    /** Footer 中的 JSON 结构。 */
    class Config {
        @SerializedName("enc_key")
        var encKey: String? = null

        @SerializedName("enc_tag")
        var encTag: String? = null

        @SerializedName("start_time")
        var startTime: String? = null
    }
}
