/*
 * Holds the mode and level for one lighting index, with non-null Ints that default to 0. The value
 * is compared and hashed over index, mode and level in that order.
 */
package com.belvirex.service.device

import java.io.Serializable

public data class LightingConfigs(
    var lighting_index: Int = 0,
    var lighting_mode: Int = 0,
    var lighting_level: Int = 0
) : Serializable {
    /**
     * With index 0, mode 1 and level 2: h1 = 0, h2 = (0 + 1)·31 = 31, and the result is 31 + 2 =
     * 33.
     */
    override fun hashCode(): Int {
        val h1 = lighting_index.hashCode() * 31
        val h2 = (h1 + lighting_mode.hashCode()) * 31
        return h2 + lighting_level.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LightingConfigs) return false

        if (lighting_index != other.lighting_index) return false
        if (lighting_mode != other.lighting_mode) return false
        return lighting_level == other.lighting_level
    }

    override fun toString(): String {
        return "LightingConfigs(lighting_index=$lighting_index, lighting_mode=$lighting_mode, lighting_level=$lighting_level)"
    }
}
