package com.belvirex.androidmysdk.setting.bean.lightPattern

/**
 * Light pattern identified by its numeric code.
 */
enum class LightPatternEnum(val code: Int) {

    /**
     * Each code equals its ordinal, so reordering entries would break that match.
     */
    NUM_0(0),

    NUM_1(1),

    NUM_2(2);
}
