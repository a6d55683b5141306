package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class QiaoAnDeviceBaseFunctionActivity :
    Hilt_QiaoAnDeviceBaseFunctionActivity<QiaoAnDeviceBaseFunctionViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                QiaoAnDeviceBaseFunctionPage(
                    vm.state,
                    vm
                )
            }
        }
        // Subscribing before vm.init means a back event sent during init reaches the collector.
        initEvent()
        // A missing "device" extra is passed on as an empty string.
        vm.init(intent.getStringExtra("device") ?: "")
    }

    private fun initEvent() {
        // Collection ends when lifecycleScope is cancelled as the activity is destroyed.
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                finish()
            }
        }
    }

}
