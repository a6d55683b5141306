package com.dratebex.yunshi.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R

// Shared composable content used by the login screen
object `ComposableSingletons$LoginActivityKt` {
    // User name field placeholder
    internal val lambda_1: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.enter_one_user_name),
            modifier = Modifier,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 14.sp
        )
    }

    // Verification code field placeholder
    internal val lambda_2: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.input_your_verification_code),
            modifier = Modifier,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 14.sp
        )
    }

    // Login button label
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.immediate_login),
            color = Color.White
        )
    }
}
