/*
 * Shows a cloud-storage purchase web page for one device and passes the app's payment identity to
 * that page. The device id from the launching intent starts a chain of steps: sync user data,
 * fetch the device detail, build a JSON pay pass, ask the cloud storage service for the page URL,
 * then load that URL in a WebView created in code. When a page on the purchase host finishes
 * loading, the pay pass goes to the page's init_product function, and the code polls until that
 * function exists. Navigation is filtered so payment-app schemes open outside the app, while
 * WeChat pay web pages load with a chosen Referer header.
 */
package com.dratebex.yunshi.ui.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityWebviewBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.dratebex.yunshi.ui.webview.WebViewViewModel
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.util.AppUtils
import com.belvirex.service.PublicService
import com.belvirex.service.cloudStorage.GetVasPageListener
import com.belvirex.service.cloudStorage.VasPageResp
import com.belvirex.service.device.DeviceInfoDetail
import com.belvirex.service.utils.HttpUtils
import kotlinx.coroutines.launch

class QiaoAnCloudPurchaseActivity : BaseViewActivity<WebViewViewModel, ActivityWebviewBinding>() {
    private val gson = Gson()
    private lateinit var webView: WebView
    private lateinit var loadingView: ProgressBar
    /**
     * Set once init_product has been called, so later onPageFinished events never inject again for
     * the life of the activity.
     */
    private var hasInjectedPayParams = false
    /**
     * Counts polls for init_product across every page load of this activity. It is never reset, so
     * all loads share one retry budget.
     */
    private var injectAttempts = 0

    override fun setupView() {
        binding.tvTitle.text = getString(R.string.cloud_storage_service)
        binding.ivDeviceDetail.visibility = android.view.View.GONE
        insertControllerCompat.isAppearanceLightStatusBars = true
        insertControllerCompat.isAppearanceLightNavigationBars = true
        binding.ivBack.setOnClickListener { finish() }

        // The WebView is added to the FrameLayout first, so the spinner added after it draws on
        // top.
        webView = WebView(this)
        loadingView = ProgressBar(this).apply { visibility = android.view.View.VISIBLE }
        binding.flWebviewContainer.addView(
            webView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        binding.flWebviewContainer.addView(
            loadingView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        initWebView()
    }

    override fun initData() {
        // A missing extra becomes an empty string, so a null id and a blank id both close the
        // screen with a toast.
        val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID).orEmpty()
        if (deviceId.isBlank()) {
            showToast(getString(R.string.device_info_missing))
            finish()
            return
        }
        requestPurchasePage(deviceId)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            javaScriptCanOpenWindowsAutomatically = true
            mediaPlaybackRequiresUserGesture = false
        }
        // Both shouldOverrideUrlLoading overloads go through handleUrlLoading: the string form
        // serves older Android versions and the request form newer ones. A null url or request
        // returns false, so the WebView loads normally.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val targetUrl = url ?: return false
                return handleUrlLoading(view, Uri.parse(targetUrl), targetUrl)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val targetUrl = request?.url ?: return false
                return handleUrlLoading(view, targetUrl, targetUrl.toString())
            }

            // Every finished page, later navigations included, hides the spinner and tries
            // injection. injectPayParamsIfNeeded ignores non-purchase pages and repeat calls.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                loadingView.visibility = android.view.View.GONE
                injectPayParamsIfNeeded(view)
            }
        }
    }

    /**
     * Only the device-detail request is wrapped in runCatching. On success the pay pass is stored
     * in payPassJson before hasValidPayIdentity reads it back, so these two steps must stay in
     * this order.
     */
    private fun requestPurchasePage(deviceId: String) {
        lifecycleScope.launch {
            MyOpenSdkProvider.syncUserData()
            runCatching {
                MyOpenSdkProvider.requestQiaoAnDeviceDetail(deviceId)
            }.onSuccess {
                payPassJson = buildPayPassJson(deviceId, it)
                // If any identity field is blank, the page is never requested: the spinner is
                // hidden and the WebView stays empty, with a toast shown.
                if (!hasValidPayIdentity()) {
                    loadingView.visibility = android.view.View.GONE
                    showToast(getString(R.string.qiaoan_cloud_identity_not_ready))
                    return@launch
                }
                requestVasPage(deviceId)
            }.onFailure {
                loadingView.visibility = android.view.View.GONE
                showToast(getString(R.string.get_device_info_failed_retry))
            }
        }
    }

    private fun requestVasPage(deviceId: String) {
        // Both listener callbacks go through runOnUiThread because they touch views and the
        // WebView, which must happen on the main thread.
        PublicService.cloudStorageService.getVasPage(
            this,
            deviceId,
            VAS_TYPE_CLOUD_STORAGE,
            object : GetVasPageListener {
                override fun onSuccess(result: VasPageResp?) {
                    runOnUiThread {
                        val pageUrl = result?.page_url.orEmpty()
                        KLog.i("QiaoAn cloud purchase page: deviceId=$deviceId, title=${result?.title}, url=$pageUrl")
                        if (pageUrl.isBlank()) {
                            loadingView.visibility = android.view.View.GONE
                            showToast(getString(R.string.get_cloud_package_page_failed))
                            return@runOnUiThread
                        }
                        // A missing or blank title in the response keeps the default cloud storage
                        // title.
                        binding.tvTitle.text = result?.title?.takeIf { it.isNotBlank() }
                            ?: getString(R.string.cloud_storage_service)
                        // purchasePageUri is stored before loading so isPurchasePage can recognise
                        // the page when onPageFinished fires.
                        purchasePageUri = Uri.parse(pageUrl)
                        webView.loadUrl(pageUrl)
                    }
                }

                override fun onFailure(errCode: String, errMsg: String) {
                    runOnUiThread {
                        loadingView.visibility = android.view.View.GONE
                        showToast(errMsg.takeIf { it.isNotBlank() } ?: getString(R.string.get_cloud_package_page_failed))
                    }
                }
            }
        )
    }

    /**
     * Holds the JSON text built by buildPayPassJson. It stays empty until the device detail
     * arrives, and injection is skipped while it is blank.
     */
    private var payPassJson: String = ""

    private var purchasePageUri: Uri? = null

    /**
     * Compares only scheme and host, ignoring case, so any path or query on the purchase host
     * counts. Returns false before a page URL is known, or when either URL has no host.
     */
    private fun isPurchasePage(url: String?): Boolean {
        val expected = purchasePageUri ?: return false
        val expectedHost = expected.host ?: return false
        val current = url?.let { Uri.parse(it) } ?: return false
        return current.scheme.equals(expected.scheme, ignoreCase = true) &&
            current.host.equals(expectedHost, ignoreCase = true)
    }

    /**
     * Parses payPassJson back into QiaoAnCloudPayPass. It requires user_id, token and device_list
     * from the header, and serviceUrl, all to be non-blank; a null header fails the check.
     */
    private fun hasValidPayIdentity(): Boolean {
        val payPass = gson.fromJson(payPassJson, QiaoAnCloudPayPass::class.java)
        return !payPass.header?.user_id.isNullOrBlank() &&
            !payPass.header?.token.isNullOrBlank() &&
            !payPass.header?.device_list.isNullOrBlank() &&
            !payPass.serviceUrl.isNullOrBlank()
    }

    /**
     * The header comes from the "header" entry of HttpUtils.createBaseParams. If that entry is a
     * Map, it is round-tripped through JSON into QiaoAnCloudPayHeader so matching keys fill the
     * typed fields. Any other value leaves header null, which hasValidPayIdentity then rejects.
     * Device name and model come from the detail and may be null.
     */
    private fun buildPayPassJson(deviceId: String, info: DeviceInfoDetail): String {
        val deviceListInfo = info.deviceListInfo
        val baseParams = HttpUtils.createBaseParams(deviceId)
        val payHeader = (baseParams["header"] as? Map<*, *>)?.let {
            gson.fromJson(gson.toJson(it), QiaoAnCloudPayHeader::class.java)
        }
        return gson.toJson(
            QiaoAnCloudPayPass(
                header = payHeader,
                app_version = AppUtils.getAppVersion(),
                phone_model = Build.MODEL,
                system_version = Build.VERSION.RELEASE,
                phone_os_type = "Android",
                device_name = deviceListInfo?.belvirexDeviceInfo?.nickName,
                home_name = "新版云存储",
                flag = "1",
                page_type = "1",
                device_model = deviceListInfo?.belvirexDeviceInfo?.deviceModel,
                vas_type = "0",
                serviceUrl = LiveServiceFactory.networkService.getMainServerUrl(),
                false
            )
        )
    }

    /**
     * Runs only when nothing has been injected yet, a pay pass exists, a WebView is given and the
     * page is on the purchase host. It asks the page whether window.init_product is a function.
     * The URL is checked again inside the callback because the page may have navigated in the
     * meantime.
     */
    private fun injectPayParamsIfNeeded(webView: WebView?) {
        if (hasInjectedPayParams || payPassJson.isBlank() || webView == null) {
            return
        }
        if (!isPurchasePage(webView.url)) {
            return
        }
        webView.evaluateJavascript("typeof window.init_product === 'function'") { result ->
            if (!isPurchasePage(webView.url)) {
                return@evaluateJavascript
            }
            // evaluateJavascript delivers its result as JSON text, so a present function yields
            // the text true.
            if (result.contains("true")) {
                hasInjectedPayParams = true
                // The pay pass JSON is placed directly as an object-literal argument to
                // init_product.
                webView.loadUrl("javascript:init_product($payPassJson)")
            } else if (injectAttempts++ < MAX_INIT_PRODUCT_WAIT_ATTEMPTS) {
                webView.postDelayed({ injectPayParamsIfNeeded(webView) }, INIT_PRODUCT_RETRY_DELAY_MS)
            } else {
                showToast(getString(R.string.cloud_package_page_init_failed))
            }
        }
    }

    /**
     * Returning true means the app handled the URL and the WebView skips it; false lets the
     * WebView load it. WeChat pay deep links go straight out, and WeChat order or contract pages
     * reload with a Referer. http and https load in place, and every other scheme, tel and the
     * payment schemes included, is handed to the system.
     */
    private fun handleUrlLoading(view: WebView?, uri: Uri, url: String): Boolean {
        if (url.startsWith(WECHAT_PAY) || url.startsWith(WECHAT_CYCLE_PAY)) {
            return openExternalUri(uri)
        }
        if (url.contains(WECHAT_ORDER_PAGE) || url.contains(WECHAT_CYCLE_PAGE)) {
            return loadWeChatPayPage(view, url)
        }
        return when (uri.scheme?.lowercase()) {
            "weixinpay" -> openExternalUri(uri)
            "weixin" -> openExternalUri(uri)
            "alipay" -> openExternalUri(uri)
            "alipays" -> openExternalUri(uri)
            "tel" -> openExternalUri(uri)
            "http", "https" -> false
            else -> openExternalUri(uri)
        }
    }

    /**
     * startActivity throws when no activity handles the URI. runCatching turns that into false, so
     * the WebView then tries the URL itself.
     */
    private fun openExternalUri(uri: Uri): Boolean {
        return runCatching {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
            true
        }.getOrDefault(false)
    }

    private fun loadWeChatPayPage(view: WebView?, url: String): Boolean {
        val webView = view ?: return false
        val referer = if (url.contains("redirect_url")) {
            getRedirectDomain(url) ?: WECHAT_PAY_REFERER
        } else {
            WECHAT_PAY_REFERER
        }
        val redirectIndex = url.indexOf("&redirect_url")
        // Only a redirect_url that follows another parameter is stripped. One placed right after
        // "?" gives index -1 and stays in the URL, though it still sets the Referer.
        val processedUrl = if (redirectIndex > 0) {
            url.substring(0, redirectIndex)
        } else {
            url
        }
        webView.loadUrl(processedUrl, mapOf("Referer" to referer))
        return true
    }

    private fun getRedirectDomain(url: String): String? {
        return runCatching {
            // This return null leaves getRedirectDomain itself. A decoded URL without a scheme
            // falls back to https.
            val redirectUrl = Uri.parse(url).getQueryParameter("redirect_url") ?: return null
            val decodedUrl = Uri.parse(Uri.decode(redirectUrl))
            val host = decodedUrl.host ?: return null
            (decodedUrl.scheme ?: "https") + "://" + host
        }.getOrNull()
    }

    /**
     * Back steps through the WebView history first and leaves the screen only when there is no
     * history left.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The WebView is removed from its container before destroy, so it is out of the view tree when
     * its resources are released.
     */
    override fun onDestroy() {
        binding.flWebviewContainer.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Intent extra key written by start and read by initData.
         */
        const val EXTRA_DEVICE_ID = "extra_qiaoan_cloud_purchase_device_id"
        private const val VAS_TYPE_CLOUD_STORAGE = 0
        private const val WECHAT_CYCLE_PAGE = "payapp.weixin.qq.com/papay/readentrustwebtemplate"
        private const val WECHAT_CYCLE_PAY = "weixin://dl/business/"
        private const val WECHAT_ORDER_PAGE = "wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb"
        private const val WECHAT_PAY = "weixin://wap/pay?"
        private const val WECHAT_PAY_REFERER = "https://pay.jooancloud.com"
        /**
         * Together with MAX_INIT_PRODUCT_WAIT_ATTEMPTS, this gives a wait of about 15 × 200 ms = 3
         * seconds for init_product.
         */
        private const val INIT_PRODUCT_RETRY_DELAY_MS = 200L
        private const val MAX_INIT_PRODUCT_WAIT_ATTEMPTS = 15

        /**
         * When the context is not an Activity, FLAG_ACTIVITY_NEW_TASK is added, which Android
         * requires to start an activity from such a context.
         */
        fun start(context: Context, deviceId: String) {
            context.startActivity(
                Intent(context, QiaoAnCloudPurchaseActivity::class.java)
                    .putExtra(EXTRA_DEVICE_ID, deviceId)
                    .addFlags(if (context is android.app.Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
