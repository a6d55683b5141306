/*
 * Callback that receives the result of setting the flood light schedule, which may be null.
 */
package com.belvirex.androidmysdk.setting.bean.timePeriodPlan

interface SetLightTimePeriodListener {
    fun getResultData(bean: SetLightTimePeriodResp?)
}
