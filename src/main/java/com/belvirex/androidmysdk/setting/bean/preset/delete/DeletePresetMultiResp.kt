/*
 * Response bean listing DeleteCoordinateMultiResp entries for a multi-preset delete.
 */
package com.belvirex.androidmysdk.setting.bean.preset.delete

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class DeletePresetMultiResp(
    var ptz_coordinate: List<DeleteCoordinateMultiResp>
) : PublicMqttRespBean() {
    /**
     * Hash and equality depend on the list alone, so fields in the base class play no part.
     */
    override fun hashCode(): Int {
        return ptz_coordinate.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeletePresetMultiResp) return false

        if (ptz_coordinate != other.ptz_coordinate) return false

        return true
    }

    override fun toString(): String {
        return "DeletePresetMultiResp(ptz_coordinate=$ptz_coordinate)"
    }
}
