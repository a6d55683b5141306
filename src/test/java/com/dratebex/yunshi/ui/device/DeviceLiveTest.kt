package com.dratebex.yunshi.ui.device

import android.Manifest
import android.graphics.SurfaceTexture
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.R
import com.dratebex.yunshi.widges.CheckableCustomImageTextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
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
    private fun playing(uid: String, phone: String): DevicePlayActivity {
        zCamera(uid, phone)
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
        activity.binding.ivDevicePlayRecordVideo.performClick()
        waitFor("recording stopped") { !activity.vm.isRecording }
        assertTrue(activity.getExternalFilesDir(null)!!.listFiles()!!.any { it.name.endsWith(".mp4") && it.length() > 0 })
    }

    /**
     * Z2: the pan-tilt pad turns the camera; a preset is added and renamed through the name dialog
     * (an empty name refused), the platform keeps its name, and tapping it turns the camera there.
     */
    @Test
    fun ptzTurnsAndGoesToARenamedPreset() {
        val activity = playing("ZT0201", "13800130201")
        activity.binding.rlCloud.performClick()
        val sheet = shownDialog()!!
        nextTap()
        // On a phone the hardware renderer gives the live view its SurfaceTexture (the preset's
        // picture is cut from it); Robolectric draws without one.
        activity.binding.devicePlayView.setSurfaceTexture(SurfaceTexture(0))
        val pad = sheet.findViewById<View>(R.id.rv_panel)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, pad.height / 2f, 0))
        }
        sheet.findViewById<View>(R.id.tv_collect).performClick()
        val list = sheet.findViewById<ViewGroup>(R.id.recyclerView)
        fun preset(name: String, view: Int): View? = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_name)?.text?.toString() == name }?.findViewById(view)
        val slot = str(R.string.favorite_location_number, 1)
        waitFor("empty slot listed") { preset(slot, R.id.iv_pic) != null }
        nameDialog(preset(slot, R.id.iv_pic)!!, "")
        assertEquals(str(R.string.enter_name), lastToast())
        nameDialog(preset(slot, R.id.iv_pic)!!, "Gate")
        waitFor("preset added") { preset("Gate", R.id.tv_name) != null }
        nameDialog(preset("Gate", R.id.tv_name)!!, "Front gate")
        waitFor("renamed") { server.store.get(ZtRoutes.DEVICES, "ZT0201").getAsJsonArray("_presets")[0].asJsonObject["name"].asString == "Front gate" }
        waitFor("name shown") { preset("Front gate", R.id.iv_pic) != null }
        nextTap()
        preset("Front gate", R.id.iv_pic)!!.performClick()
        val commands = ShadowDev2.camera("ZT0201").ptzCommands
        waitFor("camera went to the preset") { synchronized(commands) { commands.lastOrNull() == "preset 0 1" } }
        // Left (the SDK's code 6) and stop (-1) from the pad, the preset set at slot 1, then gone to.
        assertEquals(listOf("move 6", "move -1", "preset 1 1", "preset 0 1"), synchronized(commands) { commands.toList() })
    }

    /** A second later (the preset list takes one tap a second), taps [opener] and types [name] into the name dialog it opens. */
    private fun nameDialog(opener: View, name: String) {
        nextTap()
        opener.performClick()
        val dialog = shownDialog()!!
        dialog.findViewById<EditText>(R.id.et_device_name).setText(name)
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun nextTap() = ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

    /** Z3: the white light switched on from the live page's quick toggles reaches the camera. */
    @Test
    fun quickToggleSwitchesTheWhiteLight() {
        val activity = playing("ZT0301", "13800130301")
        activity.binding.ivMore.performClick()
        val light = shownDialog()!!.findViewById<CheckableCustomImageTextView>(R.id.op_white_light)
        light.performClick()
        waitFor("white light on") { light.isChecked }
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
