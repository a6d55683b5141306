/*
 * Shows the About screen in Compose and runs a manual app-update flow. When the view model emits
 * on its update channel, the activity compares the stored latest version with the running one. It
 * then shows a toast, or an update dialog whose confirm button starts DownloadService and binds to
 * it. Once bound, the activity registers itself as the service's progress listener. It tracks the
 * binding and the download state in its own fields and releases the listener and the binding in
 * onDestroy.
 */
package com.dratebex.yunshi.ui.me

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import cn.jpush.android.api.JPushInterface
import com.dratebex.yunshi.App
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.config.OtherConfig
import com.dratebex.yunshi.mmkv.config.UserConfig
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.provider.AppCapacityProvider
import com.dratebex.yunshi.service.DownloadService
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import com.dratebex.yunshi.ui.widgets.UpdateDialog
import kotlinx.coroutines.launch

/**
 * Hosts the About page and receives download callbacks from DownloadService, so the service can
 * report start, failure and completion back to this screen.
 */
class AboutActivity : BaseActivity<AboutViewModel>(), DownloadService.DownloadProgressListener {

    /**
     * Set only in onServiceConnected and cleared in onServiceDisconnected, so it stays null
     * between starting the service and the connection arriving.
     */
    private var downloadService: DownloadService? = null
    /**
     * Set as soon as bindService returns true, before onServiceConnected runs, so a second
     * startDownload in that window calls through a still-null downloadService and does nothing.
     */
    private var isBound = false
    /**
     * Set true only by the service's onDownloadStart callback, so taps before that callback
     * arrives still reach the start branch.
     */
    private var isDownloading = false // 下载状态标志

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                AboutPage()
            }
        }
        // Starting collectors here ties them to lifecycleScope, which cancels them when the
        // activity is destroyed.
        initEvent()
    }

    private fun initEvent() {
        // Two separate launches are needed because collect suspends for as long as the flow stays
        // active, so one coroutine could not wait on both flows.
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                finish()
            }
        }

        lifecycleScope.launch {
            vm.checkUpdateChannel.collect {
                checkUpdate()
            }
        }
    }

    // ==================== 更新功能 ====================

    fun checkUpdate() {
        // Reads the latest version and the running version. noTipVersion is read only for the log
        // lines below.
        val latestVersion = UserConfig.instance.latestVersion
        val curVersion = AppCapacityProvider.instance.currentVersion
        val noTipVersion = OtherConfig.instance.noTipLatestVersion
        KLog.i("latestVersion = $latestVersion")
        KLog.i("currentVersion = $curVersion")
        KLog.i("noTipVersion = $noTipVersion")
        // 检查版本是否有效
        if (!latestVersion.isNullOrEmpty()) {
            try {
                val curVersionVc = curVersion.split(".")
                val latestVersionVc = latestVersion.split(".")
                // The first three parts are compared in order, so "3.2.9" is below "3.2.10". Fewer
                // than three dot-separated parts, or a non-numeric part, throws here and falls back
                // to the plain string comparison below.
                val versionCompare = (0..2).map { curVersionVc[it].toInt().compareTo(latestVersionVc[it].toInt()) }.firstOrNull { it != 0 } ?: 0
                // Example: current "3.2.5" and latest "3.3.0" differ first at index 1 (2 vs 3),
                // giving -1, so the check falls through to the dialog path. Equal versions or a
                // newer local build give 0 or more and show the toast.
                if (versionCompare >= 0) {
                    showToast(getString(R.string.already_latest_version))
                    return
                }
            } catch (e: Throwable) {
                // 版本号无法解析时按字符串比较
            }
            // 检查当前版本是否与最新版本相同
            if (latestVersion != curVersion) {
                // 检查下载地址是否有效
                val downloadUrl = UserRepository.user.latestAndroidUrl
                // If the versions differ but no download URL is stored, the method returns
                // silently.
                if (!downloadUrl.isNullOrEmpty()) {
                    showUpdateDialog()
                }
            } else {
                showToast(getString(R.string.already_latest_version))
            }
        }
    }

    fun showUpdateDialog() {
        val latestVersion = UserConfig.instance.latestVersion
        val curVersion = AppCapacityProvider.instance.currentVersion
        val noTipVersion = OtherConfig.instance.noTipLatestVersion
        // A force update is signalled only when needForceUpdate equals exactly 1.
        val isForce = UserConfig.instance.needForceUpdate == 1
        // With a forced update the cancel text passed is an empty string. The cancel listener is a
        // no-op either way, so cancelling only closes the dialog as far as this code goes.
        UpdateDialog(this)
            .setContent(getString(R.string.new_version_info, latestVersion, curVersion))
            .setCancelText(if (isForce) "" else (getString(R.string.remind_later)))
            .setConfirmText(getString(R.string.update_now))
            .setOnCancelListener { }
            .setOnConfirmListener ({ startDownload() })
            .show()
    }

    fun startDownload() {
        if (isDownloading) {
            showToast(getString(R.string.downloading))
            return
        }
        if (isBound) {
            // The URL is force-unwrapped here because this path is reached only from the dialog,
            // which checkUpdate shows only after confirming the URL is non-empty.
            downloadService?.startDownload(UserRepository.user.latestAndroidUrl!!, getString(R.string.app_name))
        } else {
            // The extras carry the URL and app name for the service's own start handling. The same
            // intent is reused for bindService, so binding and starting target the same service
            // instance.
            val intent = Intent(this, DownloadService::class.java).apply {
                putExtra("extra_download_url", UserRepository.user.latestAndroidUrl)
                putExtra("extra_app_name", getString(R.string.app_name))
            }
            startForegroundService(intent)
            // BIND_AUTO_CREATE lets the binding create the service if it is not running yet. The
            // result decides whether later calls take the direct-call branch above.
            isBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE)
            showToast(getString(R.string.download_started))
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast assumes DownloadService returns its LocalBinder from onBind and throws
            // otherwise.
            val binder = service as DownloadService.LocalBinder
            downloadService = binder.service
            // Registering the listener is what lets onDownloadStart, onDownloadComplete and
            // onDownloadFailed reach this activity.
            downloadService?.setDownloadProgressListener(this@AboutActivity)
            isBound = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            isBound = false
            // The listener is cleared before the reference is dropped, so the service stops
            // calling into this activity.
            downloadService?.setDownloadProgressListener(null)
            downloadService = null
        }
    }

    override fun onDownloadStart() {
        isDownloading = true
    }

    /**
     * Progress values are received but not shown on this screen.
     */
    override fun onProgressUpdate(progress: Int) {

    }

    override fun onDownloadComplete(filePath: String) {
        isDownloading = false
        // downloadService is force-unwrapped, so this relies on the connection still being live
        // when the service reports completion.
        startActivity(downloadService!!.createInstallIntent(filePath))
    }

    override fun onDownloadFailed() {
        isDownloading = false
        // Posting the toast through runOnUiThread lets the service report a failure from any
        // thread.
        runOnUiThread {
            showToast(getString(R.string.upgrade_download_failed))
        }
    }

    override fun onDestroy() {
        if (isBound) {
            // The listener is cleared before unbinding so the service keeps no reference to the
            // destroyed activity. The isBound guard avoids unbinding a connection that was never
            // made.
            downloadService?.setDownloadProgressListener(null)
            unbindService(serviceConnection)
            isBound = false
        }
        super.onDestroy()
    }

    // ==================== UI 构建 ====================
    @Composable
    fun AboutPage() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.TopStart
        ) {
            // keyboardController and context are obtained but not used in the layout below.
            val keyboardController = LocalSoftwareKeyboardController.current
            val context = LocalContext.current
            Column {
                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    ToolBar(
                        title = stringResource(R.string.about_us),
                        onLeftClick = { vm.onBackBtnClick() }
                    )
                    Image(
                        painter = painterResource(R.mipmap.icon_logo_about),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 38.5.dp)
                            .size(72.dp)
                            .clickable {
                                // Tapping the logo copies the JPush registration ID to the
                                // clipboard, using the application instance rather than this
                                // activity as the context.
                                val jpushId = JPushInterface.getRegistrationID(App.getInstance())
                                val clipboard = App.getInstance()
                                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                val clip = ClipData.newPlainText("Label", jpushId)
                                clipboard.setPrimaryClip(clip)
                            }
                    )
                    // Each clickable text gets its own remembered interaction source with
                    // indication = null, so taps register without a ripple.
                    val interactionSource = remember { MutableInteractionSource() }
                    Text(
                        text = stringResource(R.string.app_name),
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {
                                    vm.setClick1()
                                }
                            ),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // The version and build-time texts both call setClick2, while the app name
                    // calls setClick1.
                    val interactionSource2 = remember { MutableInteractionSource() }
                    Text(
                        text = stringResource(R.string.version) + "3.2.0",
                        modifier = Modifier
                            .padding(top = 4.5.dp)
                            .clickable(
                                interactionSource = interactionSource2,
                                indication = null,
                                onClick = {
                                    vm.setClick2()
                                }
                            ),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 12.sp
                    )
                    val interactionSource3 = remember { MutableInteractionSource() }
                    Text(
                        text = stringResource(R.string.build_time) + "2026_10_14_15_19_15",
                        modifier = Modifier
                            .padding(top = 4.5.dp, bottom = 26.dp)
                            .clickable(
                                interactionSource = interactionSource3,
                                indication = null,
                                onClick = {
                                    vm.setClick2()
                                }
                            ),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 12.sp
                    )
                }
                // The spacer and the column's own top padding together give 35dp between the
                // header and the item card.
                Spacer(modifier = Modifier.height(25.dp))
                Column(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .padding(horizontal = 20.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .wrapContentHeight()
                        .background(
                            color = MaterialTheme.colorScheme.surface,
                            shape = RoundedCornerShape(8.dp)
                        )
                ) {
                    // isLast is true only for the final index, so that item alone omits its
                    // divider. With an empty list the card renders with no rows.
                    vm.state.meOperateList.forEachIndexed { index, item ->
                        AboutItem(item, index == (vm.state.meOperateList.size - 1))
                    }
                }
            }
        }
    }

    @Composable
    fun AboutItem(item: AboutOperateItem, isLast: Boolean = false) {
        // Renders one tappable row, with an optional divider under it.
        Column {
            // 功能条目
            Row(
                modifier = Modifier
                    .height(58.dp)
                    .fillMaxWidth()
                    .clickable(onClick = { item.onItemClick.invoke(item) }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 文字
                Text(
                    modifier = Modifier.padding(start = 16.dp),
                    text = stringResource(item.titleResId),
                    color = Color.Black,
                    fontSize = 16.sp
                )
                // The weighted spacer takes all the remaining width, pushing the arrow to the
                // row's end whatever the title's length.
                Spacer(modifier = Modifier.weight(1f))
                // 右侧箭头
                Image(
                    painter = painterResource(R.mipmap.icon_arrow_right),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(20.dp)
                )
            }
            // 分割线（最后一项不显示）
            if (!isLast) {
                // The padding sits before background, so the line is drawn inset 16dp from each
                // side while the spacer itself spans the full width.
                Spacer(
                    modifier = Modifier
                        .height(0.5.dp)
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .background(Color(0x7FC2C9DB))
                )
            }
        }
    }
}
