/*
 * Backs the language page. The state starts from the stored language code, and selecting a
 * language saves the code, applies it, then publishes a new state copy.
 */
package com.dratebex.yunshi.ui.language.logic

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.dratebex.yunshi.mmkv.config.UserConfig
import com.dratebex.yunshi.ui.base.BaseViewModel
import com.dratebex.yunshi.util.LanguageUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LanguageViewModel @Inject constructor() : BaseViewModel() {
    var languagePageState by mutableStateOf(
        LanguagePageState(
            onBackBtnClick = LanguagePageBackClick(this),
            currentLanguage = getCurrentLanguage(),
            onLanguageClick = ::onLanguageSelect
        ))
        private set

    /**
     * Only the stored code "en" maps to English; any other value falls back to Chinese.
     */
    fun getCurrentLanguage(): Language {
        return if("en" == UserConfig.instance.currentLanguage){
            Language.English
        }else{
            Language.Chinese
        }
    }

    fun onLanguageSelect(language: Language) {
        // Every non-English choice is saved as "zh", which matches getCurrentLanguage's fallback.
        val languageCode = when(language) {
            Language.English -> "en"
            else -> "zh"
        }
        UserConfig.instance.currentLanguage = languageCode
        LanguageUtil.set(languageCode)
        // Compose sees the change because a new copy is assigned here instead of the old one being
        // changed.
        languagePageState = languagePageState.copy(
            currentLanguage = language
        )
    }
}
