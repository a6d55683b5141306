/*
 * Callback interface whose single method receives a CruiseSettingsMultiResp list response.
 */
package com.belvirex.androidmysdk.setting.bean.cruiseSettings

interface SetCruiseSettingMultiListener {
    fun getResultData(value: CruiseSettingsMultiResp)
}
