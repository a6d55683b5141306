/*
 * Keeps the theme-choice page state in Compose observable state, built up front with callbacks
 * bound to this view model. Selecting a theme updates AppThemeProvider first, then publishes a
 * copy of the state carrying the new currentTheme.
 */
package com.dratebex.yunshi.ui.themecheck

import androidx.compose.runtime.mutableStateOf
import com.dratebex.yunshi.provider.AppThemeProvider
import com.dratebex.yunshi.ui.base.BaseViewModel
import com.dratebex.yunshi.ui.logic.AppTheme
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ThemeCheckViewModel @Inject constructor() : BaseViewModel() {

    private val themeCheckPageStateDelegate = mutableStateOf(
        ThemeCheckPageState(
            onBackBtnClick = this::onBackBtnClick,
            onThemeCheck = this::onThemeSelect
        )
    )
    var themeCheckPageState: ThemeCheckPageState
        get() = themeCheckPageStateDelegate.value
        private set(value) {
            themeCheckPageStateDelegate.value = value
        }

    fun onThemeSelect(theme: AppTheme){
        AppThemeProvider.onAppThemeChanged(theme)
        // Assigning a fresh copy through the setter is what makes Compose readers of the state
        // recompose.
        themeCheckPageState = themeCheckPageState.copy(currentTheme = theme)
    }

}
