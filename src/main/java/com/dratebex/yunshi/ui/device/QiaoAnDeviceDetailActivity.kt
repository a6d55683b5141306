package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.ui.theme.YunshiTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 巧安设备详情 Activity
 */
@AndroidEntryPoint
class QiaoAnDeviceDetailActivity : Hilt_QiaoAnDeviceDetailActivity<QiaoAnDeviceDetailViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent {
            YunshiTheme {
                QiaoAnDeviceDetailPage(
                    state = vm.state,
                    viewModel = vm,
                )
            }
        }

        initEvent()

        // A missing "device" extra becomes an empty string, so init never receives null.
        val deviceJson = intent.getStringExtra("device") ?: ""
        vm.init(deviceJson)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the guide state is re-read each time, not
        // only at creation.
        vm.updateGuideState()
    }

    private fun initEvent() {
        lifecycleScope.launch {
            // Any back event closes this screen. Collection stops when the activity's lifecycle
            // scope ends.
            vm.onBackEvent.collect {
                finish()
            }
        }
    }
}
