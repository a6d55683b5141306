/*
 * Runs the add-device screen. setupView embeds the QR camera view, wires the back, torch, album
 * and manual-entry controls, and sets up the bottom sheet's device list; initData starts the BLE
 * scan and mirrors each result list into that sheet. A live scan, a decoded album picture and a
 * manual-entry result all end in onDeviceUidFound, which hands the ID on and closes this screen.
 * The BLE route instead needs a row picked in the sheet before tvNext passes it to the view model.
 */
package com.dratebex.yunshi.ui.scandevice

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvirex.androidmysdk.init.ServiceFactory
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.LayoutBottomSheetDeviceListBinding
import com.dratebex.yunshi.databinding.LayoutScanBinding
import com.dratebex.yunshi.provider.BleConnectProvider
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.dratebex.yunshi.ui.config.ScannedDeviceInfoActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Add a camera: the camera view reads a device's QR code (a code in a picture from the album, or
 * an ID typed on ManualInputUidActivity, goes the same way to ScannedDeviceInfoActivity), while
 * ScanDeviceViewModel scans BLE for cameras waiting to be provisioned; those are listed in a bottom
 * sheet, and the picked one goes on to the Wi-Fi page.
 */
@AndroidEntryPoint
class ScanDeviceActivity : Hilt_ScanDeviceActivity<ScanDeviceViewModel, LayoutScanBinding>() {

    /**
     * Assigned in setupView; the torch click reads it, so setupView has to run first.
     */
    private lateinit var remoteView: RemoteView

    /**
     * Holds both the listed BLE devices and the current selection, which the row clicks and tvNext
     * share.
     */
    private val deviceBleAdapter = DeviceBleAdapter()

    private val deviceListBinding: LayoutBottomSheetDeviceListBinding by lazy {
        LayoutBottomSheetDeviceListBinding.inflate(layoutInflater)
    }

    /**
     * Built on first use: a non-empty list arriving while isAvailable() is true, or a tap on
     * tvNext.
     */
    private val deviceListSheet: BottomSheetDialog by lazy {
        BottomSheetDialog(this, R.style.BottomSheetDialog).also {
            it.setContentView(deviceListBinding.root)
        }
    }

    /**
     * Registered as a property initializer because result launchers must exist before the activity
     * starts; a cancelled pick gives a null uri and does nothing.
     */
    private val albumLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { decodeAlbumPicture(it) }
    }

    private val manualInputLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uid = result.data?.getStringExtra(ManualInputUidActivity.EXTRA_DEVICE_UID)
            // Needs RESULT_OK and a non-blank ID; surrounding spaces are trimmed, so "  A1  "
            // becomes "A1".
            if (result.resultCode == Activity.RESULT_OK && !uid.isNullOrBlank()) {
                onDeviceUidFound(uid.trim())
            }
        }

    override fun setupView() {
        remoteView = RemoteView(this, HmsScan.QRCODE_SCAN_TYPE)
        binding.scannerView.addView(
            remoteView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Only the first result's originalValue is used; an empty result is ignored.
        ServiceFactory.scanService.bindRemoteView(this, remoteView, null, { result ->
            result.firstOrNull()?.originalValue?.let { onDeviceUidFound(it) }
        })

        binding.ivBack.setOnClickListener { finish() }
        // Stores the boolean switchLight returns in vm.lighting.
        binding.ivScanLight.setOnClickListener { vm.lighting = remoteView.switchLight() }
        binding.llAlbum.setOnClickListener { albumLauncher.launch("image/*") }
        binding.llManual.setOnClickListener {
            manualInputLauncher.launch(Intent(this, ManualInputUidActivity::class.java))
        }

        deviceListBinding.rvDevice.layoutManager = LinearLayoutManager(this)
        deviceListBinding.rvDevice.adapter = deviceBleAdapter
        deviceBleAdapter.onItemClickListener = object : DeviceBleAdapter.OnItemChildClickListener {
            override fun onItemClick(position: Int) {
                // getOrNull turns a stale position or null list into no selection, which makes
                // tvNext a no-op.
                deviceBleAdapter.selectedDeviceBleInfo = deviceBleAdapter.deviceBleList?.getOrNull(position)
                // Full refresh so the previously selected row redraws too.
                deviceBleAdapter.notifyDataSetChanged()
            }
        }
        deviceListBinding.tvNext.setOnClickListener {
            val selected = deviceBleAdapter.selectedDeviceBleInfo ?: return@setOnClickListener
            deviceListSheet.dismiss()
            // The view model gets a callback that finishes this activity.
            vm.onDeviceBleItemClick(selected) { finish() }
        }
    }

    override fun initData() {
        lifecycleScope.launch {
            vm.onDeviceUpdate.collect { list ->
                deviceBleAdapter.deviceBleList = list
                deviceBleAdapter.notifyDataSetChanged()
                // Reopens after the user dismisses it when a later non-empty list arrives.
                if (list.isNotEmpty() && isAvailable() && !deviceListSheet.isShowing) {
                    deviceListSheet.show()
                }
            }
        }
        vm.scanBleDevice()
    }

    private fun decodeAlbumPicture(uri: Uri) {
        // A null stream or an undecodable image returns without any message.
        val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
        val options = HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create()
        val code = ServiceFactory.scanService.decodeWithBitmap(this, bitmap, options).firstOrNull()?.originalValue
        // The toast appears only when decoding found no QR value.
        if (code.isNullOrBlank()) {
            showToast(getString(R.string.get_device_info_failed))
            return
        }
        onDeviceUidFound(code)
    }

    /** A legacy camera's ID (from its QR code or typed in): confirm it on ScannedDeviceInfoActivity. */
    private fun onDeviceUidFound(uid: String) {
        vm.onQrcodeScanned(uid)
        MyOpenSdkProvider.cleanupSession()
        BleConnectProvider.getInstance().deviceUid = uid
        // The intent carries no extras; the ID is left on BleConnectProvider.
        startActivity(Intent(this, ScannedDeviceInfoActivity::class.java))
        // Finishing keeps the scanner out of the back stack behind ScannedDeviceInfoActivity.
        finish()
    }
}
