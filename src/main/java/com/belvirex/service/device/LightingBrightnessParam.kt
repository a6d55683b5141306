/*
 * Carries a lighting mode, a level and an optional list of per-index LightingConfigs as a
 * nullable, Serializable value. Equality and hashing delegate to the list, so they depend on
 * LightingConfigs' own equals and hashCode, and on element order.
 */
package com.belvirex.service.device

import java.io.Serializable

public data class LightingBrightnessParam(
    var lighting_mode: Int? = null,
    var lighting_level: Int? = null,
    var lighting_configs: List<LightingConfigs>? = null
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LightingBrightnessParam) return false

        if (lighting_mode != other.lighting_mode) return false
        if (lighting_level != other.lighting_level) return false
        // List equality compares element by element in order, so the same configs in a different
        // order are not equal.
        if (lighting_configs != other.lighting_configs) return false

        return true
    }

    /**
     * With mode 1, level 2 and no configs: h1 = 31, h2 = (31 + 2)·31 = 1023, and the result is
     * 1023 + 0 = 1023.
     */
    override fun hashCode(): Int {
        val h1 = (lighting_mode?.hashCode() ?: 0) * 31
        val h2 = (h1 + (lighting_level?.hashCode() ?: 0)) * 31
        return h2 + (lighting_configs?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return StringBuilder().append("LightingBrightnessParam(lighting_mode=")
                .append(lighting_mode).append(", lighting_level=")
                .append(lighting_level).append(", lighting_configs=")
                .append(lighting_configs).append(')').toString()
    }
}
