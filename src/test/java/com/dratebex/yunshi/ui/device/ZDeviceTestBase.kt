package com.dratebex.yunshi.ui.device

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.provider.DeviceProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import standin.BackendRoutes
import standin.ZtRoutes

/**
 * A signed-in account with one Z camera (device type 0) on the backend and the Z platform, listed by
 * the app as the home page lists it; screens open as MainViewModel opens them (extra "device" = uid).
 */
abstract class ZDeviceTestBase : AppTestBase() {

    /** Registers the camera (record changed by [setup] before listing) and waits until the app lists it. */
    protected fun zCamera(uid: String, phone: String, setup: JsonObject.() -> Unit = {}): JsonObject {
        // No signature check: the app's keys are its own (other tests may have set keys).
        server.store.remove(ZtRoutes.SETTINGS, "secretKeys")
        signIn(phone)
        val record = ZtRoutes.addDevice(server, uid).apply(setup)
        BackendRoutes.addDevice(server, phone, uid, "Camera $uid", 0)
        App.getInstance().initApp()
        waitFor("device listed") { DeviceProvider.getInstance().getDeviceByUid(uid) != null }
        return record
    }

    protected fun <A : Activity> open(screen: Class<A>, uid: String): A =
        Robolectric.buildActivity(screen, Intent(ApplicationProvider.getApplicationContext(), screen).putExtra("device", uid))
            .setup().get()

    /** What the camera keeps (values set through its relay, read back by getUploadParam). */
    protected fun params(uid: String): JsonObject = server.store.get(ZtRoutes.DEVICES, uid).getAsJsonObject("_params")

    /** The messages the relay passed to the camera, oldest first ({method, type, data}). */
    protected fun relayed(uid: String): List<JsonObject> = server.requests()
        .filter { it.requestUrl?.encodedPath == "/app/sendMsgCall" && it.requestUrl?.queryParameter("uid") == uid }
        .map { JsonParser.parseString(it.requestUrl!!.queryParameter("msg")).asJsonObject }

    /** waitFor for what takes longer (the camera's firmware upgrade is polled once a second). */
    protected fun waitLong(what: String, condition: () -> Boolean) = waitFor(what, 30_000, condition)

    protected fun waitForSet(uid: String, type: String): JsonObject {
        waitFor("$type sent") { relayed(uid).any { it.get("method").asString == "set" && it.get("type").asString == type } }
        return relayed(uid).last { it.get("method").asString == "set" && it.get("type").asString == type }
    }
}
