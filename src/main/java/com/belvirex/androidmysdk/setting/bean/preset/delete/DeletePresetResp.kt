/*
 * Response bean returning the PtzCoordinateBean entries of a preset delete.
 */
package com.belvirex.androidmysdk.setting.bean.preset.delete

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean

data class DeletePresetResp(
    var ptz_coordinate: List<PtzCoordinateBean>
) : PublicMqttRespBean() {
    /**
     * The list is non-null, so it is hashed directly with no null fallback, and equality uses the
     * same list alone.
     */
    override fun hashCode(): Int {
        return ptz_coordinate.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeletePresetResp) return false

        if (ptz_coordinate != other.ptz_coordinate) return false

        return true
    }

    override fun toString(): String {
        return "DeletePresetResp(ptz_coordinate=$ptz_coordinate)"
    }
}
