/*
 * Sets up process-wide state when the app process starts and holds the heavier SDK setup until
 * `initApp` is called. `onCreate` works in a fixed order: instance, logging, context, MMKV,
 * language, theme, crash reporting, the logout listener, then push consent. `initApp` uses
 * `appIsInited` so that the ZtAppSdk, push, ad, live and analytics setup runs once; later calls
 * only rebind the push alias and call `onSuccess`. Logout arrives as an event from `EventProvider`
 * and runs `logout()` on the main thread. That clears the alias and the user, then restarts at the
 * login screen.
 */
package com.dratebex.yunshi

import android.content.Intent
import android.os.Build
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.pelvatix.library_core.ZtAppSdk
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.clj.fastble.BleManager
import com.dratebex.yunshi.log.FramesCrashHandler
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.config.OtherConfig
import com.dratebex.yunshi.mmkv.config.UserConfig
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.net.NetUrl
import com.dratebex.yunshi.net.message.MessageForegroundService
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.provider.AdManager
import com.dratebex.yunshi.provider.AppThemeProvider
import com.dratebex.yunshi.provider.BleConnectProvider
import com.dratebex.yunshi.provider.ContextProvider
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.EventProvider
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.dratebex.yunshi.provider.ToyProvider
import com.dratebex.yunshi.ui.login.LoginActivity
import com.dratebex.yunshi.ui.permission.checkNotificationPermission
import com.dratebex.yunshi.util.ActivityManager
import com.dratebex.yunshi.util.LanguageUtil
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.live2.V2TXLivePremier
import com.tencent.rtmp.TXLiveBase
import com.tencent.rtmp.TXLiveBaseListener
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltAndroidApp
class App: Hilt_App() {
    /**
     * Scope for the whole process; `initEvent` moves its collector onto `Dispatchers.Main` so
     * `logout()` does its activity work on the main thread.
     */
    val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Reset in every `onCreate` and set only at the end of `initApp`, so the SDK setup there runs
     * once per process.
     */
    var appIsInited = false
    /**
     * Set only when the foreground service is really started, so a call made without notification
     * permission can run again after permission is granted.
     */
    var messageIsInited = false

    var connectTime = 0L

    companion object {
        /**
         * Without this rename the property getter would compile to `getInstance()` and clash on
         * the JVM with the explicit `getInstance()` below.
         */
        @get:JvmName("instance")
        lateinit var instance: App
            /**
             * Only `onCreate` assigns it; reading it earlier throws because the property is
             * `lateinit`.
             */
            private set
        fun getInstance(): App {
            return instance
        }
        /**
         * `setAlias` and `deleteAlias` both pass this same sequence number.
         */
        private const val JPUSH_ALIAS_SEQUENCE = 1001
    }

    /**
     * `get()` is called only in `initZtApp`, so the repository is built on the first `initApp` and
     * not at startup; dagger's `Lazy` returns the same instance to both providers.
     */
    @Inject
    lateinit var netRepository: Lazy<NetRepository>

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that every later step can reach the application through `instance`.
        instance = this
        appIsInited = false
        // Logging and the crash handler come before the other steps so those steps are covered.
        initLog()
        // 初始化全局 Context
        ContextProvider.init(this)
        // Runs before `initLanguage` and the `OtherConfig` read below, which both read stored
        // config.
        val mmkvRootDir = MMKV.initialize(this)
        KLog.i("mmkv root: $mmkvRootDir")
        MyOpenSdkProvider.init(this)
        initLanguage()
        initTheme()
        initBugly()
        initEvent()

        // Push consent starts from the stored `userAuth` flag; `initJpush` later sets it to true.
        JCollectionAuth.setAuth(this, OtherConfig.getInstance().userAuth)
        JPushInterface.setBadgeNumber(this, 0)
    }

    fun initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", 1, "")
    }

    fun initLive() {
        // Only a user whose `isLiveStreamer` equals 1 gets a licence; any other value returns
        // here.
        if (UserRepository.getUser().isLiveStreamer != 1) return

        val mKey = UserRepository.getUser().licenseKey
        val mUrl = UserRepository.getUser().licenseUrl
        KLog.i("直播的Key为：$mKey")
        KLog.i("直播的Url为：$mUrl")
        V2TXLivePremier.setLicence(this, mUrl, mKey)
        // The listener only logs the licence result and does not act on the result code.
        TXLiveBase.setListener(object : TXLiveBaseListener() {
            override fun onLicenceLoaded(result: Int, reason: String?) {
                KLog.i("onLicenceLoaded: result:$result, reason:$reason")
            }
        })
    }

    /**
     * 获取手机厂商
     */
    fun getDeviceManufacturer(): String {
        return Build.MANUFACTURER ?: "Unknown"
    }

    /**
     * 初始化极光推送
     */
    fun initJpush() {
        KLog.i("初始化极光推送")
        // 开启调试模式
        JPushInterface.setDebugMode(true)
        // Consent is forced to true before `init`, whatever `userAuth` held in `onCreate`.
        JCollectionAuth.setAuth(this, true)
        JPushInterface.init(this)
        bindJpushAlias()
    }

    /** 根据当前登录用户绑定极光推送别名 */
    fun bindJpushAlias() {
        val userId = UserRepository.getUser().userId
        // A user id of zero or below means nobody is logged in, so no alias is sent.
        if (userId <= 0) {
            KLog.i("极光推送跳过别名绑定：当前未登录")
            return
        }
        KLog.i(
            "极光推送绑定别名：userId=${userId}" +
                    ", registrationId=${JPushInterface.getRegistrationID(this)}"
        )
        // The alias is the user id as a decimal string, for example 42 becomes "42".
        JPushInterface.setAlias(this, JPUSH_ALIAS_SEQUENCE, userId.toString())
    }

    /** 退出登录时清除极光推送别名 */
    fun clearJpushAlias() {
        KLog.i("极光推送清除当前别名")
        JPushInterface.deleteAlias(this, JPUSH_ALIAS_SEQUENCE)
    }

    fun initEvent() {
        // `collect` never ends on its own, so this one launch stays subscribed; each extra call to
        // `initEvent` would add another collector.
        scope.launch(Dispatchers.Main) {
            EventProvider.getInstance()
                .logoutEvent
                .collect{ logout() }
        }
    }

    /**
     * On the first run, `onSuccess` and `onFail` are only passed on to `AdManager` and fire from
     * there. Later runs call `onSuccess` at once, and `onFail` is never reached.
     */
    fun initApp(onSuccess: () -> Unit = {}, onFail: () -> Unit = {}) {
        if (appIsInited) {
            bindJpushAlias()
            onSuccess.invoke()
            return
        }
        initZtApp()
        initJpush()
        initAdManager(onSuccess, onFail)
        initLive()
        initUmeng()

        // Set once all five steps have been called, without waiting for the ad callbacks.
        appIsInited = true
    }

    fun initMessage() {
        if (messageIsInited) return
        KLog.i("初始化消息")
        // 只有在已有通知权限时才启动前台服务
        if (checkNotificationPermission(this)) {
            messageIsInited = true
            this.startForegroundService(Intent(this, MessageForegroundService::class.java))
        }
    }

    fun initAdManager(onSuccess: () -> Unit, onFail: () -> Unit) {
        KLog.i("初始化广告")
        AdManager.getInstance().init(onSuccess, onFail)
    }

    /**
     * 初始化 ZTAppSDK
     * init ZTAppSDK
     */
    fun initZtApp() {
        KLog.i("初始化ZTApp")
        ZtAppSdk.getInstance().initialize(
            this,
            NetUrl.ztUrl,
            "visioncloud", "3.2.0",
            "1",
            getString(R.string.app_name),
            "",
            "YOUR_ZT_APP_KEY",
            "YOUR_ZT_APP_KEY",
            "YOUR_ZT_APP_KEY"
        );

        val parentPath = this.getExternalFilesDir(null)!!.path
        // The log goes into one folder per day, for example `<external files>/<today as
        // yyyy-MM-dd>/runtime_log.txt`.
        val nowDir = parentPath + "/" + TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
        val logFilePath = "$nowDir/runtime_log.txt"

        // Creates the dated folder and the file if they are missing.
        FileUtils.createOrExistsFile(logFilePath)
        ZtAppSdk.getInstance().setFileLogPath(logFilePath)
        ZtAppSdk.getInstance().switchConsoleLog(true) // 是否输出 console
        ZtAppSdk.getInstance().switchFileLog(false) // 是否输出日志到文件
        // The SDK token comes from the stored user's `camToken`.
        ZtAppSdk.getInstance().userManager.setToken(UserRepository.getUser().camToken)

        MyOpenSdkProvider.syncUserData()
        DeviceProvider.getInstance().init(netRepository.get())
        ToyProvider.getInstance().init(netRepository.get())
        // Called only after `DeviceProvider` has been given the repository.
        DeviceProvider.getInstance().requestDeviceList()
        // 初始化蓝牙
        BleManager.getInstance().init(this)
        // `BleManager` is set up before `BleConnectProvider.init`.
        BleConnectProvider.getInstance().init()
    }

    /** 初始化log */
    private fun initLog() {
        KLog.init(this)
        FramesCrashHandler.instance.init(this)
    }

    /** 初始化bugly */
    fun initBugly() {
        // Tencent_Bugly APP_ID
        // The setting bugly.server.url points its reports at another host (tests: this machine).
        System.getProperty("bugly.server.url")?.let(CrashReport::setServerUrl)
        // When the property is absent, `getProperty` returns null and the server URL is left
        // unchanged.
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
    }

    private fun initTheme() {
        AppThemeProvider.init(this)
    }

    fun initLanguage() {
        val language = UserConfig.getInstance().currentLanguage
        LanguageUtil.set(language)
    }

    /** 退登账号 */
    internal fun logout() {
        clearJpushAlias()
        // The user is cleared before activities are closed, so the login screen starts with no
        // stored user.
        UserRepository.clearUser()
        ActivityManager.finishAllActivities()
        gotoLoginActivity()
    }

    /** 跳转到登陆页面 */
    internal fun gotoLoginActivity() {
        val intent = Intent(this, LoginActivity::class.java)
        // Starting an activity from the Application context requires `FLAG_ACTIVITY_NEW_TASK`.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
