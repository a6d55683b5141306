/*
 * Single-method callback that receives a plain non-null Int rather than a response bean.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern

fun interface SetWhiteLightSwitchListener {
    fun getResultData(value: Int)
}
