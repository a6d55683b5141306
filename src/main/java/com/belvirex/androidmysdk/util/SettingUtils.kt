/*
 * Bit helpers for settings values: unpacking an integer into per-area enable flags for an
 * EnableAreaBean, testing one bit, and setting or clearing one bit. The area arrays hold bits from
 * most to least significant.
 */
package com.belvirex.androidmysdk.util

import android.text.TextUtils

import com.belvirex.androidmysdk.setting.bean.detection.EnableAreaBean
import com.belvirex.sdk.logger.LogUtils

import kotlin.math.pow

object SettingUtils {

    fun getEnableArea4(type: Int): EnableAreaBean {
        var s = Integer.toBinaryString(type)
        val bytes: ByteArray?
        val bytes1: ByteArray?
        var count = 0
        val bytes2 = ByteArray(8)
        // Longer strings keep only their first 4 characters, the highest-order bits. Any negative
        // type has 32 characters, so only its top four bits are used.
        if (!TextUtils.isEmpty(s) && s.length > 4) {
            s = s.substring(0, 4)
        }
        val substring = s.toCharArray()
        if (substring.size <= 4) {
            for (x in substring.indices) {
                val i = 0x00ff and substring[x].code
                if (i == 0x31)
                    // The string is right-aligned. For example, type 5 gives 101 written at
                    // offsets 1 to 3, so bytes is [0, 1, 0, 1] and count is 2. Type 0 gives all
                    // zeros.
                    bytes2[x + 4 - substring.size] = 1
                else
                    bytes2[x + 4 - substring.size] = 0
            }
            bytes = ByteArray(4)
            System.arraycopy(bytes2, 0, bytes, 0, 4)
            bytes1 = ByteArray(7)
            System.arraycopy(bytes2, 4, bytes1, 0, 4)
            for (b in bytes) {
                if (b == 1.toByte()) {
                    count++
                }
            }
        } else {
            bytes = null
            bytes1 = null
        }
        return EnableAreaBean(bytes, bytes1, count)
    }

    fun getEnableArea32Data(type: Int): EnableAreaBean {
        var s = Integer.toBinaryString(type)
        val bytes: ByteArray?
        val bytes1: ByteArray?
        var count = 0
        val bytes2 = ByteArray(32)
        // Same scheme with 25 areas. For example, type 3 sets bytes[23] and bytes[24], with count
        // 2.
        if (!TextUtils.isEmpty(s) && s.length > 25) {
            s = s.substring(0, 25)
        }
        val substring = s.toCharArray()
        if (substring.size <= 25) {
            for (x in substring.indices) {
                val i = 0x00ff and substring[x].code
                if (i == 0x31)
                    bytes2[x + 25 - substring.size] = 1
                else
                    bytes2[x + 25 - substring.size] = 0
            }
            bytes = ByteArray(25)
            System.arraycopy(bytes2, 0, bytes, 0, 25)
            bytes1 = ByteArray(7)
            System.arraycopy(bytes2, 25, bytes1, 0, 7)
            for (b in bytes) {
                if (b == 1.toByte()) {
                    count++
                }
            }
        } else {
            bytes = null
            bytes1 = null
        }
        return EnableAreaBean(bytes, bytes1, count)
    }

    fun decimalConversion(type: Int, location: Int): Boolean {
        // Tests one bit by building 2 to the power location; for example, type 6 with location 1
        // gives mask 2 and true.
        val a = 2.0.pow(location.toDouble()).toInt()
        return (type and a) == a
    }

    fun changeBit(number: Int, bitPosition: Int, bitValue: Int): Int {
        // Positions count from 0 at the lowest bit, and any nonzero bitValue sets the bit. For
        // example, number 5 with position 1 and value 1 gives 7.
        val mask = 1 shl bitPosition // 创建掩码
        val i = if (bitValue == 0) {
            number and mask.inv() // 清零操作
        } else {
            number or mask // 置位操作
        }
        return i
    }

    fun alarmTypeTran(total:Int, pos: Int, isOpen: Boolean): Int {
        val toString = Integer.toBinaryString(total)
        // The value before and after is logged in decimal and binary.
        val result = changeBit(total, pos, if (isOpen) 1 else 0)
        val toString1 = Integer.toBinaryString(result)
        LogUtils.d("SettingHelp", "alarmTypeTran: total=$total($toString), pos=$pos, isOpen=$isOpen -> result=$result($toString1)")
        return result
    }
}
