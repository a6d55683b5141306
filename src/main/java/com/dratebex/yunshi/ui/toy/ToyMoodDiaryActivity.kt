package com.dratebex.yunshi.ui.toy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ToyMoodDiaryActivity : Hilt_ToyMoodDiaryActivity<ToyDetailViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // A missing device id becomes an empty string rather than null, and load still runs with
        // it.
        val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID).orEmpty()
        // ifBlank also replaces a whitespace-only name with the localized fallback.
        val deviceName = intent.getStringExtra(EXTRA_DEVICE_NAME).orEmpty().ifBlank { getString(R.string.my_toy) }
        val online = intent.getBooleanExtra(EXTRA_ONLINE, false)
        // An absent or blank battery value is shown as the "--" placeholder.
        val battery = intent.getStringExtra(EXTRA_BATTERY).orEmpty().ifBlank { "--" }
        vm.load(
            deviceId = deviceId,
            deviceName = deviceName,
            online = online,
            battery = battery
        )

        setContent {
            ToyMoodDiaryPage(
                state = vm.state,
                onBack = this::finish,
            )
        }
    }

    companion object {
        private const val EXTRA_DEVICE_ID = "extra_toy_device_id"
        private const val EXTRA_DEVICE_NAME = "extra_toy_device_name"
        private const val EXTRA_ONLINE = "extra_toy_online"
        private const val EXTRA_BATTERY = "extra_toy_battery"

        /**
         * The extra keys are private, so launching through this method is what makes onCreate find
         * its extras.
         */
        fun start(
            context: Context,
            deviceId: String,
            name: String,
            online: Boolean,
            battery: String
        ) {
            context.startActivity(
                Intent(context, ToyMoodDiaryActivity::class.java)
                    .putExtra(EXTRA_DEVICE_ID, deviceId)
                    .putExtra(EXTRA_DEVICE_NAME, name)
                    .putExtra(EXTRA_ONLINE, online)
                    .putExtra(EXTRA_BATTERY, battery)
            )
        }
    }
}
