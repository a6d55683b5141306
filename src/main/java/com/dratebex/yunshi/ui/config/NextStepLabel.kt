/*
 * Draws the next_step string resource as one-line white 14sp text; as a RowScope extension it can
 * only be called inside a row.
 */
package com.dratebex.yunshi.ui.config

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R

@Composable
fun RowScope.NextStepLabel() {
    Text(text = stringResource(id = R.string.next_step), color = Color.White, fontSize = 14.sp, maxLines = 1)
}
