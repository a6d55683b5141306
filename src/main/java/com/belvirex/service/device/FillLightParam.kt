/*
 * Carries a single required fill light mode number, which cannot be null.
 */
package com.belvirex.service.device

import java.io.Serializable

data class FillLightParam(
    /**
     * 补光模式
     */
    var filllight_mode: Int
) : Serializable {}
