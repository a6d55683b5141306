/*
 * Callback interface whose getResultData method delivers a CameraSwitchPlanResp to the
 * implementer.
 */
package com.belvirex.androidmysdk.setting.bean.home.cameraSwitch

interface CameraSwitchPlanListener {
    fun getResultData(bean: CameraSwitchPlanResp)
}
