/*
 * Carries an optional list of UserMultiScreenBean rows plus the nextStartRowKey and
 * supportMultiScreen strings, all null by default.
 */
package com.belvirex.service.device

import java.io.Serializable

data class UserMultiScreenListBean (
    var rows: List<UserMultiScreenBean>? = null,
    var nextStartRowKey: String? = null,
    var supportMultiScreen: String? = null
) : Serializable {
    override fun toString(): String =
        "UserMultiScreenListBean(rows=$rows, nextStartRowKey=$nextStartRowKey, supportMultiScreen=$supportMultiScreen)"}
