/*
 * Shows a full-screen incoming-call page for one device, with reject and answer buttons that hand
 * off to callbacks on the view model's state. onCreate sets the Compose content, starts the event
 * collectors, clears the JPush badge, and passes the "device" extra to the view model's init.
 * Three collectors run on lifecycleScope and each ends the screen: the view model's back event; a
 * hang-up from the shared notify provider whose uid matches this call; and the view model's
 * go-to-main event. The last two first open MainActivity when no instance of it is tracked. The
 * back key is ignored, so only these events close the page.
 */
package com.dratebex.yunshi.ui.device

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import cn.jpush.android.api.JPushInterface
import coil3.compose.AsyncImage
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.net.message.MessageNotifyProvider
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.logic.AppTheme
import com.dratebex.yunshi.ui.main.MainActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.util.ActivityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceCallPendingActivity : BaseActivity<DeviceCallPendingViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent(AppTheme.Dark) {
            YunshiTheme { DeviceCallPendingPage() }
        }

        // Collectors start before vm.init runs, so they are already subscribed when init executes.
        initEvent()

        KLog.i("DeviceCallPendingActivity进入")
        // 清除极光角标
        JPushInterface.setBadgeNumber(this, 0)
        // 获取设备uid
        val uid = intent.getStringExtra("device")!!
        // Both flags are fixed to false here and passed to init together with the uid.
        val isSingleEye = false
        val isStorage = false
        // uid is non-null at this point, because the !! above throws NullPointerException when the
        // intent has no "device" extra.
        vm.init(uid, isSingleEye, isStorage)
    }

    /**
     * super is not called, so the system back press does nothing.
     */
    override fun onBackPressed() {
        // 屏蔽返回键
    }

    private fun initEvent() {
        // Any emission on onBackEvent finishes the page without opening MainActivity. All
        // collectors are bound to lifecycleScope and are cancelled when the activity is destroyed.
        lifecycleScope.launch { vm.onBackEvent.collect { finish() } }
        // 监听对方挂断事件
        lifecycleScope.launch(Dispatchers.Main) {
            // The channel delivers hang-ups for any device, so the uid check keeps a hang-up for
            // another device's call from closing this page.
            MessageNotifyProvider.getInstance().deviceHangUpChannel.collect {
                // 如果对方这时挂断的是自己的来电，那么直接finish掉就行了；否则就是其他人的
                if (it == vm.deviceUid) {
                    // MainActivity is started before finish() when it is not already open, so
                    // closing this page returns to the main screen.
                    gotoMainActivityIfNeed()
                    finish()
                }
            }
        }
        // 跳转到首页
        lifecycleScope.launch(Dispatchers.Main) {
            vm.onGotoMainChannel.collect {
                gotoMainActivityIfNeed()
                finish()
            }
        }
    }

    /**
     * 如果没有打开主页面，则需要进入主页面
     */
    fun gotoMainActivityIfNeed() {
        // The check matches by class, so any live MainActivity instance counts as present.
        if (!ActivityManager.containsActivity(MainActivity::class.java)) {
            startActivity(Intent(this, MainActivity::class.java))
        }
    }


    /**
     * By default the page reads the view model's state. The preview passes its own state object
     * instead.
     */
    @Composable
    fun DeviceCallPendingPage(state: DeviceCallPendingState = vm.state) {
        Box(contentAlignment = Alignment.TopStart) {
            Column(modifier = Modifier
                .fillMaxSize()
                .background(Color.Black), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(modifier = Modifier.padding(top = 50.dp), text = state.deviceName, color = Color.White, fontSize = 17.sp, )
                AsyncImage(modifier = Modifier
                    .padding(top = 128.dp)
                    .size(138.dp), model = state.deviceImage, contentDescription = null)
                Text(modifier = Modifier.padding(top = 42.dp), text = stringResource(R.string.device_incoming_call), color = Color.White, fontSize = 17.sp)
                // The weighted spacer uses up the free height, which pushes the button row to
                // 130dp above the bottom edge.
                Spacer(modifier = Modifier.weight(1f))
                Row(modifier = Modifier.padding(bottom = 130.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // The reject button sits on the left and answer sits 100dp to its right. Both
                    // buttons only call the state callbacks and do not close the page themselves.
                    Image(modifier = Modifier
                        .size(60.dp)
                        .clickable { state.onRejectClick() },
                        painter = painterResource(R.drawable.icon_reject_call),
                        contentDescription = "",
                        contentScale = ContentScale.Crop)
                    Image(modifier = Modifier
                        .padding(start = 100.dp)
                        .size(60.dp)
                        .clickable { state.onAnswerClick() },
                        painter = painterResource(R.drawable.icon_answer_call),
                        contentDescription = "",
                        contentScale = ContentScale.Crop)
                }
            }
        }
    }

    /**
     * Passes a default-constructed state, so vm.state is never read when the preview renders.
     */
    @Preview
    @Composable
    fun DeviceCallPendingPagePreview() = DeviceCallPendingPage(DeviceCallPendingState())
}
