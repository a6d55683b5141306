/*
 * Response bean with a required coordinateID, while motIndex and value are optional and default to
 * null.
 */
package com.belvirex.androidmysdk.setting.bean.preset.move

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class MovePresetResp(
    var coordinateID: Int,  /**坐标ID**/
    var motIndex: Int? = null,
    var value: Int? = null
) : PublicMqttRespBean()
