/*
 * Two callbacks: one reports a decline level with a quality value, the other names the device
 * whose bitrate dropped.
 */
package com.belvirex.androidmysdk.live.listener

interface MYBitrateReduceListener {

    /**
     *  获取质量回复
     */
    fun updateQuality(
        declineLevel: Int,
        jooanipcQuality: Int
    )

    /**
     * 质量下降
     */
    fun onBitrateReduce(
        deviceId: String
    )
}
