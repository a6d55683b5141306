/*
 * Pairs one device feature name with its value, both nullable.
 */
package com.belvirex.service.device

import java.io.Serializable

/**
 * 设备支持的功能
 */
data class Feature(
    var featureName: String?,
    var featureValue: String?
) : Serializable {
    /**
     * A null field prints as the text null, so a missing name with value 1 gives
     * Feature(featureName=null, featureValue=1).
     */
    override fun toString(): String {
        return buildString {
            append("Feature(featureName=").append(featureName)
            append(", featureValue=").append(featureValue)
            append(')')
        }
    }
}
