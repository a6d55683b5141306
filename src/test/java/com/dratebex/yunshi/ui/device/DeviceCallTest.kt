package com.dratebex.yunshi.ui.device

import android.Manifest
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.compose.ui.semantics.SemanticsActions.OnClick
import com.dratebex.yunshi.App
import com.dratebex.yunshi.R
import com.dratebex.yunshi.mmkv.config.OtherConfig
import com.dratebex.yunshi.provider.CallState
import com.dratebex.yunshi.provider.DeviceProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.BackendRoutes
import standin.StandInServer
import standin.ZtRoutes
import standin.nativelib.ShadowDev2

/** Z8-Z11: the camera's alarm messages, calling a screen camera, its incoming call, and whom it calls. */
@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class DeviceCallTest : ZDeviceTestBase() {
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
    }

    private var pendingPage: ActivityController<DeviceCallPendingActivity>? = null

    /** The ringing page listens for call states until destroyed; one left over would hold up later tests' events. */
    @After
    fun closeRingingPage() {
        pendingPage?.destroy()
    }

    /** The message service with its WebSocket open, as the app runs it once signed in. */
    private fun messageService() {
        startMessageService()
        waitFor("socket open") { BackendRoutes.push("""{"type":0}""") > 0 }
    }

    /** The camera rings the phone (the backend's WebSocket type 2) while the app is in the background. */
    private fun incomingCall(uid: String, phone: String): DeviceCallPendingActivity {
        zCamera(uid, phone)
        OtherConfig.getInstance().advanceMessage = true
        messageService()
        BackendRoutes.push("""{"deviceId":"$uid","flag":"start","logTime":1700000000000,"type":2,"displayText":"$uid calls"}""")
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor("call notification") { manager.allNotifications.any { shadowOf(it).contentText == "$uid calls" } }
        val tap = shadowOf(manager.allNotifications.first { shadowOf(it).contentText == "$uid calls" }.contentIntent).savedIntent
        val pending = Robolectric.buildActivity(DeviceCallPendingActivity::class.java, tap).setup().also { pendingPage = it }.get()
        waitFor("caller shown") { pending.vm.state.deviceName == "Camera $uid" }
        return pending
    }

    /** Taps the ringing page's round button: 0 reject, 1 answer (left to right; they carry no text). */
    private fun DeviceCallPendingActivity.tapCallButton(index: Int) {
        val page = find(window.decorView) { true }!!
        tap(nodes(page).filter { OnClick in it.config }.toList()[index])
    }

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /** The alarm list's row (the list's own child) that shows [text]. */
    private fun DeviceMessageActivity.row(text: String): View {
        waitFor("\"$text\" shown") { binding.recyclerView.withText(text) != null }
        var item = binding.recyclerView.withText(text)!!
        while (item.parent != binding.recyclerView) item = item.parent as View
        return item
    }

    /** Z8: the camera's alarms are listed newest first, one is deleted, and another opens its detail. */
    @Test
    fun alarmMessagesAreListedDeletedAndOpened() {
        zCamera("ZT0801", "13800130801")
        val now = System.currentTimeMillis() / 1000
        val image = StandInServer.url(server.backend) + "alarm.jpg"
        BackendRoutes.addAlarm(server, "ZT0801", "Person at the door", image, now - 60, 1)
        val motion = BackendRoutes.addAlarm(server, "ZT0801", "Motion in the yard", image, now, 2)
        val activity = open(DeviceMessageActivity::class.java, "ZT0801")
        waitFor("alarms listed") { activity.adapter.data.map { it.title } == listOf("Motion in the yard", "Person at the door") }
        activity.row("Motion in the yard").performLongClick()
        shownDialog()!!.requireViewById<View>(R.id.btn_confirm).performClick()
        waitFor("alarm deleted") { activity.adapter.data.size == 1 }
        assertTrue(server.store.get(BackendRoutes.ALARMS, motion.toString()) == null)
        activity.row("Person at the door").performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(DeviceMessageDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("Person at the door", detail.getStringExtra(MESSAGE_DETAIL_TITLE))
        assertEquals(image, detail.getStringExtra(MESSAGE_DETAIL_CONTENT))
        Robolectric.buildActivity(DeviceMessageDetailActivity::class.java, detail).setup()
    }

    /** Z9: calling the camera rings it through the platform (no stand-in name on the page), sends it the phone's video and voice; its hang-up ends the call. */
    @Test
    fun outgoingCallReachesTheCameraAndEndsOnItsHangUp() {
        zCamera("ZT0901", "13800130901")
        messageService()
        val activity = open(DeviceCallPlayActivity::class.java, "ZT0901")
        // The page sets no name: no stand-in words stand in for it.
        assertNull(activity.window.decorView.withText(str(R.string.device_name)))
        waitFor("camera rung") { server.store.get(ZtRoutes.CALLS, "ZT0901")?.get("status")?.asInt == 1 }
        waitFor("voice reaches the camera") { ShadowDev2.camera("ZT0901").talkBytes > 0 }
        activity.binding.opLlCallCameraControl.performClick()
        waitLong("video reaches the camera") { ShadowDev2.camera("ZT0901").reverseVideoBytes > 0 }
        BackendRoutes.push("""{"deviceId":"ZT0901","flag":"end","logTime":1700000000000,"type":2,"displayText":""}""")
        waitFor("call ended") { activity.isFinishing }
        waitFor("call state synced") { server.store.get(BackendRoutes.DEVICES, "ZT0901").get("_callStatus")?.asInt == 2 }
    }

    /** Z10: answering the camera's call tells the platform and opens the call screen. */
    @Test
    fun incomingCallIsAnsweredAndOpensTheCall() {
        val pending = incomingCall("ZT1001", "13800131001")
        pending.tapCallButton(1)
        waitFor("answered") { server.store.get(ZtRoutes.CALLS, "ZT1001")?.get("status")?.asInt == 1 }
        waitFor("pending screen closed") { pending.isFinishing }
        val call = shadowOf(app).nextStartedActivity
        assertEquals(DeviceCallPlayActivity::class.java.name, call.component!!.className)
        assertEquals("ZT1001", call.getStringExtra("device"))
    }

    /** Z10 decline: the platform hears "declined", the ringing screen closes and the call state is idle again. */
    @Test
    fun declinedCallIsReportedAndStopsRinging() {
        val pending = incomingCall("ZT1002", "13800131002")
        pending.tapCallButton(0)
        waitFor("declined") { server.store.get(ZtRoutes.CALLS, "ZT1002")?.get("status")?.asInt == 2 }
        waitFor("pending screen closed") { pending.isFinishing }
        // The message service hears the reject on its own coroutine and clears the call.
        waitFor("call cleared") { DeviceProvider.getInstance().callState == CallState.IDLE && DeviceProvider.getInstance().callDeviceUid == "" }
    }

    /** Z11: the owner picks a shared user; the backend then has the camera call that user. */
    @Test
    fun cameraCallsTheChosenSharedUser() {
        BackendRoutes.addAccount(server, "13800131102")
        zCamera("ZT1101", "13800131101")
        BackendRoutes.addShare(server, "ZT1101", "13800131102", "Mum")
        val activity = open(DeviceCallSettingActivity::class.java, "ZT1101")
        val root = activity.window.decorView
        tap(root, str(R.string.got_it))
        tap(root, "Mum")
        tap(root, str(R.string.save_settings))
        val sharee = server.store.get(BackendRoutes.ACCOUNTS, "13800131102").get("userId").asInt
        waitFor("list reloaded") { activity.vm.state.deviceShareList.singleOrNull()?.sharePo?.can_be_called == 1 }
        assertEquals(sharee, server.store.get(BackendRoutes.DEVICES, "ZT1101").get("_notifyUser").asInt)
        assertEquals(0, activity.vm.state.defaultShareUser!!.sharePo.can_be_called)
    }
}
