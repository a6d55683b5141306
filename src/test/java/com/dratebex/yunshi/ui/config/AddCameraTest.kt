/*
 * Covers adding a camera along two routes. In the first, BleConnectProvider's deviceUid is seeded
 * and ScannedDeviceInfoActivity confirms or refuses the camera. In the second,
 * WifiConfigNetActivity sends Wi-Fi credentials over BLE to an advertised camera, which comes
 * online and is bound. BleConnectProvider is a shared singleton whose fields the tests set
 * directly, so each test ends by cleaning up the SDK session and dropping the Bluetooth link.
 * Binding is verified in the server store tables, not only in the UI.
 */
package com.dratebex.yunshi.ui.config

import android.bluetooth.BluetoothManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.provider.BleConnectProvider
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.dratebex.yunshi.ui.main.MainActivity
import com.dratebex.yunshi.ui.scandevice.ScanDeviceActivity
import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.BackendRoutes
import standin.MyRoutes
import standin.QCameraBleStandIn
import standin.QCameraStandIn
import standin.ZCameraBleStandIn
import standin.ZtRoutes

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class AddCameraTest : AppTestBase() {

    /**
     * A getter, so each use reads the current test's application context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Without an enabled adapter in the shadow, the BLE steps have no Bluetooth to scan or connect
     * with.
     */
    private fun bluetoothOn() = shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)

    /**
     * Runs after every test, since the provider singleton and session outlive one test and would
     * carry a connection into the next.
     */
    @After
    fun endBleSession() {
        MyOpenSdkProvider.cleanupSession()
        BleConnectProvider.getInstance().disConnectBluetooth()
    }

    /** D2: a scanned camera that needs no Wi-Fi (type 1) is confirmed on the platform and bound to the account. */
    @Test
    fun scannedCameraIsConfirmedAndBound() {
        val phone = "13800138201"
        signIn(phone)
        App.getInstance().initApp()
        ZtRoutes.addDevice(server, "ZTQR0201")
        // Seeds the uid the scan page would normally leave behind, which the activity reads when
        // it is created.
        BleConnectProvider.getInstance().deviceUid = "ZTQR0201"
        val activity = Robolectric.buildActivity(ScannedDeviceInfoActivity::class.java).setup().get()
        // The model is fetched asynchronously, so it is read only after infoCompleted turns true.
        waitFor("camera model") { activity.vm.deviceInfo.infoCompleted }
        assertEquals("ZT-C1", activity.vm.deviceInfo.deviceModel)
        tap(activity.window.decorView, str(R.string.sure_and_access))
        // The row alone could exist before the page reacts, so the wait also requires the page to
        // be finishing.
        waitFor("bound") { server.store.get(BackendRoutes.DEVICES, "ZTQR0201") != null && activity.isFinishing }
        val bound = server.store.get(BackendRoutes.DEVICES, "ZTQR0201")
        assertEquals(phone, bound.get("_owner").asString)
        assertEquals(1, bound.get("device_type").asInt)
    }

    /** D2: a scanned camera that needs Wi-Fi but is already online is not provisioned again: the screen says so and closes. */
    @Test
    fun scannedCameraAlreadyOnlineIsTurnedAway() {
        signIn("13800138202")
        App.getInstance().initApp()
        // cameraType 2 marks the camera as needing Wi-Fi; it stays in its default state, which the
        // test expects the page to refuse.
        ZtRoutes.addDevice(server, "ZTQR0202").addProperty("cameraType", 2)
        BleConnectProvider.getInstance().deviceUid = "ZTQR0202"
        val activity = Robolectric.buildActivity(ScannedDeviceInfoActivity::class.java).setup().get()
        waitFor("already online") { activity.vm.dialogState.content == str(R.string.device_already_online_cannot_provision) }
        // Lets the posted dialog show before its confirm button is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        tap(shownDialog()!!, str(R.string.confirm))
        waitFor("closed") { activity.isFinishing }
    }

    /** D4: a legacy camera gets the Wi-Fi over BLE, comes online at the Z platform and is bound to the account. */
    @Test
    fun legacyCameraGetsWifiOverBleAndIsBound() {
        val phone = "13800138401"
        signIn(phone)
        App.getInstance().initApp()
        bluetoothOn()
        ZtRoutes.addDevice(server, "ZTSN0401").apply {
            addProperty("cameraType", 2)
            // Starting OFFLINE lets the later ONLINE assertion prove that provisioning changed the
            // state.
            addProperty("_state", ZtRoutes.OFFLINE)
        }
        // The advertised camera carries the uid and the Wi-Fi name and password it expects, the
        // same values set on the provider below.
        ZCameraBleStandIn(app, server, "00:11:22:33:04:01", "ZTSN0401", "Home", "password1").advertise()
        // as the scan page (D1) and the Wi-Fi page (D3) leave it
        BleConnectProvider.getInstance().apply {
            deviceUid = "ZTSN0401"
            // The model arrives through the success callback. The failure callback ignores its
            // arguments, so a failed request shows up only as the wait timing out.
            DeviceProvider.getInstance().requestCameraModelInfo("ZTSN0401", { cameraModel = it }, { _, _ -> })
            waitFor("camera model") { cameraModel != null }
            wifiName = "Home"
            password = "password1"
        }
        val activity = Robolectric.buildActivity(WifiConfigNetActivity::class.java).setup().get()
        waitFor("bound") { server.store.get(BackendRoutes.DEVICES, "ZTSN0401") != null }
        assertEquals(ZtRoutes.ONLINE, server.store.get(ZtRoutes.DEVICES, "ZTSN0401").get("_state").asInt)
        assertEquals(phone, server.store.get(BackendRoutes.DEVICES, "ZTSN0401").get("_owner").asString)
        waitFor("done") { activity.vm.deviceConfigNetState.step == DeviceConfigNetStep.BIND_DEVICE_SUCCESS }
    }

    /** D4: a QiaoAn camera picked from the nearby list gets the Wi-Fi over BLE, reaches the broker and is bound on the Q platform. */
    @Test
    fun qiaoAnCameraGetsWifiOverBleAndIsBound() {
        signIn("13800138402")
        App.getInstance().initApp()
        bluetoothOn()
        QCameraBleStandIn(app, server, "00:11:22:33:04:02", "QTUTK0402", "QID0402", "Home", "password1").advertise()
        Robolectric.buildActivity(ScanDeviceActivity::class.java).setup()
        // The scan page shows its nearby-device list in a dialog, so the latest shown dialog is
        // taken as that sheet.
        waitFor("device sheet") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.rv_device)
        waitFor("camera listed") { list.adapter?.itemCount == 1 }
        // Builds and binds the holder for position 0 by hand and clicks its item view, selecting
        // the one listed camera without relying on the list having laid out.
        list.adapter!!.createViewHolder(list, 0).also { list.adapter!!.bindViewHolder(it, 0) }.itemView.performClick()
        sheet.findViewById<View>(R.id.tv_next).performClick()
        BleConnectProvider.getInstance().apply {
            wifiName = "Home"
            password = "password1"
        }
        val activity = Robolectric.buildActivity(WifiConfigNetActivity::class.java).setup().get()
        waitFor("bound on the Q platform") { server.store.get(MyRoutes.DEVICES, "QTUTK0402") != null }
        // On the Q platform the owner is the account's qiaoAnUserId, not the phone number.
        assertEquals(UserRepository.user.qiaoAnUserId, server.store.get(MyRoutes.DEVICES, "QTUTK0402").get("_owner").asString)
        assertTrue(QCameraStandIn.isOnline("QTUTK0402"))
        waitFor("done") { activity.vm.deviceConfigNetState.step == DeviceConfigNetStep.BIND_DEVICE_SUCCESS }
        // The page refreshes the home list as it closes: the backend learnt the binding from the platform.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitFor("closed") { activity.isFinishing }
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("listed at home") { home.adapter?.itemCount == 1 }
        // device_type 100 is the type the home list holds for the bound camera after the refresh.
        assertEquals(100, DeviceProvider.getInstance().getCameraDeviceByUid("QTUTK0402")!!.deviceModel.device_type)
    }
}
