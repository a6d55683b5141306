package com.dratebex.yunshi.util

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

/**
 * Applies the app language ("zh", "en", as UserConfig.currentLanguage keeps it) to the app's
 * activities.
 */
object LanguageUtil {

    fun set(language: String) {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language))
    }
}
