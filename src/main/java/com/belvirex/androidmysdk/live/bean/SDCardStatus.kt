/*
 * Plain Int constants for SD card state, with the same values 0 to 4 as SDCardStatusEnum.
 */
package com.belvirex.androidmysdk.live.bean

object SDCardStatus {
    const val SDCARD_STATUS_NORMAL = 0
    const val SDCARD_STATUS_IS_FORMATING = 1
    const val SDCARD_STATUS_IS_EXCEP = 2
    const val SDCARD_STATUS_NORBUTSUGFORMAT = 3
    const val SDCARD_STATUS_HAVENO_SDCARD = 4
}
