package com.belvirex.androidmysdk.setting.bean.updateFirmware

/**
 * Firmware update command (cmd 66400): 0 accepted, 1 nothing to update, other codes failed.
 */
interface UpdateFirmwareListener {
    fun getResultData(value: Int)
}
