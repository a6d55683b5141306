/*
 * Defines two composable lambdas that each draw a hint Text in the theme's onSecondary color at
 * 16sp, for use as input-field placeholders.
 */
package com.dratebex.yunshi.ui.share

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R

/**
 * Placeholder text for the remark input field.
 */
val lambda1: @Composable() () -> Unit = {
    Text(
        stringResource(R.string.share_user_remark_hint),
        color = MaterialTheme.colorScheme.onSecondary,
        fontSize = 16.sp
    )
}
/**
 * Same styling as lambda1, but it shows the account hint string instead of the remark hint.
 */
val lambda2:  @Composable() () -> Unit = {
    Text(
        stringResource(R.string.share_user_account_hint),
        color = MaterialTheme.colorScheme.onSecondary,
        fontSize = 16.sp
    )
}
