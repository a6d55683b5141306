/*
 * A fun interface, so a lambda can serve as the listener; the zone may be null.
 */
package com.belvirex.androidmysdk.live.listener

import java.util.TimeZone

fun interface MYGetTimeZoneListener {
    fun onGetTimeZone(zone: TimeZone?)
}
