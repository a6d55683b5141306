/*
 * Immutable picture entry with an optional Uri, a selection flag, and click and delete callbacks
 * that do nothing by default.
 */
package com.dratebex.yunshi.ui.me

import android.net.Uri

data class PictureItem(
    val uri: Uri? = null,
    val isSelected: Boolean = false,
    val onItemClick: () -> Unit = {},
    val onDeleteClick: (PictureItem) -> Unit = {},

)
