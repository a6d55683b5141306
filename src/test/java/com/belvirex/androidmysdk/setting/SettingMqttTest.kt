package com.belvirex.androidmysdk.setting

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvirex.androidmysdk.MYApplication
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetResp
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetResp
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetResp
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.mqttlibrary.DeviceMqttBean
import com.belvirex.mqttlibrary.MqttBasicHelp
import com.belvirex.mqttlibrary.MqttClientType
import com.belvirex.mqttlibrary.MqttConnectCallback
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.QCameraStandIn
import standin.StandInServer

/** Q settings over MQTT as the app calls MYSettingInterface, answered by the camera stand-in. */
@RunWith(AndroidJUnit4::class)
class SettingMqttTest {
    private val deviceId = "QCAM-SET-1"
    private lateinit var settings: MYSettingInterface

    @Before
    fun connect() {
        val server = StandInServer.start()
        val url = server.mqttUrl()
        QCameraStandIn.start(server, deviceId)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The phone is online (Robolectric's active network has no capabilities of its own).
        val net = app.getSystemService(ConnectivityManager::class.java)
        // A fresh capabilities object, holding only the internet capability, is attached to the
        // active network.
        shadowOf(net).setNetworkCapabilities(net.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        MYApplication(app)
        // As QiaoAnMqttSupport joins a device with its reply topic: the session starts with it, or it
        // joins the session already running.
        val bean = DeviceMqttBean(null, url, null, listOf("qaiot/mqtt/user/$deviceId"))
        val mqtt = LiveServiceFactory.mqttService()
        // await throws if neither callback fires. A failure callback yields false, which fails the
        // comparison.
        assertEquals(true, await(connected {
            // If a device session is already connected to this URL, the bean is added to it.
            // Otherwise a new session starts with the bean.
            if (MqttBasicHelp.isConnected(url, MqttClientType.DEVICE)) mqtt.addSingleCluster(bean, it)
            else mqtt.initMqtt(listOf(bean), "user-1", "token-1", it)
        }))
        settings = LiveServiceFactory.getSettingService(MYDeviceInfo().apply { deviceId = this@SettingMqttTest.deviceId; serverUri = url })
    }

    /**
     * Wraps an MQTT call so that success and failure both land in one queue, as true or false.
     */
    private fun connected(call: (MqttConnectCallback) -> Unit) = LinkedBlockingQueue<Boolean>().also { result ->
        call(object : MqttConnectCallback {
            override fun onConnectSuccess() { result.add(true) }
            override fun onConnectFailure(exception: Throwable) { result.add(false) }
        })
    }

    /**
     * Runs up to 500 rounds, each idling the main looper and then waiting 20 ms, about 10 s in
     * all. It returns the first value that arrives, or else fails the test.
     */
    private fun <T> await(queue: LinkedBlockingQueue<T>): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            queue.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        throw AssertionError("no answer from the camera")
    }

    /**
     * Sends the request and returns the queue at once, without waiting, so callers can keep
     * several commands in flight.
     */
    private fun detectionSwitch(type: DetectionTypeEnum, value: Int) = LinkedBlockingQueue<Int>().also { result ->
        settings.setDetectionSwitch(value, type, object : SetDetectionSwitchListener {
            override fun getResultData(value: Int) { result.add(value) }
        })
    }

    @Test
    fun detectionSwitchAndPresetsGoThroughTheCamera() {
        // The listener gets back the value that was sent, here 1 for MOVE.
        assertEquals(1, await(detectionSwitch(DetectionTypeEnum.MOVE, 1)))
        val added = LinkedBlockingQueue<AddPresetResp>()
        settings.addPresetPoint(0, "Door", object : AddPresetListener {
            override fun getResultData(addPresetResp: AddPresetResp) { added.add(addPresetResp) }
        })
        // The returned preset carries the coordinateID used to find it in the listing below.
        val preset = await(added)
        val listed = LinkedBlockingQueue<GetPresetResp>()
        settings.getPresetData(object : GetPresetListener {
            override fun getResultData(bean: GetPresetResp) { listed.add(bean) }
        })
        val presets = await(listed)
        assertEquals(0, presets.status)
        // Status 0 marks a successful listing, and the list must hold the new preset under both
        // its id and its name.
        assertTrue(presets.ptz_coordinate.any { it.coordinateID == preset.coordinateID && it.name == "Door" })
    }

    @Test
    fun eachReplyReachesTheListenerOfItsCmdAndAFailureComesAsFailure() {
        // Both switches are sent before either is awaited. Each listener must still get its own
        // value, 0 for HUMAN and 1 for MOVE, although both replies come back on the same reply
        // topic.
        val person = detectionSwitch(DetectionTypeEnum.HUMAN, 0)
        val motion = detectionSwitch(DetectionTypeEnum.MOVE, 1)
        assertEquals(1, await(motion))
        assertEquals(0, await(person))
        val renamed = LinkedBlockingQueue<ModifyPresetResp>()
        settings.modifyPresetModel(999, "Gate", 0, object : ModifyPresetListener {
            override fun getResultData(bean: ModifyPresetResp) { renamed.add(bean) }
        })
        // Renaming preset 999 is answered with status 1. It reaches the listener as an ordinary
        // reply carrying the failure, not as a timeout.
        assertEquals(1, await(renamed).status)
    }
}
