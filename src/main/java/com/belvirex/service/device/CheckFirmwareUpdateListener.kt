package com.belvirex.service.device

interface CheckFirmwareUpdateListener {
    /**
     * info is never null; without a newer package its hasNew is false.
     */
    fun onSuccess(info: FirmwareUpdateInfo)
    fun onFailure(code: String, message: String)
}
