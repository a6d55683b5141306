/*
 * Hosts the live operator Compose screen edge to edge and passes it the activity's view model and
 * a finish callback. System back presses do nothing, so the screen closes only when it calls
 * onFinish.
 */
package com.dratebex.yunshi.ui.live

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LiveOperatorMainActivity : Hilt_LiveOperatorMainActivity<LiveOperatorMainViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                LiveOperatorScreen(
                    onFinish = { finish() },
                    vm = vm
                )
            }
        }
    }
    override fun onBackPressed() {}
}
