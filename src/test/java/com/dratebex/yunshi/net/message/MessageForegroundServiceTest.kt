/*
 * Checks that a backend alarm pushed over the WebSocket becomes exactly one notification. The test
 * signs in and registers camera ZT0005 with both the Z routes and the backend. It then initialises
 * the app and waits until DeviceProvider has loaded that camera, and only then starts the message
 * service. The alarm is pushed once the socket accepts it, and the notification manager's shadow
 * is polled until a notification carrying the alarm's displayText appears.
 */
package com.dratebex.yunshi.net.message

import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.provider.DeviceProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendRoutes
import standin.ZtRoutes

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class MessageForegroundServiceTest : AppTestBase() {

    /** A5: the service holds the backend's WebSocket open and turns a pushed alarm into a notification. */
    @Test
    fun pushedAlarmBecomesANotification() {
        val phone = "13800138005"
        signIn(phone)
        ZtRoutes.addDevice(server, "ZT0005")
        BackendRoutes.addDevice(server, phone, "ZT0005", "Garage", 0)
        App.getInstance().initApp()
        DeviceProvider.getInstance().requestDeviceList()
        waitFor("device list") { DeviceProvider.getInstance().getCameraDeviceByUid("ZT0005") != null }
        val app = ApplicationProvider.getApplicationContext<App>()
        startMessageService()
        val alarm = """{"deviceId":"ZT0005","flag":"","logTime":1700000000000,"type":1,"displayText":"Motion at the garage"}"""
        // Each poll calls push again, and push returns a value above zero only once a connection
        // took the message, so the alarm is counted as sent only after the service's socket is
        // open.
        waitFor("socket open") { BackendRoutes.push(alarm) > 0 }
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor("alarm notification") {
            manager.allNotifications.any { shadowOf(it).contentText == "Motion at the garage" }
        }
        // Counting the matches, rather than only finding one, also fails if the single pushed
        // alarm is notified twice.
        assertEquals(1, manager.allNotifications.count { shadowOf(it).contentText == "Motion at the garage" })
    }
}
