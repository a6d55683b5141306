package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 鹊岸人体存在 25 格侦测区域配置 Activity。
 *
 * 自带 EdgeToEdge 与 YunshiTheme,宿主不用管沉浸式 / 主题包裹。
 * 接受 intent extra 里的 "device" 作为设备 ID。
 */
@AndroidEntryPoint
class QiaoAnMotionAreaActivity :
    Hilt_QiaoAnMotionAreaActivity<QiaoAnMotionAreaViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                QiaoAnMotionAreaPage(vm.state, vm)
            }
        }

        // Each back event from the view model finishes the activity. Collection runs in
        // lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            vm.onBackEvent.collect { finish() }
        }

        // 入场解析 device id,缺省时传空串
        vm.init(intent.getStringExtra("device").orEmpty())
    }
}
