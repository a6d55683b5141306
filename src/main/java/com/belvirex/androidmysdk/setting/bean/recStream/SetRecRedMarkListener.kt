package com.belvirex.androidmysdk.setting.bean.recStream

/**
 * Recording red mark setting (cmd 66476): the state the device applied (a failure code when it refused).
 */
interface SetRecRedMarkListener {
    fun getResultData(value: Int)
}
