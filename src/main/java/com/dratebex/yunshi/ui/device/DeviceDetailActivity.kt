package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.device.logic.DeviceDetailViewModel
import com.dratebex.yunshi.ui.theme.YunshiTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DeviceDetailActivity :
    Hilt_DeviceDetailActivity<DeviceDetailViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                val state = vm.deviceDetailState
                val list = vm.deviceDetailState.settingsItemList

                // remember(vm) keeps one function reference per ViewModel, so recomposition
                // doesn't pass the page a new lambda each time.
                val onSettingItemClick = remember(vm) {
                    vm::onSettingItemClick
                }

                val cameraInfo=vm.cameraDeviceModel?.cameraModel
                DeviceDetailPage(state, list, onSettingItemClick, cameraInfo, vm)
            }
        }
        // The KEY_DEVICE extra is required; a missing extra throws here. setContent has already
        // run, so the page may first compose before init.
        vm.init(intent.getStringExtra(KEY_DEVICE)!!)
        initEvent()
    }

    private fun initEvent() {
        // A removed device returns RESULT_OK to the caller and closes this screen.
        lifecycleScope.launch {
            vm.onRemoveDeviceSuccess.collect {
                setResult(RESULT_OK)
                finish()
            }
        }

        lifecycleScope.launch {
            vm.onBackEvent.collect {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * These reloads run every time the screen comes to the foreground, including right after
     * onCreate.
     */
    override fun onResume() {
        super.onResume()
        vm.getBaseFunctionSettings()
        vm.updateGuideState()
        vm.loadDeviceCloudState()
    }

    companion object {
        const val KEY_DEVICE = "device"
        const val KEY_SHARE_USER = "share_user"
    }
}
