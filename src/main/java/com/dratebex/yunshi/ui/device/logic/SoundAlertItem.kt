package com.dratebex.yunshi.ui.device.logic

import androidx.annotation.StringRes

/**
 * 声音设置 —— 条目
 */
data class SoundAlertItem(
    val alertId: Int = 0,
    @StringRes val textResourceId: Int,
    val onItemClick: (item: SoundAlertItem) -> Unit,
    var isSelected: Boolean,
)
