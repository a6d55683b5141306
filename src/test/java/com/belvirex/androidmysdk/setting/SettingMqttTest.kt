package com.belvirex.androidmysdk.setting

import android.app.Application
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
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.mqttlibrary.DeviceMqttBean
import com.belvirex.mqttlibrary.MqttBasicHelp
import com.belvirex.mqttlibrary.MqttClientType
import com.belvirex.mqttlibrary.MqttConnectCallback
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Q settings over MQTT as the app calls MYSettingInterface, answered by a camera on the broker. */
@RunWith(AndroidJUnit4::class)
class SettingMqttTest {
    private val deviceId = "QCAM-1"
    private lateinit var camera: MqttClient
    private lateinit var settings: MYSettingInterface
    private val failCmds = mutableSetOf<Int>()
    private val presets = JSONArray()

    @Before
    fun connect() {
        val url = StandInServer.start().mqttUrl()
        camera = MqttClient(url, "camera-$deviceId", MemoryPersistence()).apply { connect() }
        camera.subscribe("qaiot/mqtt/$deviceId") { _, message -> answer(JSONObject(String(message.payload))) }
        MYApplication(ApplicationProvider.getApplicationContext<Application>())
        if (!MqttBasicHelp.isConnected(url, MqttClientType.DEVICE)) {
            val connected = LinkedBlockingQueue<Boolean>()
            LiveServiceFactory.mqttService().initMqtt(
                listOf(DeviceMqttBean(null, url, null, listOf("qaiot/mqtt/user/$deviceId"))), "user-1", "token-1",
                object : MqttConnectCallback {
                    override fun onConnectSuccess() { connected.add(true) }
                    override fun onConnectFailure(exception: Throwable) { connected.add(false) }
                })
            assertEquals(true, await(connected))
        }
        settings = LiveServiceFactory.getSettingService(MYDeviceInfo().apply { this.deviceId = this@SettingMqttTest.deviceId; serverUri = url })
    }

    @After
    fun close() = camera.disconnect()

    /** The camera side: keeps the presets it is given and answers each command on the app's topic. */
    private fun answer(req: JSONObject) {
        val cmd = req.getInt("cmd")
        val reply = JSONObject().put("cmd", cmd).put("status", if (cmd in failCmds) 3 else 0)
        when (cmd) {
            66485 -> presets.put(JSONObject().put("coordinateID", presets.length() + 1).put("name", req.getString("name")))
                .also { reply.put("coordinateID", presets.length()).put("name", req.getString("name")) }
            66486 -> reply.put("ptz_coordinate", presets)
            else -> reply.put("value", req.optInt("value"))
        }
        camera.publish("qaiot/mqtt/user/$deviceId", MqttMessage(reply.toString().toByteArray()))
    }

    private fun <T> await(queue: LinkedBlockingQueue<T>): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            queue.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        throw AssertionError("no answer from the camera")
    }

    private fun detectionSwitch(type: DetectionTypeEnum, value: Int) = LinkedBlockingQueue<Int>().also { result ->
        settings.setDetectionSwitch(value, type, object : SetDetectionSwitchListener {
            override fun getResultData(value: Int) { result.add(value) }
        })
    }

    @Test
    fun detectionSwitchAndPresetsGoThroughTheCamera() {
        assertEquals(1, await(detectionSwitch(DetectionTypeEnum.MOVE, 1)))
        val added = LinkedBlockingQueue<AddPresetResp>()
        settings.addPresetPoint(0, "Door", object : AddPresetListener {
            override fun getResultData(addPresetResp: AddPresetResp) { added.add(addPresetResp) }
        })
        assertEquals(1, await(added).coordinateID)
        val listed = LinkedBlockingQueue<GetPresetResp>()
        settings.getPresetData(object : GetPresetListener {
            override fun getResultData(bean: GetPresetResp) { listed.add(bean) }
        })
        val presets = await(listed)
        assertEquals(0, presets.status)
        assertEquals(listOf(1 to "Door"), presets.ptz_coordinate.map { it.coordinateID to it.name })
    }

    @Test
    fun eachReplyReachesTheListenerOfItsCmdAndAFailureComesAsItsCode() {
        failCmds += 66436
        val person = detectionSwitch(DetectionTypeEnum.HUMAN, 1)
        val motion = detectionSwitch(DetectionTypeEnum.MOVE, 1)
        assertEquals(1, await(motion))
        assertEquals(3, await(person))
    }
}
