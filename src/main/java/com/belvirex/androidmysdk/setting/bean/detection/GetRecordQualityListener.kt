package com.belvirex.androidmysdk.setting.bean.detection

/**
 * SD-card recording quality read over P2P.
 */
interface GetRecordQualityListener {
    fun onResult(result: Int)
}
