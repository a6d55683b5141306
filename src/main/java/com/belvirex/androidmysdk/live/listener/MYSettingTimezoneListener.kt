/*
 * Callback delivering a DST flag, GMT time zone text and connection state.
 */
package com.belvirex.androidmysdk.live.listener

interface MYSettingTimezoneListener {
    fun getTimezone(isDST: Boolean, gmtTimeZone: String, connected: Boolean)
}
