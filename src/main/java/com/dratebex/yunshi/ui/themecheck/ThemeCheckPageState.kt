/*
 * Holds the theme-check screen's state: the current theme, read from AppThemeProvider at
 * construction, and no-op back and selection callbacks that can be replaced.
 */
package com.dratebex.yunshi.ui.themecheck

import com.dratebex.yunshi.provider.AppThemeProvider
import com.dratebex.yunshi.ui.logic.AppTheme

data class ThemeCheckPageState(
    var onBackBtnClick: () -> Unit = { },
    var currentTheme: AppTheme = AppThemeProvider.getAppTheme(),
    var onThemeCheck: (AppTheme) -> Unit = { }
)
