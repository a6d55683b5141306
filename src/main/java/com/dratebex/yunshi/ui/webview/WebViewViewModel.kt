package com.dratebex.yunshi.ui.webview

import com.dratebex.yunshi.ui.base.BaseViewViewModel

/**
 * WebViewActivity的viewModel
 */
class WebViewViewModel: BaseViewViewModel(){
}
