/*
 * Holds one settings row: label resource, operation type, click callback taking that type,
 * indicator mode, and mutable checked state and text.
 */
package com.dratebex.yunshi.ui.device

data class BaseFunctionSettingsOperateItem(
    var textResourceId: Int,
    val opType: BaseFunctionOperateType,
    val onItemClick: ((BaseFunctionOperateType)  -> Unit),
    var indicatorMode: IndicatorMode,
    var checked: Boolean = false,
    var text: String = ""
)
