/*
 * Same shape as the detect-event-video callback, but its method is named onGetRecordFilesList,
 * like the record-files listener's method.
 */
package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean

import java.util.ArrayList

interface MYGetMoveDetectListListener {
    fun onGetRecordFilesList(
            eventType: Int,
            alarmRecordTimeBeanList: ArrayList<AlarmRecordTimeBean>
       )
}
