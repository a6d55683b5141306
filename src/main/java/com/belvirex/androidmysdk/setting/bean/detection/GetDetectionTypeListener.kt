package com.belvirex.androidmysdk.setting.bean.detection

/**
 * Detection type read over P2P.
 */
interface GetDetectionTypeListener {
    fun onResult(result: Int)
}
