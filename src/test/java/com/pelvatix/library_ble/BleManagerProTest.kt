/*
 * Robolectric test of BleManagerPro's Wi-Fi provisioning. A shadow scanner returns one result, for
 * a device named ZTAC_7F3A21. BleManagerPro scans, reports that device with its code, connects
 * through a BleGattCallback, and writes the SSID and password. The device's GATT side is built on
 * the shadow BluetoothGatt, and a wrapping callback records every characteristic write before
 * passing it to the stack's callback. The recorded packets are then checked frame by frame, and
 * their data is joined and parsed as JSON.
 */
package com.pelvatix.library_ble

import android.app.Application
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import java.util.UUID
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Z1 BLE provisioning: scan finds the ZTAC_ camera, connect, Wi-Fi credentials written in packets to 2b11. */
@RunWith(AndroidJUnit4::class)
class BleManagerProTest {
    /**
     * This is a getter, so each use reads the main looper's shadow again; callbacks posted there
     * run only when it is idled.
     */
    private val main get() = shadowOf(Looper.getMainLooper())

    @Test
    fun provisionsWifiToAZtacCamera() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        // the camera advertises its code as the complete local name (AD type 0x09)
        val camera = adapter.getRemoteDevice("11:22:33:44:55:66")
        shadowOf(camera).setName("ZTAC_7F3A21")
        val name = "ZTAC_7F3A21".toByteArray()
        // The length byte counts the type byte plus the 11 name bytes, giving 12. The 20 zero
        // bytes at the end pad the record.
        val adv = byteArrayOf(2, 0x01, 0x06, (name.size + 1).toByte(), 0x09) + name + ByteArray(20)
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(camera, ScanRecord.parseFromBytes(adv), -50, 0))

        val pro = BleManagerPro.getInstance()
        pro.init(app)
        val found = mutableListOf<Pair<BleDevice, String>>()
        pro.startScan(object : BleScanCallbackPro {
            override fun onScanStarted(success: Boolean) = assertTrue(success)
            override fun onScanning(result: BleDevice, names: String) { found += result to names }
            override fun onScanFinished() {}
        })
        main.idle()
        // single() fails unless the device was reported exactly once. The code is the part of the
        // name after ZTAC_.
        val (device, code) = found.single()
        assertEquals("7F3A21", code)
        pro.stopScan()

        var gatt: BluetoothGatt? = null
        // gatt is set only in onConnectSuccess, which runs after the connection is announced and
        // the looper idled further down.
        pro.connect(device, object : BleGattCallback() {
            override fun onStartConnect() {}
            override fun onConnectFail(d: BleDevice?, e: BleException?) = fail(e?.description)
            override fun onConnectSuccess(d: BleDevice?, g: BluetoothGatt?, status: Int) { gatt = g }
            override fun onDisConnected(active: Boolean, d: BleDevice?, g: BluetoothGatt?, status: Int) {}
        })
        // the camera's side: a service whose write characteristic is 2b11; it keeps every packet it gets
        val link = shadowOf(shadowOf(camera).bluetoothGatts.single())
        val service = BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), 0)
        service.addCharacteristic(BluetoothGattCharacteristic(UUID.fromString("00002b11-0000-1000-8000-00805f9b34fb"),
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        link.addDiscoverableService(service)
        val packets = mutableListOf<ByteArray>()
        // The stack's own callback is kept, and each wrapped method forwards to it, so connection,
        // discovery and write results still reach the library.
        val stack = link.gattCallback
        link.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) =
                stack.onConnectionStateChange(g, status, state)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = stack.onServicesDiscovered(g, status)
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                // The bytes are copied so that later writes to the same characteristic cannot
                // alter what was recorded.
                packets += c.value.copyOf()
                stack.onCharacteristicWrite(g, c, status)
            }
        })
        // notifyConnection reports the link as up. Idling lets the connection callbacks run, so
        // gatt is set before the write.
        link.notifyConnection(camera.address)
        main.idle()

        val successes = mutableListOf<ByteArray?>()
        pro.write(device, gatt!!, "HomeWifi", "pa55word!", object : BleWriteCallback() {
            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) { successes += justWrite }
            override fun onWriteFailure(exception: BleException?) = fail(exception?.description)
        })
        main.idle()

        assertTrue(packets.size > 1)
        // Exactly one success is reported, and it carries the last packet, so the callback fires
        // once for the whole message, not per packet.
        assertTrue(successes.single()!!.contentEquals(packets.last()))
        val json = StringBuilder()
        packets.forEachIndexed { i, p ->
            // 0x5A, length, command 0x41, total<<4 | index, data, XOR of all before
            assertEquals(0x5A, p[0].toInt())
            assertEquals(0x41, p[2].toInt())
            // The byte is read unsigned through and 0xFF. With 3 packets, the second one has byte
            // 3 equal to (3 shl 4) or 1, which is 0x31.
            assertEquals((packets.size shl 4) or i, p[3].toInt() and 0xFF)
            // XOR is folded over every byte except the last, header included, and the result must
            // equal the final byte.
            assertEquals(p.dropLast(1).reduce { a, b -> (a.toInt() xor b.toInt()).toByte() }, p.last())
            // Offset 4 skips the four header bytes, and the length p.size - 5 also drops the
            // checksum. What remains is each packet's share of the JSON text.
            json.append(String(p, 4, p.size - 5))
        }
        val sent = JSONObject(json.toString())
        assertEquals("HomeWifi", sent.getString("s"))
        assertEquals("pa55word!", sent.getString("p"))
        assertEquals("swifireq", sent.getString("m"))
        // Only t's shape is checked: exactly 14 lowercase letters.
        assertTrue(sent.getString("t").matches(Regex("[a-z]{14}")))
    }
}
