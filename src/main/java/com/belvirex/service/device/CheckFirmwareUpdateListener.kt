package com.belvirex.service.device

interface CheckFirmwareUpdateListener {
    /**
     * info is nullable, so success may arrive without update details.
     */
    fun onSuccess(info: FirmwareUpdateInfo?)
    fun onFailure(code: String, message: String)
}
