/*
 * Codes for video quality levels; no level uses 4 or 5.
 */
package com.belvirex.androidmysdk.live.bean

enum class MYVideoDefinitionEnum constructor(val code: Int) {
    AVIOCTRL_QUALITY_HIGH(0x01),//高清
    AVIOCTRL_QUALITY_LOW(0x02),//低清
    AVIOCTRL_QUALITY_SUPER(0x03),//超高清
    AVIOCTRL_QUALITY_AUTO(0x06),//自动
}
