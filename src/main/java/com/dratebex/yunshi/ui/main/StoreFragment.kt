/*
 * Shows the user's mall page in a WebView and hands links with non-web schemes to other apps. When
 * the view is created, it registers canBack on the activity-scoped MainViewModel, configures the
 * WebView, then loads the user's mallUrl. Navigations whose URL starts with http stay in the
 * WebView, and other schemes become ACTION_VIEW intents. The WebView exists only between
 * onCreateView and onDestroyView.
 */
package com.dratebex.yunshi.ui.main

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.FragmentStoreLayoutBinding
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.provider.ToastProvider

class StoreFragment : Fragment() {

    private var _binding: FragmentStoreLayoutBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    var mainViewModel: MainViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStoreLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The model is scoped to the activity, so the activity shares this instance and can call
        // canBack through it.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        mainViewModel!!.canBack = ::canBack

        // 初始化WebView
        val webView = binding.webView
        initWebView(webView)

        // 加载商城页面
        val mallUrl = UserRepository.user.mallUrl
        // A null mallUrl throws here instead of loading nothing.
        binding.webView.loadUrl(mallUrl!!)
    }

    private fun initWebView(webView: WebView) {
        webView.apply {
            settings.apply {
                // 启用JavaScript
                javaScriptEnabled = true
                useWideViewPort = true
                // 允许缩放
                loadWithOverviewMode = true
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                // 设置缓存模式
                cacheMode = WebSettings.LOAD_DEFAULT
                // 允许访问文件
                allowFileAccess = true
                // 允许弹出窗口
                javaScriptCanOpenWindowsAutomatically = true

                // 启用DOM存储
                domStorageEnabled = true
                databaseEnabled = true
                mediaPlaybackRequiresUserGesture = false
                mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            // 设置WebChromeClient以支持一些特殊功能
            webChromeClient = WebChromeClient()
            // 设置WebViewClient以处理页面导航
            webViewClient = object : WebViewClient() {
                // Both overloads route through handleUrl, so the same rules apply whichever one
                // the WebView calls; returning true stops the WebView from loading the URL itself.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // 处理URL，如果是支付链接则尝试打开支付应用
                    val url = request?.url?.toString()
                    return handleUrl(url)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // 处理URL，如果是支付链接则尝试打开支付应用
                    return handleUrl(url)
                }

                private fun handleUrl(url: String?): Boolean {
                    // A null URL is left to the WebView.
                    if (url == null) return false

                    // 处理各种支付链接
                    if (url.startsWith("http") || url.startsWith("https")) {
                        // 普通网页，让WebView处理
                        return false
                    } else {
                        // 特殊协议链接（如alipays://, weixin://等）
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)
                            return true
                        } catch (e: Exception) {
                            // 应用未安装或无法打开，显示提示
                            if (url.startsWith("alipays") || url.startsWith("alipay")) {
                                // Only the two checked prefixes get a toast and other failures are
                                // silent; both paths return true, so the WebView never tries the
                                // link itself.
                                ToastProvider.showToast(requireContext(), getString(R.string.install_alipay_first))
                            }
                            return true
                        }
                    }
                }

                // Any SSL error cancels that load instead of proceeding.
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    // 处理SSL错误
                    handler?.cancel()
                }
            }
        }
    }

    /**
     * Returns false after going back one page, meaning the back press was consumed. It returns
     * true only when there is no history, so the caller can handle back itself.
     */
    fun canBack(): Boolean {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return false
        } else {
            return true
        }
    }

    override fun onDestroyView() {
        // This runs before _binding is cleared, because binding would throw afterwards.
        binding.webView.stopLoading()
        binding.webView.destroy()
        super.onDestroyView()
        _binding = null
    }
}
