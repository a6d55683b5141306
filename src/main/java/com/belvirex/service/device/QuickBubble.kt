/*
 * Serializable item whose id defaults to 0.
 */
package com.belvirex.service.device

import java.io.Serializable

class QuickBubble: Serializable {
    var id: Int = 0

    var questionTitle: String? = null
        get() {
            return field ?: ""
        }
}
