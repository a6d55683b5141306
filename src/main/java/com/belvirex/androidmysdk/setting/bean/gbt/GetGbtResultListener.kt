/*
 * Callback interface that hands a GbtDataResult to the caller through getResultData.
 */
package com.belvirex.androidmysdk.setting.bean.gbt

/**
 * 获取国标
 */
interface GetGbtResultListener {
    fun getResultData(bean: GbtDataResult);
}
