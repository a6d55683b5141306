/*
 * Shows a web page in a plain WebView, taking its header text and address from intent extras.
 * gotoWebViewActivity packs the extras. setupView reads them, resolves the title, configures the
 * WebView through initWebView and then loads the address. Links that do not start with "http" are
 * handed to the system as ACTION_VIEW intents, and an SSL error cancels the load. Back navigation
 * walks the WebView history before the activity closes, and onDestroy releases the click
 * subscription and the WebView.
 */
package com.dratebex.yunshi.ui.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityOriginWebviewBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.ui.base.BaseActivity
import com.jakewharton.rxbinding2.view.RxView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * 原生WebView页面
 */
@AndroidEntryPoint
class OriginWebViewActivity : Hilt_OriginWebViewActivity<OriginWebViewViewModel, ActivityOriginWebviewBinding>() {

    companion object {
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_URL = "extra_url"
        private const val AGREEMENT_PAGE = "agreement.html"
        private const val PRIVACY_PAGE = "privacy.html"

        fun resolveTitle(context: Context, title: String?, url: String?): String {
            return when {
                url?.contains(PRIVACY_PAGE, ignoreCase = true) == true ->
                    context.getString(R.string.privacy_policy)
                url?.contains(AGREEMENT_PAGE, ignoreCase = true) == true ->
                    context.getString(R.string.terms_of_use)
                title != null -> title
                else -> ""
            }
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity, such as the application
         * context, start this page.
         */
        fun gotoWebViewActivity(context: Context, title: String, url: String) {
            val intent = Intent(context, OriginWebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the back-icon subscription, which onDestroy disposes so the finish() callback does not
     * outlive the activity.
     */
    protected val disposable = CompositeDisposable()

    override fun initData() {
        // throttleFirst keeps only the first click in each one-second window, so rapid taps call
        // finish once.
        disposable.add(
            RxView.clicks(binding.ivBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { finish() }
        )
    }

    override fun onBackPressed() {
        // 判断WebView是否可以返回上一页
        val history = binding.webView.copyBackForwardList()
        // The history is only logged and does not change which branch runs below.
        KLog.i("history size: ${history.size}")
        for (i in 0 until history.size) {
            val item = history.getItemAtIndex(i)
            KLog.i("history url: ${item.url}")
        }
        // Back steps through earlier pages first and closes the activity only when the WebView has
        // nothing to go back to.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun setupView() {
        val title = intent.getStringExtra(EXTRA_TITLE)
        val url = intent.getStringExtra(EXTRA_URL)
        binding.tvTitle.text = resolveTitle(this, title, url)

        binding.ivDeviceDetail.visibility = View.GONE

        // 设置状态栏黑色前景
        insertControllerCompat.isAppearanceLightStatusBars = true
        insertControllerCompat.isAppearanceLightNavigationBars = true

        // 初始化WebView
        val webView = binding.webView
        // The settings and clients are applied before loadUrl so the first load already uses them.
        // url!! needs EXTRA_URL to be present, and a launch without it throws
        // NullPointerException.
        initWebView(webView)
        webView.loadUrl(url!!)
    }

    private fun initWebView(webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        // A wide viewport with overview mode lays the page out at its declared viewport width and
        // zooms out to fit the screen.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.displayZoomControls = false
        settings.cacheMode = WebSettings.LOAD_DEFAULT

        // 其他常用设置
        settings.allowFileAccess = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true

        // 允许媒体自动播放
        settings.mediaPlaybackRequiresUserGesture = false

        // 设置禁止混合内容
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        // 设置WebChromeClient
        webView.webChromeClient = WebChromeClient()

        // 设置WebViewClient（处理页面跳转）
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                // A null request or URL returns false, so the WebView loads it itself.
                return request?.url?.toString()?.let { handleUrl(it) } ?: false
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                // The String overload goes through the same handleUrl, so both overloads treat
                // URLs alike.
                return handleUrl(url)
            }

            private fun handleUrl(url: String?): Boolean {
                if (url == null) return false
                // 处理alipays://协议（支付宝支付）
                return if (url.startsWith("http") || url.startsWith("https")) {
                    // 普通HTTP/HTTPS链接正常处理
                    false
                } else {
                    try {
                        // 尝试调用外部应用（支付宝等）
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        true
                    } catch (e: Exception) {
                        // 无法处理时提示安装支付宝
                        if (url.startsWith("alipays") || url.startsWith("alipay")) {
                            showToast(getString(R.string.install_alipay_first))
                        }
                        // True is returned even when no app could take the intent, so the WebView
                        // does not try to load the unknown scheme itself.
                        true
                    }
                }
            }

            // Cancelling leaves the page unloaded rather than continuing over a certificate error.
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // 证书错误时取消加载
                handler?.cancel()
            }
        }
    }

    override fun onDestroy() {
        // The subscription and the WebView are released before super.onDestroy.
        disposable.dispose()
        binding.webView.destroy()
        super.onDestroy()
    }
}
