/*
 * Orders playback beans by ascending startTime. Equal times tie and keep input order under a
 * stable sort.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.live.bean.PlaybackBean

internal class StartTimeComparator : Comparator<PlaybackBean> {
    override fun compare(o1: PlaybackBean, o2: PlaybackBean): Int {
        return compareValues(o1.startTime, o2.startTime)
    }
}
