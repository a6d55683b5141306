package com.dratebex.yunshi.ui.device

import androidx.annotation.StringRes

/**
 * labelRes must name a string resource.
 */
internal data class ScreenOffOption(
    val value: Int,
    @StringRes val labelRes: Int,
)
