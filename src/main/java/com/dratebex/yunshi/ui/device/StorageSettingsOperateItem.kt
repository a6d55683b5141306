package com.dratebex.yunshi.ui.device

/**
 * 操作项数据模型
 */
data class StorageSettingsOperateItem(
    val textResourceId: Int,
    val opType: StorageOperateType,
    val onItemClick: (StorageOperateType) -> Unit,
    // 右侧Icon，或复选框
    var indicatorMode: IndicatorMode,
    var checked: Boolean = false,
    // 右侧bulletin，或者是boolean转string
    var text: String = ""
)
