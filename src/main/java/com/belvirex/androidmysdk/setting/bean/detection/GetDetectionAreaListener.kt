package com.belvirex.androidmysdk.setting.bean.detection

interface GetDetectionAreaListener {
    /**
     * enabledArea is always given; reversed is null when the device answers with the one-byte
     * area form, which has no reserved bytes.
     */
    fun onResult(enabledArea: ByteArray,reversed: ByteArray?)
}
