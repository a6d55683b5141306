/*
 * Serializable holder of one nullable account string; toString prints null accounts as "null".
 */
package com.belvirex.service.device

import java.io.Serializable

data class CallAccountInfo(
        var account: String? = null
) : Serializable {
    override fun toString(): String {
        return "CallAccountInfo(account=$account)"
    }
}
