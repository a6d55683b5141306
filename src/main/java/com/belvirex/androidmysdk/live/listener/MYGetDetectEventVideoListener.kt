/*
 * Delivers the alarm record time entries for one event type in a single callback, as a mutable
 * java.util.ArrayList.
 */
package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean

import java.util.ArrayList

interface MYGetDetectEventVideoListener {
    fun onGetDetectEventVideo(
            eventType: Int,
            alarmRecordTimeBeanList: ArrayList<AlarmRecordTimeBean>
       )
}
