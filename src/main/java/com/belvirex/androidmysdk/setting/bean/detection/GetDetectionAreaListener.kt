package com.belvirex.androidmysdk.setting.bean.detection

interface GetDetectionAreaListener {
    /**
     * Both arrays are non-null here, unlike the nullable fields of EnableAreaBean.
     */
    fun onResult(enabledArea: ByteArray,reversed: ByteArray)
}
