/*
 * Orders playback beans by ascending startDate. Equal dates tie, so a stable sort keeps them in
 * input order.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.live.bean.PlaybackBean

internal class StartDateComparator : Comparator<PlaybackBean> {
    override fun compare(o1: PlaybackBean, o2: PlaybackBean): Int {
        return compareValues(o1.startDate, o2.startDate)
    }
}
