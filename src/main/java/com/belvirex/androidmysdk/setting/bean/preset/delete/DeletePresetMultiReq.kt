/*
 * Request bean for deleting presets, pairing a motIndex that defaults to 0 with an optional list
 * of PtzCoordinateBean entries.
 */
package com.belvirex.androidmysdk.setting.bean.preset.delete

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean

data class DeletePresetMultiReq(
	var motIndex: Int? = 0,
	var ptz_coordinate: List<PtzCoordinateBean>? = null
) : PublicMqttBean() {
	/**
	 * Lists compare element by element in order, so the same coordinates in a different order make
	 * the requests unequal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is DeletePresetMultiReq) return false

		if (motIndex != other.motIndex) return false
		if (ptz_coordinate != other.ptz_coordinate) return false

		return true
	}

	override fun hashCode(): Int {
		// motIndex is an Int?, so a null hashes to 0, the same as the value 0, even though the two
		// compare unequal.
		var result = motIndex.hashCode()
		result = 31 * result + (ptz_coordinate?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "DeletePresetMultiReq(motIndex=$motIndex, ptz_coordinate=$ptz_coordinate)"
	}
}
