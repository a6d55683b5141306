/*
 * Request bean for deleting presets, carrying an optional list of PtzCoordinateBean entries.
 */
package com.belvirex.androidmysdk.setting.bean.preset.delete

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean

data class DeletePresetReq(
    var ptz_coordinate: List<PtzCoordinateBean>? = null
) : PublicMqttBean() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeletePresetReq) return false

        if (ptz_coordinate != other.ptz_coordinate) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list hashes to 0, while an empty list hashes to 1 under the standard List hash,
        // so the two cases stay distinct.
        return ptz_coordinate?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DeletePresetReq(ptz_coordinate=$ptz_coordinate)"
    }
}
