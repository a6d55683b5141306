package com.dratebex.yunshi.ui.toy

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * image must be a drawable resource id.
 */
data class DiarySectionUi(
    val title: String,
    @param:DrawableRes val image: Int,
    val background: Color,
)
