package com.pelvatix.library_core.manager.cloud

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IIntArrayListCallback
import java.util.concurrent.LinkedBlockingQueue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import standin.ZtRoutes

/** The cloud calendar (Z6/Z7): the days of a month with cloud recordings, only for a subscribed camera. */
@RunWith(AndroidJUnit4::class)
class CloudManagerTest {
    private val server = StandInServer.start()
    private val sdk = ZtAppSdk.getInstance()
    private val answers = LinkedBlockingQueue<String>()

    private fun next(): String {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            answers.poll()?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        throw AssertionError("no answer")
    }

    @Test
    fun monthRecordsNeedACloudSubscription() {
        sdk.initialize(ApplicationProvider.getApplicationContext(), StandInServer.url(server.zt),
            "visioncloud", "3.2.0", "1", "Yunshi", "", "trans-key", "alarm-key", "cloud-key")
        val device = ZtRoutes.addDevice(server, "ZT-CLOUD-1")
        device.add("_cloudRecords", JsonObject().apply {
            add("20250103", JsonObject())
            add("20250117", JsonObject())
            add("20250201", JsonObject())
        })
        val days = object : IIntArrayListCallback {
            override fun onSuccess(value: ArrayList<Int>) { answers.add("days $value") }
            override fun onError(code: Int, msg: String?) { answers.add("error $code") }
        }
        // as the cloud playback page asks (DeviceCloudPlayActivity)
        val cloudHost = device.get("cloudHost").asString
        sdk.cloudManager.getCloudMonthRecord(cloudHost, "ZT-CLOUD-1", "202501", "1007", "YOUR_CLOUD_SECRET", days)
        assertEquals("error 1001", next()) // not subscribed

        device.addProperty("isCloud", 1)
        sdk.cloudManager.getCloudMonthRecord(cloudHost, "ZT-CLOUD-1", "202501", "1007", "YOUR_CLOUD_SECRET", days)
        assertEquals("days [3, 17]", next())
    }
}
