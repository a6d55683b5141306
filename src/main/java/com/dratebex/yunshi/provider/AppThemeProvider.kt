package com.dratebex.yunshi.provider

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.dratebex.yunshi.ui.logic.AppTheme
import com.tencent.mmkv.MMKV

/**
 * The skin the user picked (light, dark or follow the system), kept in the default MMKV store.
 * appTheme is Compose state, so screens drawn with it recompose when it changes.
 */
object AppThemeProvider {

    private const val KEY_APP_THEME = "key_app_theme"

    var appTheme: AppTheme by mutableStateOf(AppTheme.Light)
        @JvmName("appTheme") get
        private set

    /** Reads the stored theme; MMKV must be initialised first. */
    fun init(context: Context) {
        val stored = MMKV.defaultMMKV().decodeString(KEY_APP_THEME, AppTheme.Light.name)
        appTheme = AppTheme.entries.firstOrNull { it.name == stored } ?: AppTheme.Light
    }

    fun getAppTheme(): AppTheme = appTheme

    fun onAppThemeChanged(theme: AppTheme) {
        appTheme = theme
        MMKV.defaultMMKV().encode(KEY_APP_THEME, theme.name)
    }
}
