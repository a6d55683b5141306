package com.dratebex.yunshi.ui.toy

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.ToastProvider
import com.dratebex.yunshi.ui.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ToyDeviceManageActivity : Hilt_ToyDeviceManageActivity<ToyDeviceManageViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // A missing extra is never null here: the id becomes empty, a blank name falls back to
        // my_toy, and a blank battery shows "--".
        val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID).orEmpty()
        val deviceName = intent.getStringExtra(EXTRA_DEVICE_NAME).orEmpty().ifBlank {
            getString(R.string.my_toy)
        }
        val online = intent.getBooleanExtra(EXTRA_ONLINE, false)
        val battery = intent.getStringExtra(EXTRA_BATTERY).orEmpty().ifBlank { "--" }

        vm.load(deviceId, deviceName, online, battery)

        setContent {
            val state = vm.state
            ToyDeviceManagePage(
                state = state,
                onBackClick = ::finish,
                onCopyDeviceId = ::copyDeviceId,
                onLoadQrCode = vm::loadNeteaseQrCode,
                onDismissQrCode = vm::dismissNeteaseQrCode,
                onUnbindToy = vm::confirmUnbindToy
            )
        }

        // Collection is tied to lifecycleScope, so it ends when the activity is destroyed.
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                returnToMain()
            }
        }
    }

    private fun returnToMain() {
        // Asks for a fresh device list before going back to the main screen.
        DeviceProvider.instance.requestDeviceList()
        val intent = Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and drops the activities
            // above it, so the main screen is not stacked a second time.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
        finish()
    }

    private fun copyDeviceId(deviceId: String) {
        // A blank id copies nothing and shows no toast.
        if (deviceId.isBlank()) return
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("device_id", deviceId))
        ToastProvider.showToast(this, getString(R.string.toy_device_id_copied))
    }

    companion object {
        private const val EXTRA_DEVICE_ID = "extra_toy_device_id"
        private const val EXTRA_DEVICE_NAME = "extra_toy_device_name"
        private const val EXTRA_ONLINE = "extra_toy_online"
        private const val EXTRA_BATTERY = "extra_toy_battery"

        /**
         * The extra keys are private, so this is the only shown way to build a matching intent.
         */
        fun start(context: Context, deviceId: String, name: String, online: Boolean, battery: String) {
            context.startActivity(
                Intent(context, ToyDeviceManageActivity::class.java).apply {
                    putExtra(EXTRA_DEVICE_ID, deviceId)
                    putExtra(EXTRA_DEVICE_NAME, name)
                    putExtra(EXTRA_ONLINE, online)
                    putExtra(EXTRA_BATTERY, battery)
                }
            )
        }
    }
}
