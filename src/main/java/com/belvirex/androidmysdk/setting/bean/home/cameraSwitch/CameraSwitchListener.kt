/*
 * Callback interface whose getResultData method delivers a CameraSwitchResp to the implementer.
 */
package com.belvirex.androidmysdk.setting.bean.home.cameraSwitch

interface CameraSwitchListener {
    fun getResultData(bean: CameraSwitchResp);
}
