package com.dratebex.yunshi.ui.device

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.google.gson.JsonObject
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.device.QiaoAnCamera.Companion.await
import com.tutk.IOTC.Camera
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The QiaoAn (type 100) camera screens, each opened as the app opens it, against the stand-ins. */
@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class QiaoAnScreensTest {
    private lateinit var camera: QiaoAnCamera

    @Before
    fun setUp() {
        camera = QiaoAnCamera().setUp()
    }

    @After
    fun tearDown() = camera.tearDown()

    /** The text of the last toast (ToastProvider shows its own layout). */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvToastMessage)?.text?.toString()

    @Test
    fun q1LiveViewAndSnapshot() {
        val page = camera.opened(QiaoAnDevicePlayActivity::class.java) { camera.main().onItemClickGoToDevicePlay(camera.model) }
        await("live stream") { Camera.IOTYPE_USER_IPCAM_START in camera.tutk.requests }
        page.get().findViewById<android.view.View>(R.id.iv_device_play_capture).performClick()
        await("snapshot") { toast() != null }
        assertEquals(App.instance.getString(R.string.snapshot_saved), toast())
    }

    /** The device's detail hub, as the home screen opens it (the settings pages start there). */
    private fun detail() =
        camera.opened(QiaoAnDeviceDetailActivity::class.java) { camera.main().onItemClickGoToDeviceDetail(camera.model) }.get()

    @Test
    fun q8CloudPurchasePageIsTheUnpaidVasPage() {
        val page = camera.opened(QiaoAnCloudPurchaseActivity::class.java) { camera.main().onItemClickGoToCloudPlay(camera.model) }
        val web = { shadowOf(page.get().findViewById<android.view.ViewGroup>(R.id.fl_webview_container).getChildAt(0) as WebView) }
        await("vas page") { web().lastLoadedUrl?.contains("/vas/purchase?device_id=${camera.id}") == true }
    }

    @Test
    fun q9AlarmMessagesListedAndDeleted() {
        val today = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(java.util.Date())
        camera.addEvent("E1", today)
        val page = camera.opened(QiaoAnDeviceMessageActivity::class.java) { detail().vm.onMessageClick() }.get()
        var shown = emptyList<com.belvirex.service.message.WarnMessage>()
        page.vm.onDataListUpdate().subscribe { shown = it }
        await("message list") { shown.any { it.event_id == "E1" } }
        page.vm.deleteRecord(shown.first(), {}, {})
        await("deleted") { shown.isEmpty() && camera.events().size() == 0 }
    }

    @Test
    fun q10DetailHubRebootsTheCamera() {
        val hub = detail()
        await("detail") { hub.vm.state.uid == camera.id && camera.mqttConnected() }
        hub.vm.onRebootClick()
        hub.vm.dialogState.onConfirm()
        await("reboot command") { camera.commands().any { it == 66371 || it == 66511 } }
    }

    @Test
    fun q11FirmwareUpgradeSendsThePackageToTheCamera() {
        camera.platform.add("_firmware", JsonObject().apply {
            addProperty("targetVersion", "1.1.0")
            addProperty("url", "${camera.firmwareUrl}")
            addProperty("md5", "0123456789abcdef0123456789abcdef")
        })
        val info = camera.opened(QiaoAnDeviceInfoActivity::class.java) { detail().vm.onDeviceInfoClick() }.get()
        await("device info") { info.vm.state.itemList.isNotEmpty() }
        val upgrade = Robolectric.buildActivity(QiaoAnFirmwareUpgradeActivity::class.java,
            Intent(info, QiaoAnFirmwareUpgradeActivity::class.java).putExtra("device", info.vm.deviceUid)).setup().get()
        await("package") { upgrade.vm.state.hasPackage }
        upgrade.vm.startUpgrade()
        await("upgrade command") { camera.lastCommand(66400)?.toString()?.contains(camera.firmwareUrl) == true }
    }

    @Test
    fun q12BaseFunctionFlipsThePicture() {
        val page = camera.opened(QiaoAnDeviceBaseFunctionActivity::class.java) { detail().vm.onBaseFunctionClick() }.get()
        await("base functions") { page.vm.state.alarmMessagePeriodText.isNotEmpty() }
        page.vm.onItemClick(QiaoAnBaseFunctionType.ScreenFlipping)
        await("flip command") { camera.commands().any { it == 66352 || it == 66554 } }
        await("flipped") { page.vm.state.flipMirrorEnabled }
    }

    @Test
    fun q13DetectionSwitchesMotionDetection() {
        val page = camera.opened(QiaoAnDeviceDetectionActivity::class.java) { detail().vm.onDetectionSettingClick() }.get()
        await("detection page") { camera.mqttConnected() }
        page.vm.onItemClick(QiaoAnDetectionOperateType.MotionDetection)
        await("motion detection on") { page.vm.state.motionDetectionEnabled }
        assertEquals(1, camera.lastCommand(66338)?.get("value")?.asInt)
    }

    @Test
    fun q14AlarmSoundVolume() {
        val page = camera.opened(QiaoAnAlarmSoundActivity::class.java) { detail().vm.onAlarmSoundClick() }.get()
        await("alarm sound page") { !page.vm.dialogState.show }
        page.vm.updateWarningVoiceVolume(70)
        await("volume") { camera.lastCommand(66528)?.toString()?.contains("70") == true }
    }

    @Test
    fun q15ScreenOffTimer() {
        val page = camera.opened(QiaoAnScreenOffActivity::class.java) { detail().vm.onScreenOffClick() }.get()
        await("screen-off page") { !page.vm.dialogState.show }
        page.vm.select(2)
        await("screen-off command") { camera.lastCommand(66534) != null }
        await("selected") { page.vm.state.selectedValue == 2 }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun standIns() = QiaoAnCamera.useStandIns()
    }
}
