package com.dratebex.yunshi.ui.webview

import com.dratebex.yunshi.ui.base.BaseViewViewModel

/**
 * 原生WebView页面的ViewModel
 */
class OriginWebViewViewModel : BaseViewViewModel()
