/*
 * Byte-level helpers: direct, native-order buffers built from float and int arrays, big- and
 * little-endian int conversions, and the pack/unpack pair for user command frames.
 * packageUserCmdData writes a flag byte, an 8-byte gap only when encrypted, then a big-endian cmd
 * and a big-endian length followed by the payload. unpackUserCmdData reads the same layout back.
 */
package com.belvirex.jp2p.utils

import com.belvirex.androidmysdk.util.toHexString
import com.belvirex.sdk.logger.LogUtils

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.IntBuffer

const val BYTES_PER_FLOAT = 4
const val BYTES_PER_INT = 4

/**
 * The buffer is direct and in native order, and its position is reset to 0 so a reader starts at
 * the first float; for example, 3 floats allocate 12 bytes.
 */
fun createFloatBuffer(array: FloatArray): FloatBuffer {
    val bb = ByteBuffer.allocateDirect(array.size * BYTES_PER_FLOAT)
    bb.order(ByteOrder.nativeOrder())
    val fd = bb.asFloatBuffer()
    fd.put(array)
    fd.position(0)
    return fd
}

fun createIntBuffer(array: IntArray): IntBuffer {
    val bb = ByteBuffer.allocateDirect(array.size * BYTES_PER_INT)
    bb.order(ByteOrder.nativeOrder())
    val ibb = bb.asIntBuffer()
    ibb.put(array)
    ibb.position(0)
    return ibb
}

/**
 * Byte 0 is the flag. When encrypt is true, the next 8 bytes stay zero. Then come the 4-byte cmd,
 * the 4-byte payload length and the payload, which is copied as is. For example, a 5-byte payload
 * gives 14 bytes unencrypted and 22 encrypted.
 */
fun packageUserCmdData(cmd: Int, data: ByteArray, encrypt: Boolean = false): ByteArray {
    val head_size = 9 + if (encrypt) 8 else 0
    val pack = ByteArray(head_size + data.size)
    if (encrypt) {
        pack[0] = 0x01.toByte() //0x01代表加密
    } else {
        pack[0] = 0x00.toByte() //0x01代表加密
    }
    val offset = if (encrypt) 8 else 0 //变长头部增长8个字节
    System.arraycopy(cmd.toByteArrayBig(), 0, pack, 1 + offset, 4)
    System.arraycopy(data.size.toByteArrayBig(), 0, pack, 5 + offset, 4)
    System.arraycopy(data, 0, pack, 9 + offset, data.size)
    LogUtils.i("JaRTC", pack.toHexString(true))
    return pack
}

/**
 * Only sizes 4, 2 and 1 are read, each as big-endian; an array of any other length returns 0.
 */
fun ByteArray.to4IntBig(): Int {
    var value = 0
    when (this.size) {
        4 -> value =
            (this[0].toInt() and 0xFF shl 24) or
                    (this[1].toInt() and 0xFF shl 16) or
                    (this[2].toInt() and 0xFF shl 8) or
                    (this[3].toInt() and 0xFF)
        2 -> value =
            (this[0].toInt() and 0xFF shl 8) or
                    (this[1].toInt() and 0xFF)
        1 -> value =
            (this[0].toInt() and 0xFF)
    }
    return value
}

fun ByteArray.to4IntLittle(): Int {
    return (this[0].toInt() and 0xFF) or
            (this[1].toInt() and 0xFF shl 8) or
            (this[2].toInt() and 0xFF shl 16) or
            (this[3].toInt() and 0xFF shl 24)
}

fun Int.toByteArrayBig(): ByteArray {
    return byteArrayOf(
        (this ushr 24).toByte(), (this ushr 16).toByte(),
        (this ushr 8).toByte(), this.toByte()
    )
}

fun Int.toByteArrayLittle(): ByteArray {
    return byteArrayOf(
        this.toByte(), (this ushr 8).toByte(),
        (this ushr 16).toByte(), (this ushr 24).toByte()
    )
}

fun ByteArray.toIntBig(beginPos: Int): Int {
    return ((this[beginPos + 3].toInt() and 0xFF)
            or (this[beginPos + 2].toInt() and 0xFF shl 8)
            or (this[beginPos + 1].toInt() and 0xFF shl 16)
            or (this[beginPos].toInt() and 0xFF shl 24))
}

fun ByteArray.toIntLittle(beginPos: Int): Int {
    return ((this[beginPos].toInt() and 0xFF)
            or (this[beginPos + 1].toInt() and 0xFF shl 8)
            or (this[beginPos + 2].toInt() and 0xFF shl 16)
            or (this[beginPos + 3].toInt() and 0xFF shl 24))
}

/**
 * The payload is everything after the header, with its size taken from data.size minus the header,
 * so the frame's length field is not read. For example, a 14-byte unencrypted frame has a 9-byte
 * header and a 5-byte payload.
 */
fun unpackUserCmdData(data: ByteArray, len: Int): Pair<Int, ByteArray> {
    val encrypt = data[0].toInt() == 1 //0x01代表加密
    val offset = if (encrypt) 8 else 0 //变长头部增长8个字节
    val tbuf = ByteArray(4)
    System.arraycopy(data, offset + 1, tbuf, 0, 4) //大字节序的区域
    val cmd = tbuf.to4IntBig()
    val substart = 4 + offset + 1 + 4
    val sublen = data.size - substart
    val userData = ByteArray(sublen)
    System.arraycopy(data, substart, userData, 0, sublen)
    return Pair(cmd, userData)
}
