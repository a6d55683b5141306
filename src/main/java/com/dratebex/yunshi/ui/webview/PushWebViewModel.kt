package com.dratebex.yunshi.ui.webview

import com.dratebex.yunshi.ui.base.BaseViewViewModel

/**
 * 打开h5页面
 */
class PushWebViewModel : BaseViewViewModel()
