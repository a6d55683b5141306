/*
 * Holds the language page's back and selection callbacks and the highlighted language.
 */
package com.dratebex.yunshi.ui.language.logic

data class LanguagePageState(
    var onBackBtnClick: () -> Unit = {},
    var currentLanguage: Language = Language.Default,
    var onLanguageClick: (Language) -> Unit = {},
)
