/*
 * Shows a centered logo as the launch screen and decides which screen comes next. initData
 * subscribes to view-model event flows and then calls vm.init(). A true refresh-token event opens
 * the ad screen, a false one opens the main screen, and a login event opens the login screen. The
 * main and login routes finish this activity, and coming back from the ad screen always leads on
 * to the main screen.
 */
package com.dratebex.yunshi.ui.splash

import android.app.ComponentCaller
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.provider.AdManager
import com.dratebex.yunshi.ui.ad.AdActivity
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.login.LoginActivity
import com.dratebex.yunshi.ui.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity<SplashViewModel>() {

    /**
     * Registered as a property so that it exists before the activity is started, which the
     * Activity Result API requires; whatever result code the ad screen returns, the callback moves
     * on to the main screen.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            KLog.i("从广告页返回")
            gotoMainActivity()

        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            SplashPage()
        }
        initData()
    }

    fun initData() {
        KLog.i("进入到闪屏页")
        // These collectors are launched before vm.init() so that they are already collecting when
        // initialization runs.
        lifecycleScope.launch {
            vm.refreshTokenEvent.collect {
                if (it) gotoAdActivity() else gotoMainActivity()
            }
        }

        lifecycleScope.launch {
            vm.gotoLoginEvent.collect {
                gotoLoginActivity()
            }
        }


        vm.init()

        // Each value received on initAppChannel triggers another vm.initApp() call; the collector
        // is cancelled together with the activity's lifecycle scope.
        lifecycleScope.launch {
            vm.initAppChannel.collect {
                vm.initApp()
            }
        }


    }


    /**
     * 跳出到广告页去
     * */
    fun gotoAdActivity() {
        val intent = Intent(this@SplashActivity, AdActivity::class.java)
        val options =
            ActivityOptionsCompat.makeCustomAnimation(this, R.anim.fade_in, R.anim.fade_out)
        // Stores the launch time on the shared AdManager instance before the ad screen starts.
        AdManager.getInstance().lastAdTime = System.currentTimeMillis()
        startForResult.launch(intent, options)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, caller: ComponentCaller) {
        // 处理广告页返回结果
         gotoMainActivity()
    }


    /**
     * finish() removes the splash from the back stack, so pressing Back on the main screen does
     * not return here.
     */
    fun gotoMainActivity() {
        val intent = Intent(this@SplashActivity, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * 跳到登录页
     * */
    fun gotoLoginActivity() {
        val intent = Intent(this@SplashActivity, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }


    override fun onDestroy() {
        KLog.i("退出闪屏页")
        super.onDestroy()
    }


    @Composable
    fun SplashPage() {
        Box(
            modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.mipmap.icon_logo),
                contentDescription = "",
                modifier = Modifier
                    .size(80.dp)
                    .align(Alignment.Center),
                contentScale = ContentScale.Crop,
                alpha = 1f

            )
        }
    }
}
