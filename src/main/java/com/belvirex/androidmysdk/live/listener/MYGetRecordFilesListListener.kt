/*
 * Delivers playback entries together with a searchDataZeroTime value in one callback.
 */
package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.PlaybackBean

import java.util.ArrayList

interface MYGetRecordFilesListListener {
    fun onGetRecordFilesList(playbackBeanList: ArrayList<PlaybackBean>,
                             searchDataZeroTime: Long
    )
}
