package com.belvirex.androidmysdk.live.bean

/**
 * Codes are not sequential: LEFT 6, RIGHT 3, TOP 2, BOTTOM 1.
 */
enum class MYPtzControlEnum constructor(val code: Int) {
    LEFT(6),//左置
    RIGHT(3),//右置
    TOP(2),//上置
    BOTTOM(1),//下置
}
