/*
 * Keeps one shared sliding window of the last five bit-rate samples and returns their mean as KB/s
 * text with two decimals.
 */
package com.belvirex.androidmysdk.util

import java.util.ArrayDeque
import java.util.Locale

/**
 * 码率平均：最近 5 次上报的平均值，单位 KB/s，保留两位小数。
 */
class BitRateCounter private constructor() {
    private val samples = ArrayDeque<Long>()

    /**
     * Synchronized because every caller shares the one instance and its deque.
     */
    @Synchronized
    fun averaging(bitRate: Long): String? {
        samples.addLast(bitRate)
        // Drops the oldest samples so that at most five stay; samples 81920 and 163840 average
        // 122880, and dividing by 8 and then 1024 gives "15.00".
        while (samples.size > 5) samples.removeFirst()
        val avg = samples.sum().toDouble() / samples.size
        return String.format(Locale.ENGLISH, "%.2f", avg / 8 / 1024)
    }

    companion object {
        private val sInstance by lazy { BitRateCounter() }

        @JvmStatic
        fun getInstance(): BitRateCounter = sInstance
    }
}
