/*
 * Holds two composable lambdas, each drawing fixed 16sp hint text in the theme's onSecondary
 * color.
 */
package com.dratebex.yunshi.ui.share

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

/**
 * Prompts for the other person's registered phone number; the color is read at composition, so it
 * follows the active theme.
 */
val inputPhoneHint = @Composable {
    Text(
        "输入对方注册手机号",
        modifier = Modifier,
        fontSize = 16.sp,
        color = MaterialTheme.colorScheme.onSecondary
    )
}

/**
 * Prompts for a remark name to note the other user by.
 */
val inputRemarkHint = @Composable {
    Text(
        "输入对方用户名称备注",
        modifier = Modifier,
        fontSize = 16.sp,
        color = MaterialTheme.colorScheme.onSecondary
    )
}
