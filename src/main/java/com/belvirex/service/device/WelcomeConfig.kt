/*
 * Welcome settings whose getters never return null: both texts fall back to an empty string.
 */
package com.belvirex.service.device

import java.io.Serializable

class WelcomeConfig : Serializable {
    var welcomeText: String? = null
        get() = field ?: ""
    var guideText: String? = null
        get() = field ?: ""

    // Created lazily on first read and kept.
    var quickBubbles: MutableList<QuickBubble>? = null
        get() {
            // Assigning null later makes the next read create a fresh empty list.
            if (field == null) {
                field = ArrayList()
            }
            return field
        }
}
