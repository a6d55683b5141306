/*
 * Maps flip/mirror on and off to the integer codes 3 and 0.
 */
package com.belvirex.androidmysdk.live.bean

/**
 * 翻转镜像相关
 */
enum class FlipMirrorEnum(val code: Int) {
    OPEN(3),
    CLOSE(0)
}
