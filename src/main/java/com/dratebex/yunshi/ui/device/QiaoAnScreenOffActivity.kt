package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import kotlinx.coroutines.launch

class QiaoAnScreenOffActivity : BaseActivity<QiaoAnScreenOffViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                QiaoAnScreenOffPage(vm.state, vm)
            }
        }
        // Runs until the activity is destroyed; any back event closes this screen.
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                finish()
            }
        }

        // A missing "device" extra reaches init as an empty string, not null.
        val device = intent.getStringExtra("device") ?: ""
        vm.init(device)
    }
}
