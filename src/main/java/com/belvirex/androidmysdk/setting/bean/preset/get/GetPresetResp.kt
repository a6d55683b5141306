/*
 * Response bean holding a ptz_coordinate list of GetCoordinateInfoBean, extending
 * PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.preset.get

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class GetPresetResp(
    var ptz_coordinate: List<GetCoordinateInfoBean>
) : PublicMqttRespBean()
