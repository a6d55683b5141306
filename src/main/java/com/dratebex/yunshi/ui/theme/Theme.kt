package com.dratebex.yunshi.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.dratebex.yunshi.provider.AppThemeProvider
import com.dratebex.yunshi.ui.logic.AppTheme

private val darkColorScheme = darkColorScheme(
    primary = Color_Main_Color,
    secondary = Color_Second_Color,
    tertiary = Pink80,
    background = Color_Bottom_Bar_Dark_Bg,
)

val lightColorScheme = androidx.compose.material3.lightColorScheme(
    primary = Color_Main_Color,
    secondary = Color_Second_Color,
    tertiary = Pink40,
    background = Color.White,
    surface = Color.White,
    onBackground = Color_Main_Text,
    onSurface = Color_Main_Text,
)

/** For a Scaffold that draws under the system bars and handles the insets itself. */
val windowInsetsEmpty = WindowInsets(0, 0, 0, 0)

/**
 * The app's Material theme: dark or light as AppThemeProvider says (System follows the device).
 */
@Composable
fun YunshiTheme(content: @Composable () -> Unit) {
    val darkTheme = when (AppThemeProvider.appTheme) {
        AppTheme.Dark -> true
        AppTheme.Light -> false
        AppTheme.System -> isSystemInDarkTheme()
    }
    MaterialTheme(
        colorScheme = if (darkTheme) darkColorScheme else lightColorScheme,
        typography = Typography,
        content = content,
    )
}
