package com.dratebex.yunshi.ui.device

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.google.gson.JsonParser
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel
import java.time.LocalTime
import org.junit.Assert.assertEquals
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

    /** Z12: the detail hub shows the camera's state and switches AI voice on through the relay. */
    @Test
    fun detailHubSwitchesAiVoice() {
        zCamera("ZT1201", "13800131201")
        val vm = open(DeviceDetailActivity::class.java, "ZT1201").vm
        waitFor("detail loaded") { vm.deviceDetailState.status == "online" }
        vm.deviceDetailState.aiBtnClicked()
        waitFor("AI voice on") { vm.deviceDetailState.aiEnable }
        assertEquals(1, params("ZT1201")["SpeechRecognition"].asInt)
    }

    /** Z13: a new name saved on the rename screen reaches the backend and the info screen shows it. */
    @Test
    fun renameShowsOnTheInfoScreen() {
        zCamera("ZT1301", "13800131301")
        val info = open(DeviceInfoActivity::class.java, "ZT1301").vm
        val edit = open(DeviceNameEditActivity::class.java, "ZT1301").vm
        edit.onNameValueChanged(androidx.compose.ui.text.input.TextFieldValue("Porch"))
        edit.state.onSaveBtnClick()
        waitFor("name on the info screen") { info.state.itemList.any { it.opType == DeviceInfoType.DeviceName && it.text == "Porch" } }
        assertEquals("Porch", server.store.get(BackendRoutes.DEVICES, "ZT1301")["device_name"].asString)
    }

    /** Z14: a newer firmware is offered; the upgrade runs on the camera until it reports the new version. */
    @Test
    fun firmwareUpgradeReachesTheNewVersion() {
        zCamera("ZT1401", "13800131401") { add("_firmware", JsonParser.parseString("{\"updateVersion\":\"1.1.0\"}")) }
        val vm = open(DeviceUpgradeActivity::class.java, "ZT1401").vm
        waitFor("new version offered") { vm.state.deviceHasNewVersion }
        assertEquals("1.1.0", vm.state.deviceUpgradeVersion)
        vm.onUpgradeBtnClick()
        waitLong("upgrade done") { !vm.isUpgrade && vm.dialogState.content == "升级成功" }
        assertEquals("1.1.0", server.store.get(ZtRoutes.DEVICES, "ZT1401")["version"].asString)
    }

    /** Z15: flipping the picture reaches the camera and the row shows it checked. */
    @Test
    fun basicFunctionsFlipThePicture() {
        zCamera("ZT1501", "13800131501")
        val vm = open(DeviceBaseFunctionActivity::class.java, "ZT1501").vm
        waitFor("status loaded") { vm.baseFunctionStatus != null }
        vm.onItemClick(BaseFunctionOperateType.ScreenFlipping)
        waitFor("flipped") { vm.state.itemList.first { it.opType == BaseFunctionOperateType.ScreenFlipping }.checked }
        assertEquals(180, params("ZT1501")["video_flip"].asInt)
    }

    /** Z16: person detection switched on at the camera; its sensitivity row appears. */
    @Test
    fun personDetectionSwitchesOn() {
        zCamera("ZT1601", "13800131601")
        val vm = open(DeviceMoveDetectionActivity::class.java, "ZT1601").vm
        waitFor("status loaded") { vm.motionAndPersonDetectStatus != null }
        vm.onItemClick(MoveDetectionOperateType.PersonDetection)
        waitFor("sensitivity shown") { vm.state.itemList.first { it.opType == MoveDetectionOperateType.PersonDetectionSensitivity }.show }
        assertEquals(1, params("ZT1601")["person_detect"].asInt)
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

    /** Z18: a PIR defence schedule edited and saved for a low-power camera is kept by the camera. */
    @Test
    fun lowPowerCameraKeepsANewDefenceSchedule() {
        zCamera("ZT1801", "13800131801") {
            getAsJsonObject("_capabilitySet").getAsJsonObject("Cap").getAsJsonObject("Device")
                .getAsJsonObject("Lowpower").addProperty("enable", true)
            getAsJsonObject("_params").add("pir", JsonParser.parseString("{\"pir_enable\":1,\"pir_sensitivity\":2,\"pir_deployed_scheme\":[]}"))
        }
        val deploy = open(DevicePowerDeployDetailActivity::class.java, "ZT1801")
        val edit = open(DevicePowerDeployEditDetailActivity::class.java, "ZT1801")
        edit.vm.onStartTimeEdit(LocalTime.of(22, 0))
        edit.vm.onEndTimeEdit(LocalTime.of(23, 30))
        edit.vm.onWeekRepeatClick(edit.vm.state.weekRepeatList.first { it.week == 6 })
        edit.vm.onConfirmEdit()
        waitFor("edit returned") { edit.isFinishing }
        deploy.vm.onDeployEdited(shadowOf(edit).resultIntent.getSerializableExtra(DEFENSEMODEL) as DefenseModel)
        deploy.vm.onSaveDeployBtnClick()
        waitFor("saved and closed") { deploy.isFinishing }
        val scheme = params("ZT1801").getAsJsonObject("pir").getAsJsonArray("pir_deployed_scheme")
        assertEquals(1, scheme.size())
        assertEquals("22:00", scheme[0].asJsonObject["time_start"].asString)
        assertEquals("[6]", scheme[0].asJsonObject["week"].toString())
    }

    /** Z19: formatting the memory card sends sd_format; the camera reports an empty card. */
    @Test
    fun storageFormatsTheCard() {
        zCamera("ZT1901", "13800131901")
        val activity = open(DeviceStorageActivity::class.java, "ZT1901")
        waitFor("status loaded") { activity.vm.customStatus != null }
        tap(activity.window.decorView, "Format card")
        tap(shownDialog()!!, "Confirm")
        waitFor("formatted") { params("ZT1901")["sd_format"]?.asInt == 1 }
        assertEquals(params("ZT1901")["sd_total_size_mb"].asInt, params("ZT1901")["sd_free_size_mb"].asInt)
    }

    /** Z20: the AI voice help opens from the detail hub and closes on back. */
    @Test
    fun aiHelpOpensFromTheDetailHub() {
        zCamera("ZT2001", "13800132001")
        val detail = open(DeviceDetailActivity::class.java, "ZT2001")
        waitFor("detail loaded") { detail.vm.deviceDetailState.status == "online" }
        detail.vm.deviceDetailState.aiHelpBtnClicked()
        val started = shadowOf(ApplicationProvider.getApplicationContext<App>()).nextStartedActivity
        assertEquals(DeviceAiHelpActivity::class.java.name, started.component!!.className)
        val help = Robolectric.buildActivity(DeviceAiHelpActivity::class.java, started).setup().get()
        help.vm.onBackBtnClick()
        waitFor("closed") { help.isFinishing }
    }
}
