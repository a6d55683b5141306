/*
 * Hosts the main tabbed screen and the prompts that follow it: a push-permission request, an app
 * update offer with an APK download, timed promotional dialogs and interstitial ads. If the
 * application has not finished initializing, it hands off to SplashActivity and finishes. Tabs are
 * built from AppCapacityProvider's tab list and bound to a ViewPager2 that cannot be swiped.
 * checkPush then starts a chain that ends in checkUpdate, which may open the update dialog and
 * start DownloadService; the activity binds to that service as its progress listener and installs
 * the APK on completion. Two event channels collected in initEvent trigger an ad load and the
 * promotional time-slot check, and onDestroy releases the ad and unbinds the service.
 */
package com.dratebex.yunshi.ui.main

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import cn.jpush.android.api.JPushInterface
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dratebex.yunshi.App
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.MainActivityLayoutBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.config.OtherConfig
import com.dratebex.yunshi.mmkv.config.UserConfig
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.net.data.po.AdSplashPo
import com.dratebex.yunshi.provider.AdManager
import com.dratebex.yunshi.provider.AppCapacityProvider
import com.dratebex.yunshi.provider.EventProvider
import com.dratebex.yunshi.provider.PermissionProvider
import com.dratebex.yunshi.service.DownloadService
import com.dratebex.yunshi.ui.permission.checkNotificationPermission
import com.dratebex.yunshi.ui.splash.SplashActivity
import com.dratebex.yunshi.ui.webview.WebViewActivity
import com.dratebex.yunshi.ui.widgets.CustomDialog
import com.dratebex.yunshi.ui.widgets.MiaoshaDialog
import com.dratebex.yunshi.ui.widgets.UpdateDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.AutoSizeUtils
import xyz.calretra.amps.ad.interstitial.AMPSInterstitialAd
import xyz.calretra.amps.ad.interstitial.AMPSInterstitialLoadEventListener
import xyz.calretra.amps.common.AMPSError
import xyz.calretra.amps.config.AMPSRequestParameters

/**
 * Implements DownloadService.DownloadProgressListener so the bound service can report back; vm,
 * binding and the setupView and initData hooks come from the generated base class.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity<MainViewModel, MainActivityLayoutBinding>(), DownloadService.DownloadProgressListener {

    override fun initData() {
    }

    /**
     * Current interstitial ad; each loadAMPSAd destroys and replaces it, and onDestroy releases
     * it.
     */
    private var mAMPSInterstitialAd: AMPSInterstitialAd? = null
    /**
     * Time in milliseconds of the last successful interstitial load, set in onAmpsAdLoaded.
     */
    var lastAdTime:Long = 0
    /**
     * True from a successful load until the ad is clicked or dismissed.
     */
    var isAdShowing = false
    /**
     * Set when a device-call-finished event arrives and cleared on the next onResume.
     */
    var needShowAd = false

    // 下载进度回调实现
    override fun onProgressUpdate(progress: Int) {
    }

    /**
     * downloadService is dereferenced with !!, so this relies on serviceConnection having
     * connected before the download finishes; the service builds the install intent.
     */
    override fun onDownloadComplete(filePath: String) {
        // 安装APK
        startActivity(downloadService!!.createInstallIntent(filePath))
    }

    override fun onDownloadFailed() {
        // Shows the toast on the main thread, whichever thread the service reports from.
        runOnUiThread {
            showToast(getString(R.string.upgrade_download_failed))
        }
    }

    override fun onDownloadStart() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        KLog.i("MainActivity onCreate")
        initEvent()
        // initEvent has already started its collectors when this redirect to SplashActivity
        // happens.
        if(!App.instance.appIsInited) {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
        }
    }

    /**
     * Black background for the dark style, otherwise the tab_layout_color resource.
     */
    fun updateTabLayout(isDark:Boolean){
        binding.tabLayout.setBackgroundColor(if (isDark) Color.BLACK else resources.getColor(R.color.tab_layout_color))
    }

    override fun setupView() {
        AppCapacityProvider.instance.refresh()
        //绑定ViewPager2和TabLayout
        val viewPager = binding.viewPager
        val tabLayout = binding.tabLayout
        //创建FragmentStateAdapter
        val fragmentAdapter = ViewPagerAdapter(this)
        // Swiping is off, so pages change only through tab selection.
        viewPager.isUserInputEnabled = false
        //完成二者的绑定
        viewPager.adapter = fragmentAdapter
        // autoRefresh is true, so tabs are rebuilt when the adapter changes, and smoothScroll is
        // false, so switching jumps. The callback reads tabList at the same position, so tabList
        // needs an entry for every adapter position.
        var mediator = TabLayoutMediator(tabLayout, viewPager, true, false)
        { tab, position ->
            //在这里把每个item的样式初始化，也可以监听点击事件
            tab.let {
                updateTab(tabLayout, it, LayoutInflater.from(this),
                    AppCapacityProvider.instance.tabList[position].iconResId,
                    AppCapacityProvider.instance.tabList[position].darkResId,
                    getString(AppCapacityProvider.instance.tabList[position].tabNameResId)
                )
            }
        }
        // attach creates the tabs. Setting offscreenPageLimit to the tab count keeps every page
        // alive instead of recreating it on each switch.
        mediator.attach()
        //预加载页面数量
        viewPager.offscreenPageLimit = AppCapacityProvider.instance.tabList.size
        //现在给tabLayout添加监听事件，得到tab的切换位置
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Any selection restores the light style on every tab and on the tab bar, undoing a
            // dark style applied through updateAllTab(true) or updateTabLayout(true).
            override fun onTabSelected(tab: TabLayout.Tab) {
                // 选中了tab的逻辑
                updateAllTab(false)
                updateTabLayout(false)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        // Starts the push-permission and update chain once the tabs exist.
        checkPush()
    }

    /**
     * Shows the promotional dialog at most once per slot, slot 1 from 12:00 to 20:00 and slot 2
     * from 20:00 to 23:59 at UTC+8. The check runs only when AdManager.showAd allows it.
     */
    fun checkMiaoshaTime() {
        if(!AdManager.instance.showAd()){
            return
        }
        KLog.i("checkMiaoshaTime")
        // now % 86400000 trims to UTC midnight, and subtracting 8 h gives midnight at UTC+8 for
        // that UTC date. For example, at 06:00 UTC dayStart is 16:00 UTC the previous day, so
        // slot1Start is 04:00 UTC, which is 12:00 at UTC+8.
        val now = System.currentTimeMillis()
        // 当日 0 点（北京时间）
        val dayStart = now - (now % 86400000L) - 8 * 3600000L

        //时段1：12:00-20:00
        val slot1Start = dayStart + 12 * 3600000L
        val slot1End = dayStart + 20 * 3600000L

        //时段2：20:00-24:00（截至 23:59:00）
        val slot2Start = dayStart + 20 * 3600000L
        // until makes each end exclusive, so slot 2 runs from 20:00 up to but not including 23:59.
        val slot2End = dayStart + 23 * 3600000L + 59 * 60000L


        // Stored display times per slot. A value earlier than the slot's start means the dialog
        // has not been shown in the current slot.
        val miaoshaTime1Showed = OtherConfig.instance.miaoshaTime1Showed
        val miaoshaTime2Showed = OtherConfig.instance.miaoshaTime2Showed

        // The early return lets slot 1 take precedence, and the number passed to getAdSplash
        // identifies the slot.
        if (now in slot1Start until slot1End && miaoshaTime1Showed < slot1Start) {
            KLog.i("checkMiaoshaTime 12-20")
            vm.getAdSplash(1){
                showMiaoshaDialog(it)
                // The slot is recorded after showMiaoshaDialog returns, even when display is 0 and
                // nothing appeared, so the same slot is not queried again.
                OtherConfig.instance.miaoshaTime1Showed = now
            }
            return
        }
        if (now in slot2Start until  slot2End && miaoshaTime2Showed < slot2Start) {
            KLog.i("checkMiaoshaTime 20-24")
            vm.getAdSplash(2){
                showMiaoshaDialog(it)
                OtherConfig.instance.miaoshaTime2Showed = now
            }
            return
        }
    }

    fun showMiaoshaDialog(adSplashPo: AdSplashPo){
        // Per the log, display 0 means no promotion today, so no dialog is built.
        if(adSplashPo.display == 0) {
            KLog.i("当天不展示秒杀")
            return
        }
        KLog.i("showMiaoshaDialog")
        // Confirm opens the promotion's link in WebViewActivity; cancel only dismisses.
        MiaoshaDialog(this)
            .setAdSplashPo(adSplashPo)
            .setOnCancelListener { it: MiaoshaDialog ->
                it.dismiss()
            }
            .setOnConfirmListener {
                gotoMiaoshaActivity(adSplashPo)
            }
            .show()
    }
    fun gotoMiaoshaActivity(adSplashPo: AdSplashPo){
        WebViewActivity.gotoWebViewActivity(this, getString(R.string.limited_time_sale), adSplashPo.adLinkUrl)
    }

    /**
     * Re-inflates every tab's custom view in the requested style. getTabAt(i)!! assumes the layout
     * has at least as many tabs as tabList.
     */
    fun updateAllTab(isDark: Boolean){
        for (i in 0 until AppCapacityProvider.instance.tabList.size){
            val tab = binding.tabLayout.getTabAt(i)
            updateTab(binding.tabLayout, tab!!, LayoutInflater.from(this@MainActivity),
                AppCapacityProvider.instance.tabList[i].iconResId,
                AppCapacityProvider.instance.tabList[i].darkResId,
                getString(AppCapacityProvider.instance.tabList[i].tabNameResId),
                isDark
            )
        }
    }

    /**
     * Permission granted: requests the foreground-service permission, marks the prompt as seen and
     * checks for updates. Not granted and never prompted: shows the push dialog, which reaches
     * checkUpdate itself. Otherwise: only checks for updates.
     */
    fun checkPush(){
        if(checkNotificationPermission(this)){
            checkForegroundServicePermission()
            OtherConfig.instance.enablePushIsShowed = true
            checkUpdate()
        }else if(!OtherConfig.instance.enablePushIsShowed){
            showOpenPushDialog()
        }
        else {
            checkUpdate()
        }

    }

    /**
     * Both buttons mark the prompt as seen, so it is offered once. Cancel goes straight to
     * checkUpdate; confirm first requests the foreground-service permission.
     */
    fun showOpenPushDialog(){
        CustomDialog(this).setTitle(getString(R.string.enable_push))
            .setContent(getString(R.string.enable_push_description))
            .setCancelText(getString(R.string.cancel))
            .setConfirmText(getString(R.string.enable))
            .setOnCancelListener { it: CustomDialog ->
                it.dismiss()
                OtherConfig.instance.enablePushIsShowed = true
                checkUpdate()
            }
            .setOnConfirmListener {
                it.dismiss()
                OtherConfig.instance.enablePushIsShowed = true
                checkForegroundServicePermissionForOpenPush()
            }.show()
    }

    /**
     * On success, messaging is initialized on the main dispatcher before the update check; on
     * denial, a toast is shown. Both callbacks end in checkUpdate.
     */
    fun checkForegroundServicePermissionForOpenPush(){
        PermissionProvider.requestForegroundServicePermission(
            this,
            {
                lifecycleScope.launch(Dispatchers.Main) {
                    App.instance.initMessage()
                    checkUpdate()
                }
            },
            {
                showToast(getString(R.string.push_permission_denied))
                checkUpdate()
            }
        )
    }

    /**
     * Same request without checkUpdate, because checkPush calls checkUpdate itself right after
     * this.
     */
    fun checkForegroundServicePermission(){
        PermissionProvider.requestForegroundServicePermission(
            this,
            {
                lifecycleScope.launch(Dispatchers.Main) {
                    App.instance.initMessage()
                }
            },
            {
                showToast(getString(R.string.push_permission_denied))
            }
        )
    }

    //检查更新
    fun checkUpdate(){
        //获取最新版本
        val latestVersion = UserConfig.instance.latestVersion
        //获取当前版本
        val currentVersion = AppCapacityProvider.instance.currentVersion
        //获取不提醒版本
        val noTipVersion = OtherConfig.instance.noTipLatestVersion
        KLog.i("latestVersion = $latestVersion")
        KLog.i("currentVersion = $currentVersion")
        KLog.i("noTipVersion = $noTipVersion")
        //如果最新版本为空，则不提醒
        if(latestVersion.isNullOrEmpty()) return
        //比较版本大小 已最新为准 xx.xx.xx 计算数字
        runCatching {
            // If parsing throws, runCatching swallows it and execution falls through to the URL
            // and string-equality test below.
            val currentVersionArray = currentVersion.split(".")
            val latestVersionArray = latestVersion.split(".")
            // The first three parts are compared in order, so "1.2.3" is below "1.2.10"; fewer than
            // three parts or a non-numeric part throws, and runCatching catches it.
            val currentVersionNum = listOf(currentVersionArray[0].toInt(), currentVersionArray[1].toInt(), currentVersionArray[2].toInt())
            val latestVersionNum = listOf(latestVersionArray[0].toInt(), latestVersionArray[1].toInt(), latestVersionArray[2].toInt())
            // Example: current 1.2.3 against latest 1.3.0 gives [0, -1, 1], and the first nonzero
            // is -1, so execution continues toward the dialog. A result of 0 or above returns from
            // checkUpdate itself, because runCatching is inline.
            val versionCompare = currentVersionNum.zip(latestVersionNum).map { (a, b) -> a.compareTo(b) }.firstOrNull { it != 0 } ?: 0
            if(versionCompare >= 0){
                return
            }
        }
        //如果有下载地址，且最新版本大于当前版本，则提醒
        if(!UserRepository.user.latestAndroidUrl.isNullOrEmpty()){
            // 版本相同则不提醒
            if(latestVersion == currentVersion) {
                return
            }
            // Reached only when a download URL exists, since startDownload reads that URL.
            showUpdateDialog()
        }
    }
    /**
     * Reads the version strings again to fill the dialog text; the choice between forced and
     * optional update comes from UserConfig.
     */
    fun showUpdateDialog(){
        //获取最新版本
        val latestVersion = UserConfig.instance.latestVersion
        //获取当前版本
        val currentVersion = AppCapacityProvider.instance.currentVersion
        //获取不提醒版本
        val noTipVersion = OtherConfig.instance.noTipLatestVersion
        // 是否强制更新 1:强制更新 其它都不强制更新
        val needForceUpdate = UserConfig.instance.needForceUpdate == 1
        // A forced update passes an empty cancel text instead of the remind-later label, and
        // confirm starts the download.
        UpdateDialog(this)
            .setContent("${getString(R.string.new_version_info, latestVersion, currentVersion)}")
            .setCancelText(if(needForceUpdate) "" else getString(R.string.remind_later))
            .setConfirmText(getString(R.string.update_now))
            .setOnCancelListener {
            }
            .setOnConfirmListener {
                startDownload()
            }.show()
    }

    /**
     * Guards unbindService in onDestroy, which throws if the activity is not bound.
     */
    private var isBound = false
    private var downloadService: DownloadService? = null
    /**
     * Connects the bound DownloadService to this activity's listener; the two methods set and
     * clear downloadService and isBound together.
     */
    private val serviceConnection = object : ServiceConnection {
        // The cast expects a DownloadService.LocalBinder; any other binder type throws
        // ClassCastException.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val binder = service as DownloadService.LocalBinder
            downloadService = binder.service
            downloadService?.setDownloadProgressListener(this@MainActivity)
            isBound = true
        }

        // Detaches the listener so the lost service no longer calls into this activity.
        override fun onServiceDisconnected(name: ComponentName?) {
            isBound = false
            downloadService?.setDownloadProgressListener(null)
            downloadService = null
        }
    }
    /**
     * Starts DownloadService in the foreground with the URL and app name as extras, then binds so
     * that progress and completion reach this activity.
     */
    fun startDownload() {
        val latestAndroidUrl = UserRepository.user.latestAndroidUrl

        // 启动前台下载Service
        val intent = Intent(this, DownloadService::class.java).apply {
            putExtra("extra_download_url", latestAndroidUrl)
            putExtra("extra_app_name", getString(R.string.app_name))
        }
        startForegroundService(intent)
        // Binding is asynchronous, so downloadService stays null until onServiceConnected runs.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE)

        showToast(getString(R.string.download_started))
    }
    /**
     * Each collector runs in its own coroutine because collect suspends. lifecycleScope cancels
     * both when the activity is destroyed.
     */
    private fun initEvent(){
        lifecycleScope.launch{
            EventProvider.instance.deviceCallFinishChannel.collect{
                needShowAd = true
                loadAMPSAd()
            }
        }
        lifecycleScope.launch{
            EventProvider.instance.onLiveCompletedChannel.collect{
                checkMiaoshaTime()
            }
        }
    }

    /**
     * Runs only when AdManager.showInterstitialAd allows it. Each call destroys any earlier ad,
     * then requests a new one with a timeout of 5000 and a 300 x 700 dp size converted to pixels.
     */
    fun loadAMPSAd() {
        //1.手动开始广告加载，发送广告请求
        if (!AdManager.instance.showInterstitialAd()) return
        KLog.i("开始加载插屏广告")

        // 清空之前的广告实例
        mAMPSInterstitialAd?.destroy()
        mAMPSInterstitialAd = null

        //新建广告加载请求实例
        val ampsRequestParameters: AMPSRequestParameters =
            AMPSRequestParameters.Builder() //设置广告位id
                .setSpaceId(AdManager.screenAdId) //设置请求超时时间
                .setTimeOut(5000) //设置广告素材的宽高
                .setWidth(AutoSizeUtils.dp2px(this, 300.0f))
                .setHeight(AutoSizeUtils.dp2px(this, 700.0f))
                .build()
        //新建广告实例
        mAMPSInterstitialAd = AMPSInterstitialAd(this, ampsRequestParameters,
            object : AMPSInterstitialLoadEventListener {
                /**
                 * 插屏广告加载成功回调，此处直接调用show()展示广告
                 */
                override fun onAmpsAdLoaded() {
                    KLog.e("amps_log_tag", " onInterstitialAdLoad")
                    // A successful load shows the ad immediately, records the time and showing
                    // state, and traces a display for the screen ad id.
                    lastAdTime = System.currentTimeMillis()
                    isAdShowing = true
                    mAMPSInterstitialAd?.show(this@MainActivity)
                    AdManager.instance.traceAd(AdManager.screenAdId, AdManager.actionDisplay)
                }

                /**
                 * 插屏广告广告加载失败回调
                 * @param ampsError
                 */
                override fun onAmpsAdFailed(ampsError: AMPSError) {
                    KLog.e("amps_log_tag", " onInterstitialAdError code:" + ampsError.code.toString() + "; message:" + ampsError.message)
                }

                /**
                 * 插屏广告广告展示回调
                 */
                override fun onAmpsAdShow() {
                    KLog.e("amps_log_tag", " onInterstitialAmpsAdShow")
                }

                /**
                 * 插屏广告点击回调
                 */
                override fun onAmpsAdClicked() {
                    KLog.e("amps_log_tag", " onInterstitialAmpsAdClicked")
                    // A click also ends the showing state and is traced as a click.
                    isAdShowing = false
                    AdManager.instance.traceAd(AdManager.screenAdId, AdManager.actionClick)
                }

                /**
                 * 广告关闭回调
                 */
                override fun onAmpsAdDismiss() {
                    KLog.e("amps_log_tag", " onInterstitialAmpsAdDismiss")
                    isAdShowing = false
                }

                /**
                 * 广告视频播放开始回调
                 */
                override fun onAmpsVideoPlayStart() {
                    KLog.e("amps_log_tag", " onInterstitialAmpsVideoPlayStart")
                }

                /**
                 * 广告视频播放结束回调
                 */
                override fun onAmpsVideoPlayEnd() {
                    KLog.e("amps_log_tag", " onInterstitialAmpsVideoPlayEnd")
                }

                /**
                 * 插屏广告跳过广告回调
                 */
                override fun onAmpsSkippedAd() {
                    KLog.e("amps_log_tag", " onInterstitialAmpsSkippedAd")
                }
            })
        //发送广告请求
        mAMPSInterstitialAd!!.loadAd()
    }

    /**
     * Clears the launcher badge count on every resume, then drops any pending needShowAd flag.
     */
    override fun onResume() {
        // 在点击推送消息后，或程序点击图标启动后 桌面角标数字清零
        JPushInterface.setBadgeNumber(this, 0)
        super.onResume()
        if(needShowAd) {
            needShowAd = false
        }
    }
    /**
     * If vm.canBack returns true, the app moves to the background. If canBack is set but returns
     * false, the web page consumes the press. If canBack is null, the elvis branch moves the app
     * to the background.
     */
    override fun onBackPressed() {
        //只将APP退到后台，而不销毁它
        if(vm.canBack?.invoke() == true){
            KLog.i("返回按钮触发：可以退出到桌面")
            moveTaskToBack(true)
        }
        vm.canBack?.let {
            KLog.i("返回按钮由网页进行消费")
        }?: moveTaskToBack(true)
    }


    /**
     * Destroys the ad, then detaches the listener before unbinding so the service does not call
     * into a destroyed activity; super.onDestroy runs last.
     */
    override fun onDestroy() {
        if (mAMPSInterstitialAd != null) {
            //释放资源
            mAMPSInterstitialAd!!.destroy()
        }
        mAMPSInterstitialAd = null
        // 解绑下载Service
        if (isBound) {
            downloadService?.setDownloadProgressListener(null)
            unbindService(serviceConnection)
            isBound = false
        }
        super.onDestroy()
    }

    /**
     * tab的初始化view
     */
    private fun updateTab(
        tabLayout: TabLayout,
        tab: TabLayout.Tab,
        inflater: LayoutInflater,
        defaultDrawableId: Int,
        darkDrawableId: Int = defaultDrawableId,
        nameId: String,
        isDark: Boolean = false
    ) : TabLayout.Tab {
        // isDark selects the night layout and darkDrawableId. darkDrawableId defaults to the
        // normal icon, so a tab without a dark icon keeps its usual one. setCustomView replaces
        // any view set earlier.
        val inflate = inflater.inflate(
            if (isDark) {
                R.layout.item_main_tab_night
            } else {
                R.layout.item_main_tab
            }, tabLayout, false
        )

        val tab_icon = inflate.findViewById<ImageView>(R.id.imageView)
        val tab_text = inflate.findViewById<TextView>(R.id.textView)
        tab_icon.setBackgroundResource(if (isDark) darkDrawableId else defaultDrawableId)
        tab_text.text = nameId
        return tab.setCustomView(inflate)
    }

}
