package com.dratebex.yunshi.ui.scanwifi

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.permission.checkLocationPermission
import com.dratebex.yunshi.ui.permission.requestLocationPermission
import com.dratebex.yunshi.ui.scanwifi.logic.ScanWifiViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ScanWifiActivity : Hilt_ScanWifiActivity<ScanWifiViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The application context is used so the WifiManager does not hold on to this activity
        // after it is destroyed.
        vm.initWifi(applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        setContent {
            val selectWifiState = vm.selectWifiState
            val viewModel = vm
            // Keying on the view model keeps the same function reference across recompositions, so
            // WifiPage is not recomposed just because a new lambda was made.
            val onBack = remember(viewModel) { viewModel::onBack }
            WifiPage(selectWifiState, onBack)
        }
        initEvent()
        startWifiScan()
    }

    private fun initEvent() {
        lifecycleScope.launch {
            // Back requests from the view model go through the activity's normal back handling.
            vm.onBackEvent.collect {
                this@ScanWifiActivity.onBackPressed()
            }
        }
    }

    // Wi-Fi scan results need the location permission.
    private fun startWifiScan() {
        // The permission is requested only when it is not already held.
        if (!this.checkLocationPermission()) {
            this.requestLocationPermission(
                onGranted = {
                },
                onDismiss = {
                }
            )
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
