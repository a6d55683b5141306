package com.belvirex.androidmysdk.setting.bean.sdCardFormat

/**
 * SD card formatting progress (cmd 66456).
 */
interface GetSdCardFormatProgressListener {
    fun getResultData(value: Int)
}
