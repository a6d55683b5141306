/*
 * Enumerates the selectable UI languages: a Default choice alongside explicit Chinese and English.
 */
package com.dratebex.yunshi.ui.language.logic

enum class Language {
    Default,
    Chinese,
    English
}
