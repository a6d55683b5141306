/*
 * Shows a web page below a title bar. gotoWebViewActivity puts the title and URL into the intent,
 * and setupView reads them back, shows the title and loads the URL with AgentWeb inside the
 * container layout. initData wires the back button, and onDestroy releases that subscription and
 * the WebView.
 */
package com.dratebex.yunshi.ui.webview

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import com.dratebex.yunshi.databinding.ActivityWebviewBinding
import com.jakewharton.rxbinding2.view.RxView
import com.just.agentweb.AgentWeb
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * 网页显示界面
 */
@AndroidEntryPoint
class WebViewActivity: Hilt_WebViewActivity<WebViewViewModel, ActivityWebviewBinding>() {
    private var agentWeb: AgentWeb? = null
    protected val disposable = CompositeDisposable()
    companion object {
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_URL = "extra_url"
        /**
         * 跳转到WebViewActivity
         */
        fun gotoWebViewActivity(context: Context, title: String, url: String) {
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                // NEW_TASK lets callers pass an application or other non-activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(EXTRA_TITLE, title)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Only the first back click in each second is taken, so fast repeated taps are dropped rather
     * than each calling finish.
     */
    override fun initData() {
        // 返回事件
        disposable.add(
            RxView.clicks(binding.ivBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { _ ->
                    this@WebViewActivity.finish()
                }
        )
    }

    /**
     * The AgentWeb view is added to the container with layout params of -1 by -1, which is
     * MATCH_PARENT both ways, and it shows the default progress indicator while the URL loads.
     */
    override fun setupView() {
        val title = intent.getStringExtra(EXTRA_TITLE)
        val url = intent.getStringExtra(EXTRA_URL)
        binding.tvTitle.text = title
        // Requests dark status and navigation bar icons, which suit a light background.
        insertControllerCompat.isAppearanceLightStatusBars = true
        insertControllerCompat.isAppearanceLightNavigationBars = true
        //AgentWeb是用来支持联网的WebView
        this.agentWeb = AgentWeb.with(this)
            //传入AgentWeb的父控件
            .setAgentWebParent(
                binding.flWebviewContainer,
                FrameLayout.LayoutParams(-1, -1)
            )
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(url)
    }

    override fun onDestroy() {
        disposable.dispose()
        // The safe-call chain skips the WebView destroy when setupView never built AgentWeb.
        agentWeb?.webCreator?.webView?.destroy()
        super.onDestroy()
    }
}
