package com.dratebex.yunshi.ui.language.logic

/**
 * The language page's back button: hands the tap to the view model's onBackBtnClick, whose
 * onBackEvent closes the page.
 */
class LanguagePageBackClick(private val viewModel: LanguageViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onBackBtnClick()
    }
}
