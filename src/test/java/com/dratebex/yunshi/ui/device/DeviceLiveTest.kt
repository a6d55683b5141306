package com.dratebex.yunshi.ui.device

import android.Manifest
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ZtRoutes
import standin.nativelib.ShadowDev2

/** The Z camera's live page (Z1-Z4): live view over the P2P stand-in, PTZ and presets, quick toggles, talk. */
@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class DeviceLiveTest : ZDeviceTestBase() {

    @Before
    fun grantPermissions() {
        shadowOf(ApplicationProvider.getApplicationContext<App>()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
    }

    /** Opens the live page and waits until the camera's frames play. */
    private fun playing(uid: String, phone: String, setup: com.google.gson.JsonObject.() -> Unit = {}): DevicePlayActivity {
        zCamera(uid, phone, setup)
        val activity = open(DevicePlayActivity::class.java, uid)
        waitFor("playing") { activity.vm.deviceStatus.playStatus == 1 && activity.binding.llPlayLoadingContainer.visibility == View.GONE }
        return activity
    }

    /** Z1: the camera's video plays; a snapshot and a recording are saved from it. */
    @Test
    fun liveViewPlaysAndSavesSnapshotAndRecording() {
        val activity = playing("ZT0101", "13800130101")
        activity.binding.ivDevicePlayCapture.performClick()
        val folder = File(activity.getExternalFilesDir(null), "ZT0101")
        waitFor("snapshot saved") { folder.listFiles()?.any { it.name.endsWith(".jpg") && it.length() > 0 } == true }
        activity.binding.ivDevicePlayRecordVideo.performClick()
        waitFor("recording") { activity.vm.isRecording }
        Thread.sleep(1500)
        activity.vm.switchVideoRecord(activity)
        waitFor("recording stopped") { !activity.vm.isRecording }
        assertTrue(activity.getExternalFilesDir(null)!!.listFiles()!!.any { it.name.endsWith(".mp4") && it.length() > 0 })
    }

    /** Z2: the pan-tilt turns the camera, goes to a saved preset, and the preset's new name is kept by the platform. */
    @Test
    fun ptzTurnsAndGoesToARenamedPreset() {
        ShadowDev2.camera("ZT0201").presets[1] = 1
        val activity = playing("ZT0201", "13800130201") {
            add("_presets", JsonParser.parseString("[{\"id\":1,\"presetIndex\":1,\"isDefault\":0,\"name\":\"Gate\"}]"))
        }
        waitFor("presets listed") { activity.vm.collectionList.any { it.id == 1 } }
        activity.vm.ptzControl(2)
        activity.vm.ptzToCollection(1)
        val commands = ShadowDev2.camera("ZT0201").ptzCommands
        waitFor("camera turned and went to the preset") { synchronized(commands) { commands.size >= 2 } }
        assertEquals("preset 0 1", synchronized(commands) { commands.last() })
        activity.vm.updateCollectionName("Front gate", activity.vm.collectionList.first { it.id == 1 }, 0)
        waitFor("renamed") { server.store.get(ZtRoutes.DEVICES, "ZT0201").getAsJsonArray("_presets")[0].asJsonObject["name"].asString == "Front gate" }
    }

    /** Z3: the white light switched on from the live page reaches the camera. */
    @Test
    fun quickToggleSwitchesTheWhiteLight() {
        val activity = playing("ZT0301", "13800130301")
        activity.vm.switchWhiteLight()
        waitFor("white light on") { activity.vm.customStatus!!.whiteLight == 1 }
        assertEquals(1, params("ZT0301")["white_light"].asInt)
    }

    /** Z4: talk sends the phone's microphone to the camera. */
    @Test
    fun talkSendsTheMicrophoneToTheCamera() {
        val activity = playing("ZT0401", "13800130401")
        activity.binding.rlAudioCall.performClick()
        waitFor("talking") { activity.vm.isTalking }
        waitFor("voice reaches the camera") { ShadowDev2.camera("ZT0401").talkBytes > 0 }
    }
}
