package com.dratebex.yunshi.ui.toy

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * Private to this file. image must be a drawable resource id.
 */
private data class DiarySectionUi(
    val title: String,
    @param:DrawableRes val image: Int,
    val background: Color,
)
