/*
 * Walks one wakeup session through its whole life: global init, createSession with a callback, a
 * wakeup request, a status query and destroy. Every callback becomes a string on a blocking queue.
 * Each expected event is polled in order with a 5 s limit, so an event that is missing or out of
 * order fails the comparison.
 */
package com.belvirex.wakeup

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvirex.wakeup.callback.QaWakeupCallback
import com.belvirex.wakeup.config.QaWakeupConfig
import com.belvirex.wakeup.config.QaWakeupInitConfig
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Q1 wakes a sleeping camera before live view (RtcWakeUpHelper): session, request, status. */
@RunWith(AndroidJUnit4::class)
class JaWakeupTest {
    @Test
    fun wakesASleepingCameraThroughASession() {
        // The test expects 0 from globalInit, from sendWakeupRequest and from destroySession.
        assertEquals(0, JaWakeup.globalInit(QaWakeupInitConfig("certs", "logs", QaLogLevel.ALL)))
        val events = LinkedBlockingQueue<String>()
        val handle = JaWakeup.createSession(
            QaWakeupConfig("UID-1", "pwd", listOf("127.0.0.1")),
            object : QaWakeupCallback {
                override fun onReady(handle: Int) { events.add("ready") }
                override fun onWakeupStatus(handle: Int, status: Int) { events.add("status $status") }
                override fun onError(handle: Int, error: Int, message: String) { events.add("error $error") }
                override fun onDeviceStatus(handle: Int, deviceStatus: Int) { events.add("device $deviceStatus") }
            })
        // A positive handle names the session in every later call.
        assertTrue(handle > 0)
        assertEquals("ready", events.poll(5, TimeUnit.SECONDS))
        // The device is reported as sleeping before any request is sent.
        assertEquals("device ${QaDeviceStatus.SLEEPING}", events.poll(5, TimeUnit.SECONDS))
        assertEquals(0, JaWakeup.sendWakeupRequest(handle))
        assertEquals("status ${QaWakeupStatus.WAKING}", events.poll(5, TimeUnit.SECONDS))
        assertEquals("status ${QaWakeupStatus.SUCCESS}", events.poll(5, TimeUnit.SECONDS))
        assertEquals("device ${QaDeviceStatus.WAKEUP}", events.poll(5, TimeUnit.SECONDS))
        assertEquals(QaWakeupStatus.SUCCESS, JaWakeup.queryWakeupStatus(handle))
        assertEquals(0, JaWakeup.destroySession(handle))
        // After destroySession the handle is no longer accepted, and a request on it returns -1.
        assertEquals(-1, JaWakeup.sendWakeupRequest(handle))
    }
}
