/*
 * Request data class that carries a single CruiseSettingBean in cruise_setting and extends
 * PublicMqttBean.
 */
package com.belvirex.androidmysdk.setting.bean.cruiseSettings

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.service.device.CruiseSettingBean

data class CruiseSettingsReq (
    var cruise_setting:CruiseSettingBean
):PublicMqttBean()
