/*
 * Describes one settings row: a label string resource, plus the operation type handed to
 * onItemClick.
 */
package com.dratebex.yunshi.ui.device

/**
 * Var fields allow in-place updates; data-class equality also compares the lambda.
 */
data class MoveDetectionSettingsOperateItem(
    val textResourceId: Int,
    var show:Boolean = true,
    val opType: MoveDetectionOperateType,
    val onItemClick: (item: MoveDetectionOperateType) -> Unit,
    var indicatorMode: IndicatorMode,
    var checked: Boolean = false,
    var text:String = ""
)
