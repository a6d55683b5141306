package com.dratebex.yunshi.ui.device.logic

import androidx.annotation.StringRes

/**
 * 自动息屏条目
 */
data class AutomaticScreenRestItem(
    /**
     * 休息时长，单位（秒）。
     */
    val restSecond: Int = 0,
    @StringRes val textResourceId: Int,
    val onItemClick: (item: AutomaticScreenRestItem) -> Unit,
    var isSelected: Boolean,
)
