package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean

import java.util.ArrayList

/**
 * The list may be null, so check it before reading it.
 */
interface MYGetDetectEventVideoListener {
    fun onGetDetectEventVideo(
            eventType: Int,
            alarmRecordTimeBeanList: ArrayList<AlarmRecordTimeBean>?
       )
}
