/*
 * Response bean holding a ptz_coordinate list of GetCoordinateMultiResp entries, extending
 * PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.preset.get

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class GetPresetMultiResp(
    var ptz_coordinate: List<GetCoordinateMultiResp>
) : PublicMqttRespBean()
