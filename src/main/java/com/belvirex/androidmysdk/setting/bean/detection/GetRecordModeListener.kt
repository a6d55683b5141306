/*
 * Single-method callback that hands a RecordModeData result to the caller.
 */
package com.belvirex.androidmysdk.setting.bean.detection

import com.belvirex.androidmysdk.setting.bean.RecordModeData

interface GetRecordModeListener {
    fun onResult(bean: RecordModeData)
}
