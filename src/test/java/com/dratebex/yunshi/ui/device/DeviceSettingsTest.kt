package com.dratebex.yunshi.ui.device

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions.OnClick
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.R
import com.google.gson.JsonParser
import java.time.Duration
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendRoutes
import standin.ZtRoutes

/** The Z camera's settings screens (Z12-Z20), each opened with the camera's uid as the app opens it. */
@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class DeviceSettingsTest : ZDeviceTestBase() {
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /** Taps the picture beside the text [label] (a switch, a back arrow): the nearest clickable node without text of its own. */
    private fun tapBeside(root: View, label: String) {
        lateinit var text: SemanticsNode
        waitFor("\"$label\" on screen") {
            find(root) { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }?.also { text = it } != null
        }
        val row = text.parent!!.children
        val at = row.indexOfFirst { it.id == text.id }
        tap(row.filter { OnClick in it.config && SemanticsProperties.Text !in it.config }.minBy { abs(row.indexOf(it) - at) })
    }

    /**
     * Z12: the detail hub opens without an error (its cloud status answered), switches AI voice on
     * through the relay, reboots the camera and removes it, each confirmed in its dialog.
     */
    @Test
    fun detailHubSwitchesAiVoiceRebootsAndRemoves() {
        zCamera("ZT1201", "13800131201")
        val hub = open(DeviceDetailActivity::class.java, "ZT1201")
        val root = hub.window.decorView
        waitFor("cloud status shown") { shows(root, str(R.string.open_membership)) }
        assertNull(lastToast())
        tapBeside(root, str(R.string.ai_voice))
        waitFor("AI voice on") { params("ZT1201")["SpeechRecognition"].asInt == 1 }
        tap(root, str(R.string.reboot_device))
        tap(shownDialog()!!, str(R.string.confirm))
        waitFor("rebooted") { lastToast() == str(R.string.restart_success) }
        tap(root, str(R.string.remove_device))
        tap(shownDialog()!!, str(R.string.confirm))
        waitFor("removed and closed") { hub.isFinishing }
        assertNull(server.store.get(BackendRoutes.DEVICES, "ZT1201"))
        assertFalse(server.store.get(ZtRoutes.DEVICES, "ZT1201")["_bound"].asBoolean)
    }

    /** Z13: a new name saved on the rename screen reaches the backend and the info screen shows it. */
    @Test
    fun renameShowsOnTheInfoScreen() {
        zCamera("ZT1301", "13800131301")
        val info = open(DeviceInfoActivity::class.java, "ZT1301").vm
        val edit = open(DeviceNameEditActivity::class.java, "ZT1301").window.decorView
        type(edit, "Camera ZT1301", "Porch")
        tap(edit, str(R.string.save))
        waitFor("name on the info screen") { info.state.itemList.any { it.opType == DeviceInfoType.DeviceName && it.text == "Porch" } }
        assertEquals("Porch", server.store.get(BackendRoutes.DEVICES, "ZT1301")["device_name"].asString)
    }

    /** Z14: a newer firmware is offered; the upgrade runs on the camera until the dialog reports success and is closed. */
    @Test
    fun firmwareUpgradeReachesTheNewVersion() {
        zCamera("ZT1401", "13800131401") { add("_firmware", JsonParser.parseString("{\"updateVersion\":\"1.1.0\"}")) }
        val screen = open(DeviceUpgradeActivity::class.java, "ZT1401")
        tap(screen.window.decorView, str(R.string.update))
        waitLong("upgrade succeeded") { shownDialog()?.let { shows(it, "升级成功") } == true }
        tap(shownDialog()!!, "确定")
        waitFor("dialog closed") { shownDialog() == null }
        assertEquals("1.1.0", server.store.get(ZtRoutes.DEVICES, "ZT1401")["version"].asString)
    }

    /** Z15: flipping the picture reaches the camera and the row shows it checked. */
    @Test
    fun basicFunctionsFlipThePicture() {
        zCamera("ZT1501", "13800131501")
        val screen = open(DeviceBaseFunctionActivity::class.java, "ZT1501")
        val vm = screen.vm
        waitFor("status loaded") { vm.baseFunctionStatus != null }
        tap(screen.window.decorView, str(R.string.screen_flipping))
        waitFor("flipped") { vm.state.itemList.first { it.opType == BaseFunctionOperateType.ScreenFlipping }.checked }
        assertEquals(180, params("ZT1501")["video_flip"].asInt)
    }

    /** Z15: anti-flicker switched off in its sheet reaches the camera as 0 and the row reads closed. */
    @Test
    fun basicFunctionsSwitchAntiFlickerOff() {
        zCamera("ZT1502", "13800131502")
        val screen = open(DeviceBaseFunctionActivity::class.java, "ZT1502")
        val vm = screen.vm
        waitFor("status loaded") { vm.baseFunctionStatus != null }
        tap(screen.window.decorView, str(R.string.anti_flicker))
        waitFor("sheet shown") { shownDialog() != null }
        tap(shownDialog()!!, str(R.string.ipc_basic_off))
        waitFor("set") { lastToast() == str(R.string.setting_success) }
        assertEquals(0, params("ZT1502")["anti_flicker"].asInt)
        assertEquals(str(R.string.close), vm.state.itemList.first { it.opType == BaseFunctionOperateType.AntiFlicker }.text)
    }

    /**
     * Z16: motion detection switched off, person detection and tracking on, on the screen; opened
     * again, the screen reads them back from the camera and shows only the person sensitivity row.
     */
    @Test
    fun detectionSwitchesAreReadBack() {
        zCamera("ZT1601", "13800131601")
        val first = open(DeviceMoveDetectionActivity::class.java, "ZT1601")
        mapOf(R.string.motion_detection to "motion_detect", R.string.person_detection to "person_detect",
            R.string.person_tracking to "motion_track").forEach { (row, param) ->
            val was = params("ZT1601")[param].asInt
            tap(first.window.decorView, str(row))
            waitFor("$param switched") { params("ZT1601")[param].asInt != was }
        }
        val again = open(DeviceMoveDetectionActivity::class.java, "ZT1601")
        waitFor("read back") { shows(again.window.decorView, str(R.string.person_detection_sensitivity)) }
        assertFalse(shows(again.window.decorView, str(R.string.move_detection_sensitivity)))
        val checked = again.vm.state.itemList.filter { it.indicatorMode == IndicatorMode.Check }.associate { it.opType to it.checked }
        assertEquals(mapOf(MoveDetectionOperateType.MoveDetection to false, MoveDetectionOperateType.PersonDetection to true,
            MoveDetectionOperateType.PersonTracking to true), checked)
    }

    /** Z17: the whole week selected on the alarm schedule is kept by the camera. */
    @Test
    fun alarmScheduleCoversTheWholeWeek() {
        val night = (0 until 7).map { (0 until 24).map { h -> if (h < 7) 1 else 0 } }
        zCamera("ZT1701", "13800131701") {
            getAsJsonObject("_params").add("sound_alerts_config", JsonParser.parseString("{\"sound_id\":2,\"sound_alerts_time\":$night}"))
        }
        val activity = open(AlarmPeriodActivity::class.java, "ZT1701")
        waitFor("schedule loaded") { activity.vm.schedule.isNotEmpty() }
        activity.binding.clAlarmPeriodAll.performClick()
        activity.binding.tvConfirm.performClick()
        waitFor("saved and closed") { activity.isFinishing }
        val kept = params("ZT1701").getAsJsonObject("sound_alerts_config")
        assertEquals(2, kept["sound_id"].asInt)
        assertTrue(kept.getAsJsonArray("sound_alerts_time").flatMap { it.asJsonArray }.all { it.asInt == 1 })
    }

    /**
     * Z18: a PIR defence schedule added on a low-power camera's schedule list (Saturday picked,
     * confirmed, saved) is kept by the camera and listed when the list opens again.
     */
    @Test
    fun lowPowerCameraKeepsANewDefenceSchedule() {
        zCamera("ZT1801", "13800131801") {
            getAsJsonObject("_capabilitySet").getAsJsonObject("Cap").getAsJsonObject("Device")
                .getAsJsonObject("Lowpower").addProperty("enable", true)
            getAsJsonObject("_params").add("pir", JsonParser.parseString("{\"pir_enable\":1,\"pir_sensitivity\":2,\"pir_deployed_scheme\":[]}"))
        }
        tap(open(DevicePowerDeployActivity::class.java, "ZT1801").window.decorView, str(R.string.common_add))
        val deploy = Robolectric.buildActivity(DevicePowerDeployDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        tap(deploy.window.decorView, str(R.string.defense_time_value, ""))
        val editing = shadowOf(deploy).nextStartedActivityForResult.intent
        val edit = Robolectric.buildActivity(DevicePowerDeployEditDetailActivity::class.java, editing).setup().get()
        tap(edit.window.decorView, str(R.string.saturday))
        tap(edit.window.decorView, str(R.string.confirm))
        waitFor("edit returned") { edit.isFinishing }
        shadowOf(deploy).receiveResult(editing, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        tap(deploy.window.decorView, str(R.string.save))
        waitFor("saved and closed") { deploy.isFinishing }
        val scheme = params("ZT1801").getAsJsonObject("pir").getAsJsonArray("pir_deployed_scheme")
        assertEquals("[6]", scheme.single().asJsonObject["week"].toString())
        val list = open(DevicePowerDeployActivity::class.java, "ZT1801")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the list reloads half a second after it resumes
        tap(list.window.decorView, str(R.string.defense_time_value, "00:00~00:00"))
        assertEquals(DevicePowerDeployDetailActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** Z19: formatting the memory card sends sd_format; the camera reports an empty card. */
    @Test
    fun storageFormatsTheCard() {
        zCamera("ZT1901", "13800131901")
        val activity = open(DeviceStorageActivity::class.java, "ZT1901")
        waitFor("status loaded") { activity.vm.customStatus != null }
        tap(activity.window.decorView, str(R.string.format_card))
        tap(shownDialog()!!, str(R.string.confirm))
        waitFor("formatted") { params("ZT1901")["sd_format"]?.asInt == 1 }
        assertEquals(params("ZT1901")["sd_total_size_mb"].asInt, params("ZT1901")["sd_free_size_mb"].asInt)
    }

    /** Z20: the AI voice help opens from the detail hub's tutorial link and closes on its back arrow. */
    @Test
    fun aiHelpOpensFromTheDetailHub() {
        zCamera("ZT2001", "13800132001")
        val detail = open(DeviceDetailActivity::class.java, "ZT2001")
        tap(detail.window.decorView, str(R.string.ai_voice_tutorial))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(DeviceAiHelpActivity::class.java.name, started.component!!.className)
        val help = Robolectric.buildActivity(DeviceAiHelpActivity::class.java, started).setup().get()
        tapBeside(help.window.decorView, str(R.string.ai_voice))
        waitFor("closed") { help.isFinishing }
    }
}
