package com.belvirex.androidmysdk.setting.bean.setting.hdr

/**
 * Wide dynamic range setting (cmd 66540): the mode the device applied (a failure code when it refused).
 */
interface SetWdrModeListener {
    fun getResultData(value: Int)
}
