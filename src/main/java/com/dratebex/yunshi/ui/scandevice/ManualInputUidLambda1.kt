/*
 * A composable label asking for a device ID, drawn at 16 sp in the theme's onSecondary color.
 */
package com.dratebex.yunshi.ui.scandevice

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.dratebex.yunshi.R

@Composable
internal fun ManualInputUidLambda1(): Unit = Text(
    text = stringResource(R.string.enter_device_id),
    modifier = Modifier,
    color = MaterialTheme.colorScheme.onSecondary,
    fontSize = 16.sp
)
