package com.belvirex.androidmysdk.setting.bean.gbt

/**
 * Reply of the GB/T 28181 setting (cmd 66832).
 */
interface SetGbtResultListener {
    fun getResultData(bean: GbtDataResult)
}
