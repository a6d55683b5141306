package com.belvirex.MYDeviceLinkCore.ble.impl

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvirex.MYDeviceLinkCore.ble.IBleConnectCallback
import com.belvirex.MYDeviceLinkCore.ble.IBleDevice
import com.belvirex.MYDeviceLinkCore.ble.bean.SendBleDeviceBean
import com.belvirex.MYDeviceLinkCore.ble.bean.SendGetNetWorkBean
import com.belvirex.MYDeviceLinkCore.ble.bussinessCallback.IBleProvisioning
import com.belvirex.androidmysdk.MYApplication
import com.belvirex.service.PublicService
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Wi-Fi credentials to a Q camera over BLE (GATT 0x00FF / 0xFF01) on Robolectric's Bluetooth. */
@RunWith(AndroidJUnit4::class)
class BleProvisioningTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val address = "AA:BB:CC:DD:EE:01"

    /**
     * Polls up to 250 rounds of about 20 ms each, roughly 5 s in all. Each round idles the main
     * looper so posted callbacks can run. The check after the loop turns a timeout into a failure
     * that names what was awaited.
     */
    private fun idleUntil(what: String, condition: () -> Boolean) {
        repeat(250) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", condition())
    }

    @Test
    fun wifiCredentialsAreWrittenAndDeviceReplyStartsAccessQuery() {
        val server = StandInServer.start()
        System.setProperty("q.platform.url", StandInServer.url(server.my))
        MYApplication(app)
        PublicService.initialize(app, "app-1", "zh_CN")
        PublicService.setUserData("u1", "token-1")

        // The adapter returns a remote device whose shadow later exposes the GATT that connect
        // opens on it.
        val remote = app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice(address)
        val device = object : IBleDevice {
            override fun getName(): String = "JA-CAM01"
            override fun getMac(): String = address
            override fun getDeviceId(): String = "CAM01"
            override fun getDevice(): BluetoothDevice = remote
        }
        var discovered = false
        BelvirexBleManager.getInstance().connect(app, device, object : IBleConnectCallback {
            override fun onConnecting() {}
            override fun onConnectSuccess(bleDevice: IBleDevice, gatt: BluetoothGatt?, status: Int) {}
            override fun onConnectFailure(bleDevice: IBleDevice?, errorCode: Int, errorMsg: String?) {}
            override fun onDisconnecting(bleDevice: IBleDevice?, gatt: BluetoothGatt?) {}
            override fun onDisconnected(bleDevice: IBleDevice?, gatt: BluetoothGatt?, status: Int, isActiveDisConnected: Boolean) {}
            override fun onServiceDiscoverySucceed(bleDevice: IBleDevice, gatt: BluetoothGatt?, status: Int) { discovered = true }
            override fun onServiceDiscoveryFailed(bleDevice: IBleDevice?, gatt: BluetoothGatt?, errorMsg: String?) {}
        })
        // single() fails the test unless connect opened exactly one GATT on this device.
        val gatt = shadowOf(remote).bluetoothGatts.single()
        val service = BluetoothGattService(UUID.fromString(BleProvisioningImpl.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(BluetoothGattCharacteristic(UUID.fromString(BleProvisioningImpl.WRITE_UUID),
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        // The service is registered before notifyConnection, so the discovery after the connection
        // finds the write characteristic. onServiceDiscoverySucceed then sets discovered before
        // the assert.
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).notifyConnection(address)
        assertTrue(discovered)

        val states = mutableListOf<IBleProvisioning.ProvisioningState>()
        var deviceInfo: SendBleDeviceBean? = null
        // setBleDevice must get the same device whose GATT is connected, and it must come before
        // startProvisioning.
        val provisioning = BleProvisioningImpl(app).apply { setBleDevice(device) }
        provisioning.startProvisioning(IBleProvisioning.BleProvisioningConfig().apply {
            wifiSsid = "HomeNet"
            wifiPassword = "p4ss"
        }, object : IBleProvisioning.ProvisioningCallback {
            override fun onStateChanged(state: IBleProvisioning.ProvisioningState) { states.add(state) }
            override fun onWifiConfigSent() {}
            override fun onWifiConfigSendFailed(errorMsg: String?) {}
            override fun onDeviceInfoReceived(deviceBean: SendBleDeviceBean?) { deviceInfo = deviceBean }
            override fun onProgressUpdate(progress: String?, message: String?) { if (!progress.isNullOrEmpty()) accessProgress = progress }
            override fun onDeviceReadyForBinding(tutkId: String?, id2Id: String?) {}
            override fun onDeviceBindSuccess(boundInfo: Any?) {}
            override fun onDeviceBindFailed(errorCode: String?, errorMsg: String?) {}
            override fun onProvisioningSuccess() {}
            // A failure is also pushed into the states list, so it shows there instead of being
            // dropped; idleUntil then times out with its message.
            override fun onProvisioningFailed(errorCode: Int, errorMsg: String?) { states.add(IBleProvisioning.ProvisioningState.FAILED) }
            override fun onNetworkStatusReceived(networkBean: SendGetNetWorkBean?) {}
        })
        // WAITING_DEVICE_RESPONSE follows the config write, so the last written packet is checked
        // only after it appears.
        idleUntil("config written") { IBleProvisioning.ProvisioningState.WAITING_DEVICE_RESPONSE in states }
        // 53 bytes of "key=value\r..." in 20-byte packets (default MTU): the last one ends the record.
        assertEquals("CN\rregion=CN\rtype=1", String(shadowOf(gatt).latestWrittenBytes))

        // The reply is fed directly, as if it had arrived on the characteristic. It holds
        // &-separated key=value pairs closed by end=1 and carries the ids that the device info and
        // the access query use.
        provisioning.handleBleData("response=1&status_code=0&tutkid=T0001&id2_id=I0001&firmware_solution=tutk&end=1".toByteArray())
        idleUntil("access progress") { accessProgress != null }
        assertEquals("T0001", deviceInfo?.tutkid)
        // Handling the reply moves the state on to querying access progress, and the first
        // non-empty progress seen is 2.
        assertEquals(IBleProvisioning.ProvisioningState.QUERYING_PROGRESS, provisioning.provisioningState)
        assertEquals("2", accessProgress)
        provisioning.cleanup()
    }

    /**
     * This field is written from onProgressUpdate, which stores only non-empty values, and read by
     * idleUntil.
     */
    private var accessProgress: String? = null
}
