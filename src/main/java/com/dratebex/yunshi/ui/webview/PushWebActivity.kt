/*
 * Opens a page for a push message in an AgentWeb-hosted WebView, with the stored login token
 * substituted into the URL. Because this page may open before the app has started up, initData
 * runs initialization when it has not been done yet. Leaving through the back icon starts
 * MainActivity when it is not already tracked. onCreate clears the badge count, setupView sets the
 * title, and setContent2Web validates the input and builds the web view. Back walks the web
 * history first.
 */
package com.dratebex.yunshi.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import cn.jpush.android.api.JPushInterface
import com.dratebex.yunshi.App
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityWebviewBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.main.MainActivity
import com.dratebex.yunshi.util.ActivityManager
import com.jakewharton.rxbinding2.view.RxView
import com.just.agentweb.AgentWeb
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * 推送的页面
 * 用于处理推送消息打开的页面
 */
@AndroidEntryPoint
class PushWebActivity : Hilt_PushWebActivity<WebViewViewModel, ActivityWebviewBinding>() {
    companion object {
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_URL = "extra_url"

        fun gotoWebViewActivity(context: Context, title: String, url: String) {
            val intent = Intent(context, PushWebActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }
    }

    protected val disposable = CompositeDisposable()
    /**
     * This field is assigned only when setContent2Web passes both of its checks, so an early
     * finish leaves it unset. That is why onDestroy checks isInitialized.
     */
    private lateinit var agentWeb: AgentWeb

    override fun initData() {
        // The appIsInited guard limits these start-up calls to the case where the app has not been
        // initialized. The empty callback means the device list result is not used here.
        if (!App.instance.appIsInited) {
            App.instance.initApp()
            App.instance.initMessage()
            DeviceProvider.instance.requestDeviceList {  }
        }
        disposable.add(
            RxView.clicks(binding.ivBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // MainActivity is started before finishing, so the user lands in the app
                    // instead of leaving it.
                    gotoMainActivityIfNeed()
                    finish()
                }
        )

        setContent2Web()
    }

    override fun onBackPressed() {
        // 判断WebView是否可以返回上一页
        val history = agentWeb.webCreator.webView.copyBackForwardList()
        KLog.i("history size: ${history.size}")
        for (i in 0 until history.size) {
            val item = history.getItemAtIndex(i)
            KLog.i("history url: ${item.url}")
        }
        if (agentWeb.webCreator.webView.canGoBack()) {
            agentWeb.back()
        } else {
            super.onBackPressed()
        }
    }

    fun gotoMainActivityIfNeed() {
        // ActivityManager.containsActivity decides whether MainActivity is started, which avoids
        // opening a second copy.
        if (!ActivityManager.containsActivity(MainActivity::class.java)) {
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    fun setContent2Web() {
        val loginToken = UserRepository.user.loginToken
        // A blank token shows a toast and closes the page before any URL is built.
        if (loginToken.isBlank()) {
            showToast(getString(R.string.login_expired_please_login_again))
            finish()
            return
        }
        var url = intent.getStringExtra(EXTRA_URL)
        if (url.isNullOrBlank()) {
            showToast(getString(R.string.url_is_empty))
            finish()
            return
        }
        url = url.replace("[loginToken]", loginToken)
        // AgentWeb adds its WebView into flWebviewContainer at full size, shows its default
        // progress indicator and starts loading the URL right away.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.flWebviewContainer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KLog.i("PushWebActivity进入")
        // Clears the launcher badge count kept by JPush.
        JPushInterface.setBadgeNumber(this, 0)
    }

    override fun setupView() {
        val title = intent.getStringExtra(EXTRA_TITLE)
        val url = intent.getStringExtra(EXTRA_URL)
        KLog.i("title: $title, url: $url")
        // The title is shown as passed and is not resolved from the URL.
        binding.tvTitle.text = title

        // 设置状态栏黑色前景
        insertControllerCompat.isAppearanceLightStatusBars = true
        insertControllerCompat.isAppearanceLightNavigationBars = true
    }

    override fun onDestroy() {
        disposable.dispose()
        if (::agentWeb.isInitialized) {
            agentWeb.webCreator.webView.destroy()
        }
        super.onDestroy()
    }
}
