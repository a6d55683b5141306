/*
 * Response data class that holds one CruiseSettingBean in cruise_setting and extends
 * PublicMqttRespBean; SetCruiseSettingListener receives it.
 */
package com.belvirex.androidmysdk.setting.bean.cruiseSettings

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean
import com.belvirex.service.device.CruiseSettingBean

data class CruiseSettingsResp (
    var cruise_setting:CruiseSettingBean

):PublicMqttRespBean()
