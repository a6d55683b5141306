/*
 * Callback interface whose getResultData hands the implementer a PositionResult.
 */
package com.belvirex.androidmysdk.setting.bean.mapposition

interface GetMapPositionListener {
    fun getResultData(bean: PositionResult)
}
