package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class QiaoAnDeviceDetectionActivity :
    Hilt_QiaoAnDeviceDetectionActivity<QiaoAnDeviceDetectionViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                QiaoAnDeviceDetectionPage(uiState = vm.state, vm = vm)
            }
        }
        initEvent()
        // A missing "device" extra is passed on as an empty string, never null.
        vm.init(intent.getStringExtra("device") ?: "")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first after onCreate, so device properties reload
        // whenever this screen returns to the foreground.
        vm.refreshDeviceProperties()
    }

    private fun initEvent(){
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                finish()
            }
        }
    }

}
