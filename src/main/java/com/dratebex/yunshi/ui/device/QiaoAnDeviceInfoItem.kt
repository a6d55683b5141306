/*
 * One device info row: label resource, display text, and whether it is clickable.
 */
package com.dratebex.yunshi.ui.device

import androidx.annotation.StringRes

data class QiaoAnDeviceInfoItem(
    @StringRes
    val textResourceId: Int,
    val text: String,
    val clickable: Boolean = false
)
