package com.dratebex.yunshi.ui.toy

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.enableEdgeToEdge

import com.dratebex.yunshi.R

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ToyDetailActivity : Hilt_ToyDetailActivity<ToyDetailViewModel>() {

    companion object {
        /**
         * The keys are private, so only start() can build an intent this screen reads correctly.
         */
        private const val EXTRA_DEVICE_ID = "extra_toy_device_id"
        private const val EXTRA_DEVICE_NAME = "extra_toy_device_name"
        private const val EXTRA_ONLINE = "extra_toy_online"
        private const val EXTRA_BATTERY = "extra_toy_battery"

        fun start(
            context: Context,
            deviceId: String,
            name: String,
            online: Boolean,
            battery: String,
        ) {
            context.startActivity(
                Intent(context, ToyDetailActivity::class.java).apply {
                    putExtra(EXTRA_DEVICE_ID, deviceId)
                    putExtra(EXTRA_DEVICE_NAME, name)
                    putExtra(EXTRA_ONLINE, online)
                    putExtra(EXTRA_BATTERY, battery)
                },
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // A missing id becomes an empty string and is still passed to load.
        val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID).orEmpty()
        // A missing or blank name falls back to the localized default.
        val deviceName = intent.getStringExtra(EXTRA_DEVICE_NAME).orEmpty().ifBlank { getString(R.string.my_toy) }
        // A missing extra reads as offline.
        val online = intent.getBooleanExtra(EXTRA_ONLINE, false)
        // The "--" placeholder matches ToyDetailUiState's default battery.
        val battery = intent.getStringExtra(EXTRA_BATTERY).orEmpty().ifBlank { "--" }
        vm.load(
            deviceId = deviceId,
            deviceName = deviceName,
            online = online,
            battery = battery,
        )

        setContent {
            // The child screens get vm.state values read at tap time, not the original extras.
            ToyDetailPage(
                state = vm.state,
                onBack = ::finish,
                onOpenDiary = {
                    ToyMoodDiaryActivity.start(
                        this,
                        deviceId,
                        vm.state.deviceName,
                        vm.state.online,
                        vm.state.battery,
                    )
                },
                onOpenManage = {
                    ToyDeviceManageActivity.start(
                        this,
                        deviceId,
                        vm.state.deviceName,
                        vm.state.online,
                        vm.state.battery,
                    )
                },
            )
        }
    }
}
