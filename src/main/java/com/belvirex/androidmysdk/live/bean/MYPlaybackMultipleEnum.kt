package com.belvirex.androidmysdk.live.bean

/**
 * Code is the speed factor itself, not an index: 1, 2, 4, 16.
 */
enum class MYPlaybackMultipleEnum constructor(val code: Int) {
    MULTIPLE_1(1),//1倍速
    MULTIPLE_2(2),//2倍速
    MULTIPLE_4(4),//4倍速
    MULTIPLE_16(16)//16倍速
}
