package com.dratebex.yunshi.ui.device

import androidx.annotation.StringRes

/**
 * Visible only in this file; labelRes must name a string resource.
 */
private data class ScreenOffOption(
    val value: Int,
    @StringRes val labelRes: Int,
)
