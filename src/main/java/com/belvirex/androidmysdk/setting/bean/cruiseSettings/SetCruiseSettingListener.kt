/*
 * Callback interface whose single method receives a single-entry CruiseSettingsResp result.
 */
package com.belvirex.androidmysdk.setting.bean.cruiseSettings

interface SetCruiseSettingListener {
    fun getResultData(value: CruiseSettingsResp)
}
