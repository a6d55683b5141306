/*
 * Covers two ways of reaching a camera from the scan page. One renders a QR image for an id into a
 * PNG, returns it as the album pick, and expects the device-info page with that id in
 * BleConnectProvider. The other turns Bluetooth on, has two cameras advertise, and waits for the
 * sheet listing both. It picks the one ZtRoutes holds as offline and expects the Wi-Fi page with
 * that camera as the model.
 */
package com.dratebex.yunshi.ui.scandevice

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.BleConnectProvider
import com.dratebex.yunshi.ui.config.ScannedDeviceInfoActivity
import com.dratebex.yunshi.ui.scanwifi.ScanWifiActivity
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.QCameraBleStandIn
import standin.ZCameraBleStandIn
import standin.ZtRoutes

/**
 * Native graphics mode makes drawn and compressed bitmaps hold real pixels, which reading the QR
 * code back from the PNG depends on.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanDeviceActivityTest : AppTestBase() {

    /**
     * A getter, so each use fetches the application context current for the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** D1: the QR code on a camera, in a picture from the album, opens the page that confirms that camera. */
    @Test
    fun qrCodeInAPictureOpensTheCamera() {
        signIn("13800138101")
        App.getInstance().initApp()
        val activity = Robolectric.buildActivity(ScanDeviceActivity::class.java).setup().get()
        val picture = File(activity.cacheDir, "camera-qr.png")
        picture.outputStream().use {
            ScanUtil.buildBitmap("ZTQR0001", HmsScan.QRCODE_SCAN_TYPE, 400, 400, null).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        activity.findViewById<View>(R.id.ll_album).performClick()
        // The album click starts a picker for a result; its intent is needed to deliver the
        // picture as that picker's answer.
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        assertEquals(ScannedDeviceInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("ZTQR0001", BleConnectProvider.getInstance().deviceUid)
    }

    /** D1: cameras nearby that wait for Wi-Fi are listed (legacy and QiaoAn); the picked legacy one goes on to the Wi-Fi page. */
    @Test
    fun nearbyCamerasAreListedAndOneIsPicked() {
        signIn("13800138102")
        App.getInstance().initApp()
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        // The camera's record is marked OFFLINE, the state of a camera still waiting for Wi-Fi.
        ZtRoutes.addDevice(server, "ZTSN0102").addProperty("_state", ZtRoutes.OFFLINE)
        ZCameraBleStandIn(app, server, "00:11:22:33:01:02", "ZTSN0102", "Home", "password1").advertise()
        QCameraBleStandIn(app, server, "00:11:22:33:01:03", "QTUTK0103", "QID0103", "Home", "password1").advertise()
        Robolectric.buildActivity(ScanDeviceActivity::class.java).setup()
        waitFor("device sheet") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.rv_device)
        waitFor("both cameras listed") { list.adapter?.itemCount == 2 }
        // Each position is bound into a fresh view holder of type 0, so both rows can be read and
        // clicked whether or not the list has them attached.
        val rows = (0 until 2).map { i ->
            list.adapter!!.createViewHolder(list, 0).also { list.adapter!!.bindViewHolder(it, i) }.itemView
        }
        val texts = rows.map { it.findViewById<TextView>(R.id.tv_device_id).text.toString() }
        // The listed texts are the failure message, so a failed check shows what the sheet held.
        assertTrue(texts.toString(), texts.any { "ZTSN0102" in it } && texts.any { "QTUTK0103" in it })

        rows[texts.indexOfFirst { "ZTSN0102" in it }].performClick()
        sheet.findViewById<View>(R.id.tv_next).performClick()
        waitFor("Wi-Fi page") { shadowOf(app).peekNextStartedActivity()?.component?.className == ScanWifiActivity::class.java.name }
        assertEquals("ZTSN0102", BleConnectProvider.getInstance().cameraModel!!.uid)
    }
}
