/*
 * Shows one button that calls bindDeviceTest on the WifiConfigNetViewModel, starts a BLE scan when
 * the activity is created, and closes the activity when the view model's onBackEvent emits.
 */
package com.dratebex.yunshi.ui

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.config.WifiConfigNetViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TestApiActivity : Hilt_TestApiActivity<WifiConfigNetViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            Button(
                onClick = { vm.bindDeviceTest() },
                modifier = Modifier.padding(top = 40.dp)
            ) {
                Text(text = "绑定设备test")
            }
        }
        // onCreate runs again on each recreation, such as rotation, so the scan is started again
        // each time.
        vm.startBleScan()
        initData()
    }


    fun initData() {
        lifecycleScope.launch {
            // The collector lives until lifecycleScope is cancelled on destroy, and every emission
            // calls finish().
            vm.onBackEvent.collect {
                finish()
            }
        }
    }
}
