package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class QiaoAnAlarmSoundActivity : Hilt_QiaoAnAlarmSoundActivity<QiaoAnAlarmSoundViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                QiaoAnAlarmSoundPage(vm.state, vm)
            }
        }
        initEvent()
        vm.setLifecycleOwner(this)
        // A missing "device" extra becomes an empty string, so init never receives null.
        vm.init(intent.getStringExtra("device") ?: "")
    }

    private fun initEvent() {
        lifecycleScope.launch {
            // Every back event finishes this screen; collection ends when lifecycleScope is
            // cancelled.
            vm.onBackEvent.collect {
                finish()
            }
        }
    }
}
