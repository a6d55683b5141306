/*
 * Lists three device categories. Declaration order sets each ordinal, so BELVIREX is 0.
 */
package com.belvirex.devicelist.data

enum class  DeviceType {
    BELVIREX,
    ALI,
    RTC
}
