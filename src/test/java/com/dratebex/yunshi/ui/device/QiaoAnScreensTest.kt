package com.dratebex.yunshi.ui.device

import android.Manifest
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
import com.dratebex.yunshi.AppTestBase
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import com.google.gson.JsonParser
import java.time.Duration
import org.junit.Assert.assertFalse
import standin.MyRoutes
import standin.TutkCameraStandIn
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

/** The QiaoAn (type 100) camera screens, each opened as the app opens it, against the stand-ins. */
@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class QiaoAnScreensTest : AppTestBase() {
    private lateinit var camera: QiaoAnCamera

    @Before
    fun setUp() {
        camera = QiaoAnCamera().setUp()
    }

    @After
    fun tearDown() = camera.tearDown()

    /** The text of the last toast (ToastProvider shows its own layout). */
    @Test
    fun q1LiveViewAndSnapshot() {
        val page = camera.opened(QiaoAnDevicePlayActivity::class.java) { camera.homeRow().findViewById<View>(R.id.iv_device_icon).performClick() }
        await("live stream") { Camera.IOTYPE_USER_IPCAM_START in camera.tutk.requests }
        page.get().findViewById<View>(R.id.iv_device_play_capture).performClick()
        await("snapshot") { lastToast() != null }
        assertEquals(App.instance.getString(R.string.snapshot_saved), lastToast())
    }

    /** The device's detail hub, as the home screen opens it (the settings pages start there). */
    private fun detail() =
        camera.opened(QiaoAnDeviceDetailActivity::class.java) { camera.homeRow().findViewById<View>(R.id.op_settings).performClick() }.get()

    /** The live page, as the home screen opens it, once its stream and settings are up. */
    private fun livePage(): ActivityController<QiaoAnDevicePlayActivity> {
        val live = camera.opened(QiaoAnDevicePlayActivity::class.java) { camera.homeRow().findViewById<View>(R.id.iv_device_icon).performClick() }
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
    fun q2PresetsAddedAndRenamedAndOpticalZoom() {
        camera.addPreset(7, "Gate")
        val page = livePage().get()
        page.findViewById<View>(R.id.rl_cloud).performClick()
        val sheet = sheet()!!
        sheet.findViewById<View>(R.id.iv_zoom_enlarge).performClick()
        await("zoom") { camera.tutk.zoom == 2 }
        sheet.findViewById<View>(R.id.tv_collect).performClick()
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        fun row(name: String) = (0 until list.childCount).map(list::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.tv_name).text == name }
        // The name dialog, as a tap on a row opens it: its text typed and confirmed.
        fun name(tap: View, text: String) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            tap.performClick()
            val dialog = sheet()!!
            dialog.findViewById<android.widget.EditText>(R.id.et_device_name).setText(text)
            dialog.findViewById<View>(R.id.btn_confirm).performClick()
        }
        val slot = str(R.string.add_favorite_location_hint)
        await("presets") { row("Gate") != null && row(slot) != null }
        name(row(slot)!!.findViewById(R.id.iv_pic), "")
        await("empty name refused") { lastToast() == str(R.string.enter_name) }
        name(row(slot)!!.findViewById(R.id.iv_pic), "Porch")
        await("added") { row("Porch") != null }
        name(row("Porch")!!.findViewById(R.id.tv_name), "Garden")
        await("renamed") { row("Garden") != null && row("Porch") == null }
    }

    @Test
    fun q3MotionDetectionToggleAndIntercom() {
        val page = livePage().get()
        page.findViewById<View>(R.id.rl_more).performClick()
        sheet()!!.findViewById<View>(R.id.op_motion_detect).performClick()
        await("motion detection") { camera.lastCommand(66338)?.get("value")?.asInt == 1 }
        page.findViewById<View>(R.id.rl_audio_call).performClick()
        await("intercom") { lastToast() == App.instance.getString(R.string.intercom_started) }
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
        // The reject button: the first of the page's two round pictures (no text, described as "").
        press(pending.window.decorView, "")
        await("call rejected") { 12549 in camera.commands() }
        assertEquals(2, camera.lastCommand(12549)?.get("call_status")?.asInt)
    }

    @Test
    fun q6CardPlaybackPlaysTheDaysRecording() {
        val page = camera.opened(QiaoAnCardPlaybackActivity::class.java) { camera.homeRow().findViewById<View>(R.id.op_back_play).performClick() }.get()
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
        camera.opened(QiaoAnCloudPurchaseActivity::class.java) { camera.homeRow().findViewById<View>(R.id.op_cloud_play).performClick() }
        // The live page's cloud button opens the day's events; the clip is refused until the package is claimed.
        val live = camera.opened(QiaoAnDevicePlayActivity::class.java) { camera.homeRow().findViewById<View>(R.id.iv_device_icon).performClick() }.get()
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
        val page = camera.opened(QiaoAnCloudPurchaseActivity::class.java) { camera.homeRow().findViewById<View>(R.id.op_cloud_play).performClick() }
        val web = { shadowOf(page.get().findViewById<android.view.ViewGroup>(R.id.fl_webview_container).getChildAt(0) as WebView) }
        await("vas page") { web().lastLoadedUrl?.contains("/vas/purchase?device_id=${camera.id}") == true }
    }

    @Test
    fun q9AlarmMessagesListedAndDeleted() {
        val today = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(java.util.Date())
        camera.addEvent("E1", today)
        val page = camera.opened(QiaoAnDeviceMessageActivity::class.java) { press(detail().window.decorView, str(R.string.message_center)) }.get()
        var shown = emptyList<com.belvirex.service.message.WarnMessage>()
        // The page loads the day's list as it opens (a refresh while that load runs would list it twice).
        page.vm.onDataListUpdate().subscribe { shown = it }
        await("message list") { shown.any { it.event_id == "E1" } }
        // A long press on the row asks to delete it.
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val row = { (0 until list.childCount).map(list::getChildAt).firstOrNull { it.findViewById<View>(R.id.tv_warn_type) != null } }
        await("message row") { row() != null }
        row()!!.performLongClick()
        topDialog().findViewById<View>(R.id.btn_confirm).performClick()
        await("deleted") { shown.isEmpty() && camera.events().size() == 0 }
    }

    @Test
    fun q10DetailHubRebootsCalibratesAndDeletes() {
        val hub = hub()
        val root = hub.window.decorView
        press(root, str(R.string.reboot_device))
        press(topDialog(), str(R.string.confirm))
        await("rebooted") { lastToast() == str(R.string.reboot_command_sent) && 66371 in camera.commands() }
        press(root, str(R.string.platform_alignment))
        press(topDialog(), str(R.string.confirm))
        await("calibrated") { lastToast() == str(R.string.ptz_calibration_success) }
        press(root, str(R.string.delete))
        press(topDialog(), str(R.string.remove_device))
        await("deleted") { hub.isFinishing && camera.server.store.get(MyRoutes.DEVICES, camera.id) == null }
        assertEquals(null, camera.server.store.get(BackendRoutes.DEVICES, camera.id))
    }

    @Test
    fun q11FirmwareUpgradeSendsThePackageToTheCamera() {
        camera.platform.add("_firmware", JsonObject().apply {
            addProperty("targetVersion", "1.1.0")
            addProperty("url", "${camera.firmwareUrl}")
            addProperty("md5", "0123456789abcdef0123456789abcdef")
        })
        val info = camera.opened(QiaoAnDeviceInfoActivity::class.java) { press(detail().window.decorView, str(R.string.device_info)) }.get()
        val upgrade = camera.opened(QiaoAnFirmwareUpgradeActivity::class.java) { press(info.window.decorView, str(R.string.qiaoan_firmware_version)) }.get()
        await("package") { upgrade.vm.state.hasPackage }
        press(upgrade.window.decorView, str(R.string.upgrade_now))
        await("upgrade command") { camera.lastCommand(66400)?.toString()?.contains(camera.firmwareUrl) == true }
    }

    /** The detail hub once it has its MQTT session (the app renews it as it comes to the front). */
    private fun hub() = detail().also {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        await("MQTT session") { camera.mqttConnected() }
    }

    /** A settings page, opened by its row on the detail hub. */
    private fun <T : android.app.Activity> fromHub(type: Class<T>, row: Int): T {
        val hub = hub()
        return camera.opened(type) { press(hub.window.decorView, str(row)) }.get()
    }

    /** Whether a page said that it could not read the camera's state. */
    private fun syncFailed() = shadowOf(App.instance).shownToasts.any {
        it.view?.findViewById<TextView>(R.id.tvToastMessage)?.text == str(R.string.device_state_sync_partially_failed)
    }

    /** Taps text under root once the screen has drawn its latest state. */
    private fun press(root: View, text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        tap(root, text)
    }

    /** The dialog or sheet on top, once the page has drawn it. */
    private fun topDialog(): View {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return shownDialog()!!
    }

    /** Lets go of the slider under root at value, as a finger that dragged it there. */
    private fun slide(root: View, value: Float) {
        val slider = { find(root) { SemanticsActions.SetProgress in it.config } }
        await("slider") { slider() != null }
        slider()!!.config[SemanticsActions.SetProgress].action!!(value)
    }

    private fun baseFunctions() = fromHub(QiaoAnDeviceBaseFunctionActivity::class.java, R.string.base_function)
        .also { page -> await("flip and volume read") { page.vm.state.volumeText == "40%" } }

    @Test
    fun q12BaseFunctionsReadBackFlipAndNightVision() {
        camera.tutk.speakerVolume = 40
        var page = baseFunctions()
        for (on in listOf(true, false)) {
            press(page.window.decorView, str(R.string.screen_flipping))
            await("flipped") { page.vm.state.flipMirrorEnabled == on }
            press(page.window.decorView, str(R.string.night_vision))
            await("night vision") { page.vm.state.nightVisionEnabled == on }
            // Opened again, the page shows what the camera reports.
            page = baseFunctions()
            assertEquals(on, page.vm.state.flipMirrorEnabled)
            assertEquals(on, page.vm.state.nightVisionEnabled)
        }
        assertFalse(syncFailed())
    }

    private fun details() = camera.server.requests().count { it.path.orEmpty().endsWith("queryDeviceInfo") }

    /** The detection page once it has read the switch over P2P and, after it, the properties. */
    private fun detection(): QiaoAnDeviceDetectionActivity {
        val asked = camera.tutk.requests.size
        val hub = hub()
        val read = details()
        val page = camera.opened(QiaoAnDeviceDetectionActivity::class.java) { press(hub.window.decorView, str(R.string.detecting_alarm)) }.get()
        await("switch asked") { TutkCameraStandIn.IOTYPE_GETMOTIONDETECT_REQ in camera.tutk.requests.drop(asked) }
        // It reads them for its setting service, as it shows and, the third time, once the switch is answered (the
        // camera answers at once: that read can come before the ask is seen).
        await("properties read") { details() >= read + 3 && page.vm.state.motionAreaText.isNotEmpty() }
        return page
    }

    @Test
    fun q13DetectionReadsBackMotionAreaAndPushSchedule() {
        var page = detection()
        for ((on, regions) in listOf(true to 24, false to 23)) {
            val root = page.window.decorView
            press(root, str(R.string.motion_detection_switch))
            await("motion detection") { page.vm.state.motionDetectionEnabled == on }
            // One area fewer each round.
            val area = camera.opened(QiaoAnMotionAreaActivity::class.java) { press(root, str(R.string.motion_detection_area)) }.get()
            await("area page") { !area.vm.dialogState.show }
            press(area.window.decorView, "✓")
            press(area.window.decorView, str(R.string.save))
            await("area saved") { camera.lastCommand(66387)?.get("value")?.asInt?.let(Integer::bitCount) == regions }
            // The push schedule: cleared (saved once the warning is confirmed), then the whole week.
            val period = camera.opened(QiaoAnAlarmPeriodActivity::class.java) { press(root, str(R.string.alarm_message_push_period)) }.get()
            await("schedule") { period.binding.mainSchedule.hasSchedule() == on && period.vm.getSchedule().sumOf { it.sum() } == if (on) 168 else 0 }
            period.binding.clAlarmPeriodAll.performClick()
            period.binding.tvConfirm.performClick()
            if (on) sheet()!!.findViewById<View>(R.id.btn_confirm).performClick()
            await("schedule saved") { period.isFinishing }
            page = detection()
            assertEquals(on, page.vm.state.motionDetectionEnabled)
            assertEquals(str(R.string.motion_detection_regions, regions), page.vm.state.motionAreaText)
            assertEquals(str(if (on) R.string.not_set else R.string.all_day), page.vm.state.alarmNotificationPeriodText)
        }
        assertFalse(syncFailed())
    }

    private fun alarmSound() = fromHub(QiaoAnAlarmSoundActivity::class.java, R.string.alarm_sound)
        .also { page -> await("voices") { page.vm.state.warningVoiceOptions.isNotEmpty() && !page.vm.dialogState.show } }

    @Test
    fun q14AlarmSoundReadsBackVoiceAndVolume() {
        camera.server.store.put(MyRoutes.VOICE_PACKETS, camera.id, JsonParser.parseString(
            """{"list":[{"voice_packet_id":"1","name":"Bark","download_url":"${camera.firmwareUrl}"},""" +
                """{"voice_packet_id":"2","name":"Siren","download_url":"${camera.firmwareUrl}"}]}""").asJsonObject)
        var page = alarmSound()
        for ((voice, volume) in listOf("Bark" to 70, "Siren" to 30)) {
            press(page.window.decorView, str(R.string.warning_sound))
            await("voice sheet") { page.vm.state.showWarningVoiceSheet.value }
            press(topDialog(), voice)
            await("voice set") { page.vm.state.warningVoiceText == voice && !page.vm.dialogState.show }
            press(page.window.decorView, str(R.string.warning_sound_volume))
            slide(topDialog(), volume.toFloat())
            await("volume set") { page.vm.state.warningVoiceVolumeText == "$volume%" }
            page = alarmSound()
            assertEquals(voice, page.vm.state.warningVoiceText)
            assertEquals("$volume%", page.vm.state.warningVoiceVolumeText)
        }
    }

    private fun screenOff() = fromHub(QiaoAnScreenOffActivity::class.java, R.string.screen_off_settings)
        .also { page -> await("screen-off page") { !page.vm.dialogState.show } }

    @Test
    fun q15ScreenOffReadsBackTheTimer() {
        var page = screenOff()
        // The camera has reported no timer yet: the page marks "never" (its radio follows selectedValue).
        assertEquals(-1, page.vm.state.selectedValue)
        for ((label, value) in listOf(R.string.screen_off_1_minute to 2, R.string.screen_off_30_seconds to 1)) {
            press(page.window.decorView, str(label))
            await("set") { page.vm.state.selectedValue == value }
            page = screenOff()
            assertEquals(value, page.vm.state.selectedValue)
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun standIns() = QiaoAnCamera.useStandIns()
    }
}
