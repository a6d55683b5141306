/*
 * Callback delivering the SD card state as one SDCardStatusEnum value.
 */
package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum

interface MYSDCardStateListener {
    fun onResult(status: SDCardStatusEnum)
}
