package com.dratebex.yunshi.ui.device

import android.Manifest
import android.content.Intent
import com.dratebex.yunshi.net.message.MessageForegroundService
import standin.BackendRoutes
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.dratebex.yunshi.provider.DeviceProvider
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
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
        page.get().findViewById<View>(R.id.iv_device_play_capture).performClick()
        await("snapshot") { toast() != null }
        assertEquals(App.instance.getString(R.string.snapshot_saved), toast())
    }

    /** The device's detail hub, as the home screen opens it (the settings pages start there). */
    private fun detail() =
        camera.opened(QiaoAnDeviceDetailActivity::class.java) { camera.main().onItemClickGoToDeviceDetail(camera.model) }.get()

    /** The live page, as the home screen opens it, once its stream and settings are up. */
    private fun livePage(): ActivityController<QiaoAnDevicePlayActivity> {
        val live = camera.opened(QiaoAnDevicePlayActivity::class.java) { camera.main().onItemClickGoToDevicePlay(camera.model) }
        val page = live.get()
        await("live stream") { Camera.IOTYPE_USER_IPCAM_START in camera.tutk.requests }
        // The sheets open once the page's setting service is connected.
        await("settings") { page.findViewById<View>(R.id.rl_more).performClick(); sheet()?.isShowing == true }
        sheet()!!.dismiss()
        return live
    }

    /** The rows a list shows, each bound as the list binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(list: RecyclerView): List<View> {
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { i ->
            adapter.onCreateViewHolder(list, adapter.getItemViewType(i)).also { adapter.onBindViewHolder(it, i) }.itemView
        }
    }

    /** The bottom sheet the last tap opened. */
    private fun sheet(): android.app.Dialog? = ShadowDialog.getLatestDialog()

    @Test
    fun q2PresetsOfTheCameraAndOpticalZoom() {
        camera.addPreset(7, "Gate")
        val page = livePage().get()
        page.findViewById<View>(R.id.rl_cloud).performClick()
        val presets = sheet()!!.findViewById<RecyclerView>(R.id.recyclerView)
        await("presets") { rows(presets).any { it.findViewById<TextView>(R.id.tv_name)?.text == "Gate" } }
        sheet()!!.findViewById<View>(R.id.iv_zoom_enlarge).performClick()
        await("zoom") { camera.tutk.zoom == 2 }
    }

    @Test
    fun q3MotionDetectionToggleAndIntercom() {
        val page = livePage().get()
        page.findViewById<View>(R.id.rl_more).performClick()
        sheet()!!.findViewById<View>(R.id.op_motion_detect).performClick()
        await("motion detection") { camera.lastCommand(66338)?.get("value")?.asInt == 1 }
        page.findViewById<View>(R.id.rl_audio_call).performClick()
        await("intercom") { toast() == App.instance.getString(R.string.intercom_started) }
    }

    @Test
    fun q4VideoCallWithThePhoneCamera() {
        val live = livePage()
        val call = camera.opened(QiaoAnVideoCallActivity::class.java) {
            live.get().findViewById<View>(R.id.rl_video_call).performClick()
            live.pause()
        }
        await("video call") { camera.tutk.inVideoCall }
        call.get().finish()
    }

    @Test
    fun q5IncomingCallFromTheBackendIsRejected() {
        // The app is in front with its message service listening on the backend's WebSocket, as
        // after sign-in.
        detail()
        shadowOf(App.instance).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        App.instance.initMessage()
        camera.service(MessageForegroundService::class.java, shadowOf(App.instance).nextStartedService).startCommand(0, 1)
        await("message socket") { BackendRoutes.push("""{"type":999999}""") > 0 }
        val pending = camera.opened(QiaoAnDeviceCallPendingActivity::class.java) {
            BackendRoutes.push("""{"type":202607,"content":{"device_id":"${camera.id}","message_id":"M1","key_no":3}}""")
            await("incoming call") { shadowOf(App.instance).peekNextStartedActivity()?.component?.className == QiaoAnDeviceCallPendingActivity::class.java.name }
        }.get()
        pending.vm.onRejectClick()
        await("call rejected") { 12549 in camera.commands() }
        assertEquals(2, camera.lastCommand(12549)?.get("call_status")?.asInt)
    }

    @Test
    fun q6CardPlaybackPlaysTheDaysRecording() {
        val page = camera.opened(QiaoAnCardPlaybackActivity::class.java) { camera.main().onItemClickGoToBackPlay(camera.model) }.get()
        await("playback start") { 16 in camera.tutk.playCommands }
        await("playing") { page.binding.progressLoading.visibility == View.GONE && page.binding.tvPlayerHint.visibility == View.GONE }
        assertEquals(28_800L, page.binding.timeRuleView.currentTime)
    }

    @Test
    fun q7CloudEventsPlayAndDownloadOnceTheFreePackageIsClaimed() {
        val played = mutableSetOf<String>()
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { played += org.robolectric.util.ReflectionHelpers.getField<String>(it, "dataSource"); org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(4_000, 0) }
        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date())
        camera.addEvent("C1", today)
        camera.addEvent("C2", today)
        // A free package is offered; unpaid, the home screen opens the purchase page.
        camera.platform.addProperty("csClaimStatus", "true")
        camera.platform.add("_vas", JsonObject().apply { addProperty("claimable", "FREE-7") })
        camera.opened(QiaoAnCloudPurchaseActivity::class.java) { camera.main().onItemClickGoToCloudPlay(camera.model) }
        // The live page's cloud button opens the day's events; the clip is refused until the package is claimed.
        val live = camera.opened(QiaoAnDevicePlayActivity::class.java) { camera.main().onItemClickGoToDevicePlay(camera.model) }.get()
        await("live stream") { Camera.IOTYPE_USER_IPCAM_START in camera.tutk.requests }
        val page = camera.opened(QiaoAnCloudStorageListActivity::class.java) { live.findViewById<View>(R.id.ll_cloud_back_play).performClick() }.get()
        await("refused") { page.binding.tvVideoStatus.text == "unpaid" && page.binding.freeCloudCard.visibility == View.VISIBLE }
        page.binding.btnClaimFreeCloud.performClick()
        await("claimed") { page.binding.freeCloudCard.visibility == View.GONE }
        // Each event plays its clip from the cloud storage, decrypted by the player's local proxy.
        for (i in 0..1) {
            rows(page.binding.recyclerView)[i].performClick()
            await("event ${i + 1} playing") { played.size == i + 1 && page.binding.videoView.isPlaying }
            val segment = java.net.URL(played.elementAt(i)).readText().lines().first { it.startsWith("http") }
            assertEquals(0x47, java.net.URL(segment).readBytes()[0].toInt())
        }
        rows(page.binding.recyclerView)[1].findViewById<View>(R.id.tv_download).performClick()
        val dir = java.io.File(page.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "cloud")
        await("downloaded") { dir.listFiles()?.singleOrNull { it.name.endsWith(".mp4") && it.length() > 0 } != null }
    }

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
        page.vm.onRefresh()
        await("message list") { shown.any { it.event_id == "E1" } }
        page.vm.deleteRecord(shown.first(), {}, {})
        await("deleted") { shown.isEmpty() && camera.events().size() == 0 }
    }

    @Test
    fun q10DetailHubRebootsTheCamera() {
        val hub = detail()
        await("detail") { hub.vm.state.uid == camera.id && camera.mqttConnected() }
        // Reboot is taken once the hub's setting service is up (until then it says so).
        await("reboot command") {
            camera.commands().any { it == 66371 || it == 66511 } || run { hub.vm.onRebootClick(); hub.vm.dialogState.onConfirm(); false }
        }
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
        val upgrade = camera.page(QiaoAnFirmwareUpgradeActivity::class.java,
            Intent(info, QiaoAnFirmwareUpgradeActivity::class.java).putExtra("device", info.vm.deviceUid)).get()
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
        // The switch is taken once the page's setting service is up.
        await("motion detection on") {
            page.vm.state.motionDetectionEnabled || run { page.vm.onItemClick(QiaoAnDetectionOperateType.MotionDetection); false }
        }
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
