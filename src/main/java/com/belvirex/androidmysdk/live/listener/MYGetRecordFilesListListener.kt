package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.PlaybackBean

import java.util.ArrayList

/**
 * The list may be null, so check it before reading it.
 */
interface MYGetRecordFilesListListener {
    fun onGetRecordFilesList(playbackBeanList: ArrayList<PlaybackBean>?,
                             searchDataZeroTime: Long
    )
}
