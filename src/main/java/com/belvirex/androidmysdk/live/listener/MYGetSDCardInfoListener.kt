package com.belvirex.androidmysdk.live.listener

/**
 * SD 卡信息：result 为 0 表示成功；stateChangeTs 为 SD 卡状态最近一次变化的时间，earliestRecordTs
 * 为卡上最早录像的时间（秒）。
 */
interface MYGetSDCardInfoListener {
    fun onResult(result: Int, stateChangeTs: Long, earliestRecordTs: Long)
}
