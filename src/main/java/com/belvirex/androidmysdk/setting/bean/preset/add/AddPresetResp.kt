/*
 * Response bean for an added preset, holding a non-null coordinateID, name, focalPoint and
 * mot_index on top of PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.preset.add

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class AddPresetResp(
	var coordinateID: Int,
	var name: String,
	var focalPoint: String,
	var mot_index: Int
): PublicMqttRespBean() {
	/**
	 * Folds the fields in declaration order with multiplier 31, and an Int hashes to itself:
	 * coordinateID 2 starts the result at 2, then adding name gives 62 plus name's hash.
	 */
	override fun hashCode(): Int {
		var result = coordinateID.hashCode()
		result = 31 * result + name.hashCode()
		result = 31 * result + focalPoint.hashCode()
		result = 31 * result + mot_index.hashCode()
		return result
	}

	/**
	 * Uses the same four fields as hashCode, so equal responses always hash alike, and fields in
	 * the base class are ignored.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is AddPresetResp) return false
		if (coordinateID != other.coordinateID) return false
		if (name != other.name) return false
		if (focalPoint != other.focalPoint) return false
		if (mot_index != other.mot_index) return false

		return true
	}

	override fun toString(): String {
		return "AddPresetResp(coordinateID=$coordinateID, name=$name, focalPoint=$focalPoint, mot_index=$mot_index)"
	}
}
