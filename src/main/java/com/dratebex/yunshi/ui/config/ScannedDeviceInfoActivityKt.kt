package com.dratebex.yunshi.ui.config

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R

// Label shown inside the "next step" button
internal val nextStepButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.next_step),
        color = Color.White,
        fontSize = 14.sp,
        maxLines = 1
    )
}
