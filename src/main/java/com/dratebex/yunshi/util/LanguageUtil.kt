package com.dratebex.yunshi.util

import android.app.LocaleManager
import android.os.Build
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.dratebex.yunshi.App

/**
 * Applies the app language ("zh", "en", as UserConfig.currentLanguage keeps it) to the app's
 * activities.
 */
object LanguageUtil {

    fun set(language: String) {
        // From API 33 AppCompat reaches LocaleManager only through an activity already created, and
        // App.initLanguage runs before any: the app's own LocaleManager takes the locales there.
        if (Build.VERSION.SDK_INT >= 33) {
            App.getInstance().getSystemService(LocaleManager::class.java).applicationLocales = LocaleList.forLanguageTags(language)
        } else {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language))
        }
    }
}
