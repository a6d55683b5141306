/*
 * Request bean for adding a preset, carrying a nullable name and mot_index on top of the
 * PublicMqttBean base.
 */
package com.belvirex.androidmysdk.setting.bean.preset.add

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class AddPresetReq(
	var name: String? = null,
	var mot_index: Int? = null
) : PublicMqttBean() {
	/**
	 * Equality looks only at name and mot_index, so any state held in PublicMqttBean never affects
	 * the result.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is AddPresetReq) return false

		if (name != other.name) return false
		if (mot_index != other.mot_index) return false

		return true
	}

	override fun hashCode(): Int {
		// A null field adds 0, so two requests with both fields null get the same hash.
		var result = name?.hashCode() ?: 0
		result = 31 * result + (mot_index?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "AddPresetReq(name=$name, mot_index=$mot_index)"
	}
}
