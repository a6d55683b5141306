/*
 * Runs one round trip over MQTT against the server's broker. It starts QCameraStandIn for a fresh
 * device id, then connects to the device's user topic, or only subscribes if a DEVICE client for
 * that broker URL is already connected. It then publishes JSON commands on qaiot/mqtt/{deviceId}
 * and reads the camera's answers from the user topic. Answers reach the test through a global
 * message callback that filters by topic and feeds a blocking queue. The app's callback is
 * captured when the instance is built and put back after each test.
 */
package com.belvirex.mqttlibrary

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvirex.androidmysdk.MYApplication
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.QCameraStandIn
import standin.StandInServer

/**
 * A setting command published as SettingMqttImpl publishes it (qaiot/mqtt/{deviceId}), through the
 * MQTT library and the broker, answered by the camera on the device's user topic.
 */
@RunWith(AndroidJUnit4::class)
class QCameraMqttTest {
    /**
     * The server whose mqttUrl() is the broker address for every connect, subscribe and publish
     * below.
     */
    private val server = StandInServer.start()
    /**
     * The nanoTime suffix gives each run its own device id, and so its own topics. Messages for
     * devices from earlier runs on a reused connection then fail the topic check in the message
     * callback.
     */
    private val deviceId = "QM-${System.nanoTime()}"
    /**
     * Parsed answers from the user topic, added by the message callback and taken one at a time by
     * command.
     */
    private val replies = LinkedBlockingQueue<JSONObject>()
    /** The app's own message callback (the settings' listeners hang on it), given back when the test ends. */
    private val appCallback = MqttBasicHelp.globalMessageCallback

    /**
     * Puts back the callback captured at construction, so the callback this test installs does not
     * stay global for later tests.
     */
    @After
    fun restoreMessageCallback() = MqttBasicHelp.setGlobalMessageCallback(appCallback)

    /**
     * Polls up to 500 times for 20 ms each (about 10 s) and returns the first element. Later
     * elements stay queued. It throws AssertionError("no answer") if nothing arrives.
     */
    private fun <T> await(queue: LinkedBlockingQueue<T>): T {
        repeat(500) {
            // Robolectric runs main-thread work only when the looper is idled. Without this,
            // callbacks posted to the main thread would never fill the queue.
            shadowOf(Looper.getMainLooper()).idle()
            queue.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        throw AssertionError("no answer")
    }

    /**
     * Answers are matched by arrival order, not by cmd, so each command must produce exactly one
     * answer before the next is sent.
     */
    private fun command(json: String): JSONObject {
        // Publishes over the DEVICE client with no publish callback; the next queued answer is
        // taken as this command's reply.
        MqttImpl.publishMessage(json, "qaiot/mqtt/$deviceId", server.mqttUrl(), null, MqttClientType.DEVICE)
        return await(replies)
    }

    @Test
    fun aSettingIsAnsweredByTheCameraAndReadBackAsLastWritten() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The SDK application object is built on the Robolectric application before any MQTT call;
        // the instance itself is not kept.
        MYApplication(app)
        // The phone is online (Robolectric's active network has no internet capability by default).
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        QCameraStandIn.start(server, deviceId)
        // Receives true on connect or subscribe success, or the Throwable on failure. In the
        // failure case the assertion below shows the exception as the actual value.
        val connected = LinkedBlockingQueue<Any>()
        // One broker entry: a null first argument, the broker URL, an SSL socket factory from
        // FactoryUtil, and a list holding only the device's user topic.
        val bean = DeviceMqttBean(null, server.mqttUrl(), FactoryUtil.getSSLSocketFactory("c1", false), listOf("qaiot/mqtt/user/$deviceId"))
        // Installed before connecting, so no answer published on the user topic can arrive without
        // a listener.
        MqttImpl.setMessageCallback(object : MqttMessageCallback {
            override fun onConnectionLost(serverUri: String, type: MqttClientType, cause: Throwable?) {}
            override fun onMessageReceived(topic: String, message: String, type: MqttClientType) {
                if (topic == "qaiot/mqtt/user/$deviceId") replies.add(JSONObject(message))
            }
        })
        val callback = object : MqttConnectCallback {
            override fun onConnectSuccess() { connected.add(true) }
            override fun onConnectFailure(exception: Throwable) { connected.add(exception) }
        }
        // A DEVICE client to this URL can still be connected from an earlier test in the same
        // process. In that case only the new device's topic is subscribed, and initMqtt is not
        // called again.
        if (MqttImpl.isConnected(server.mqttUrl(), MqttClientType.DEVICE)) {
            MqttImpl.subscribeToTopic("qaiot/mqtt/user/$deviceId", server.mqttUrl(), object : MqttSubscribeCallback {
                override fun onSubscribeSuccess() { connected.add(true) }
                override fun onSubscribeFailure(exception: Throwable) { connected.add(exception) }
            }, MqttClientType.DEVICE)
        } else {
            // Connects as user u1 with token-1; the outcome arrives through callback.
            MqttImpl.initMqtt(listOf(bean), "u1", "token-1", callback)
        }
        assertEquals(true, await(connected))

        // Writing value 1 must be acknowledged with the same cmd, status 0 and the written value
        // echoed.
        val set = command("""{"cmd":66436,"value":1}""")
        assertEquals(66436, set.getInt("cmd"))
        assertEquals(0, set.getInt("status"))
        assertEquals(1, set.getInt("value"))
        // A command without a value reads the setting back, and it must return the 1 just written.
        assertEquals(1, command("""{"cmd":66436}""").getInt("value"))
    }
}
