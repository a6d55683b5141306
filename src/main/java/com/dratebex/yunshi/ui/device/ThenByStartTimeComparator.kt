/*
 * Orders by the given comparator first and uses ascending startTime only to break its ties, for
 * example StartDateComparator followed by time.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.live.bean.PlaybackBean

internal class ThenByStartTimeComparator(
    private val thenBy: Comparator<PlaybackBean>,
) : Comparator<PlaybackBean> {
    override fun compare(o1: PlaybackBean, o2: PlaybackBean): Int {
        val firstCompare = thenBy.compare(o1, o2)
        if (firstCompare != 0) {
            return firstCompare
        }
        return compareValues(o1.startTime, o2.startTime)
    }
}
