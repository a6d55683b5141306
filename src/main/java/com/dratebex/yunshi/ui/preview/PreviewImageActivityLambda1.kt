package com.dratebex.yunshi.ui.preview

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SaveAlt
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// White "save" icon shown on the image preview screen
internal val saveAltIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.SaveAlt,
        contentDescription = null,
        modifier = Modifier,
        tint = Color.White)
}
