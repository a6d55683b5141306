package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean

import java.util.ArrayList

/**
 * The list may be null, so check it before reading it.
 */
interface MYGetMoveDetectListListener {
    fun onGetRecordFilesList(
            eventType: Int,
            alarmRecordTimeBeanList: ArrayList<AlarmRecordTimeBean>?
       )
}
