package com.dratebex.yunshi.ui.scanwifi

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.BleConnectProvider
import com.dratebex.yunshi.ui.config.WifiConfigNetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowScanResult

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class ScanWifiActivityTest : AppTestBase() {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** The page of a signed-in user with location allowed and Bluetooth on, once the system's scan has found [networks]. */
    private fun openAfterScan(phone: String, vararg networks: ScanResult): ScanWifiActivity {
        signIn(phone)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        BleConnectProvider.getInstance().pairingDeviceType = 1
        val activity = Robolectric.buildActivity(ScanWifiActivity::class.java).setup().get()
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(networks.toList())
        // the system's broadcast when the scan has finished
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true))
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** Opens the network list by the arrow in the SSID field (the field's one clickable picture) and taps the row [ssid]. */
    private fun pickFromList(screen: View, ssid: String) {
        val ssidField = find(screen) { SemanticsProperties.EditableText in it.config }!!
        tap(nodes(ssidField).drop(1).first { SemanticsActions.OnClick in it.config })
        tap(screen, ssid)
    }

    /** D3: the networks around are listed strongest first; the picked one (5 GHz) and its password go on to provisioning. */
    @Test
    fun pickedNetworkGoesOnToProvisioning() {
        val activity = openAfterScan("13800138301",
            ShadowScanResult.newInstance("Cafe", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -70, 2412),
            ShadowScanResult.newInstance("Home", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -40, 5180))
        val vm = activity.vm
        assertEquals(listOf("Home", "Cafe"), vm.selectWifiState.wifiList.map { it.ssid })

        pickFromList(activity.window.decorView, "Home")
        vm.selectWifiState.onPasswordChanged(TextFieldValue("password1"))
        tap(activity.window.decorView, app.getString(R.string.next_step))
        assertEquals(WifiConfigNetActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        BleConnectProvider.getInstance().run {
            assertEquals("Home", wifiName)
            assertEquals("password1", password)
            assertEquals("2", wifiType)
        }
    }

    /** D3: a password typed key by key (a space inside) before the network is picked from the list goes on as typed. */
    @Test
    fun passwordTypedBeforeTheNetworkIsPickedGoesOn() {
        val activity = openAfterScan("13800138302", ShadowScanResult.newInstance("Home", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -40, 2412))
        val screen = activity.window.decorView
        typePassword(screen, "pass word1")
        pickFromList(screen, "Home")
        assertTrue("Next enabled", activity.vm.selectWifiState.nextEnable)
        tap(screen, app.getString(R.string.next_step))
        assertEquals(WifiConfigNetActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals("pass word1", BleConnectProvider.getInstance().password)
    }
}
