/*
 * Request data class that carries a list of CruiseSettingBean entries in cruise_setting and
 * extends PublicMqttBean.
 */
package com.belvirex.androidmysdk.setting.bean.cruiseSettings

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.service.device.CruiseSettingBean

data class CruiseSettingsMultiReq (
    var cruise_setting:List<CruiseSettingBean>
):PublicMqttBean()
