/*
 * Request bean whose name, coordinateID and mot_index are all optional and null by default,
 * extending PublicMqttBean.
 */
package com.belvirex.androidmysdk.setting.bean.preset.modify

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class ModifyPresetReq(
    var name: String? = null, /**名字**/
    var coordinateID: Int? = null, /**坐标ID**/
    var mot_index: Int? = null
) : PublicMqttBean()
