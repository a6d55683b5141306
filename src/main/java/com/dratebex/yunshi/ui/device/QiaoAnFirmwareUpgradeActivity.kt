package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import kotlinx.coroutines.launch

class QiaoAnFirmwareUpgradeActivity : BaseActivity<QiaoAnFirmwareUpgradeViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                QiaoAnFirmwareUpgradePage(vm.state, vm)
            }
        }
        // Collection lasts until the activity is destroyed, and each back event closes this
        // screen.
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                finish()
            }
        }
        // A missing "device" extra is passed as an empty string, never null.
        vm.init(intent.getStringExtra("device") ?: "")
    }
}
