/*
 * Request bean whose coordinateID and motIndex are optional and null by default, extending
 * PublicMqttBean.
 */
package com.belvirex.androidmysdk.setting.bean.preset.move

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class MovePresetReq(
    var coordinateID: Int? = null,  /**坐标ID**/
    var motIndex: Int? = null
) : PublicMqttBean()
