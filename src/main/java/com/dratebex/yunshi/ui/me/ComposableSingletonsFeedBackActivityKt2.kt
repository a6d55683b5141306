/*
 * Holds one reusable composable lambda that draws the contact information hint string as 16sp
 * text, tinted with the current Material colour scheme's onSecondary colour.
 */
package com.dratebex.yunshi.ui.me

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R

object ComposableSingletonsFeedBackActivityKt2 {
	val lambda: @Composable () -> Unit = {
		Text(
			text = stringResource(R.string.contact_information_hint),
			modifier = Modifier,
			color = MaterialTheme.colorScheme.onSecondary,
			fontSize = 16.sp,
		)
	}
}
