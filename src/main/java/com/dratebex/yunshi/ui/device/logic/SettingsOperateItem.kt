/*
 * Describes one settings row, whose click handler receives that row's operation type; the tip text
 * defaults to empty.
 */
package com.dratebex.yunshi.ui.device.logic

import androidx.annotation.StringRes

data class SettingsOperateItem(
    @StringRes val textResourceId: Int,
    val opType: OperateType,
    val onItemClick: (opType: OperateType) -> Unit,
    var tipContent: String = "",
)
