/*
 * Response bean whose name and coordinateID are required and non-null, extending
 * PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.preset.modify

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class ModifyPresetResp(
    var name: String, /**名字**/
    var coordinateID: Int /**坐标ID**/
) : PublicMqttRespBean()
