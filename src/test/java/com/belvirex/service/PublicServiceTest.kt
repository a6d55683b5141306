/*
 * Exercises PublicService's device, cloud storage and share services against the server. Each test
 * starts with user u1 signed in and a device with a unique id added for u1. Every listener outcome
 * becomes one queue element: the value on success, or "code message" on failure. The result helper
 * idles the main looper while it waits, so a failure shows up as a string where the test expects a
 * value. Data on the server is changed directly through server.store to offer firmware or a
 * claimable package. Switching setUserData between u1 and u2 checks what each user sees.
 */
package com.belvirex.service

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvirex.androidmysdk.MYApplication
import com.belvirex.service.cloudStorage.BindingCloudStoragePackageListener
import com.belvirex.service.cloudStorage.ClaimFreeCloudStorageListener
import com.belvirex.service.cloudStorage.ClaimVasPkgResp
import com.belvirex.service.cloudStorage.GetVasPageListener
import com.belvirex.service.cloudStorage.VasPageResp
import com.belvirex.service.device.CheckFirmwareUpdateListener
import com.belvirex.service.device.DeviceDetailResultListener
import com.belvirex.service.device.DeviceInfo
import com.belvirex.service.device.DeviceInfoDetail
import com.belvirex.service.device.DeviceListData
import com.belvirex.service.device.DeviceListResultListener
import com.belvirex.service.device.FirmwareUpdateInfo
import com.belvirex.service.device.UnbindDeviceListener
import com.belvirex.service.share.DeviceShareListener
import com.belvirex.service.share.ShareOperation
import com.google.gson.JsonObject
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.MyRoutes
import standin.StandInServer

/** PublicService's device, cloud-storage and share calls as the app makes them, against the Q platform stand-in. */
@RunWith(AndroidJUnit4::class)
class PublicServiceTest {
    private val server = StandInServer.start()
    /**
     * A unique id per run, so devices left on the server by earlier tests drop out of the filtered
     * device list.
     */
    private val deviceId = "Q-${System.nanoTime()}"
    /**
     * The process-wide lifecycle owner, passed to the cloud storage calls.
     */
    private val owner = ProcessLifecycleOwner.get()

    /**
     * Runs before each test in this order: set q.platform.url, build the SDK application,
     * initialize PublicService, set u1 with token-1, then add the device for u1 on the server.
     */
    @Before
    fun initialize() {
        System.setProperty("q.platform.url", StandInServer.url(server.my))
        val app = ApplicationProvider.getApplicationContext<Application>()
        MYApplication(app)
        PublicService.initialize(app, "app-1", "zh_CN")
        PublicService.setUserData("u1", "token-1")
        MyRoutes.addDevice(server, deviceId, "u1")
    }

    /** A call's outcome: its value, or "code message" on failure. */
    private fun <T> result(call: (LinkedBlockingQueue<Any>) -> Unit): T {
        // A fresh queue per call, so a late answer from one call cannot be taken by the next.
        val queue = LinkedBlockingQueue<Any>()
        call(queue)
        // Up to 500 polls of 20 ms (about 10 s), idling the main looper first so that listener
        // calls posted to it run.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // The cast is unchecked here. A failure string returned where T is a data class throws
            // ClassCastException only at the caller, for example when .rows is read from
            // DeviceListData.
            queue.poll(20, TimeUnit.MILLISECONDS)?.let { @Suppress("UNCHECKED_CAST") return it as T }
        }
        throw AssertionError("no answer from the platform")
    }

    /**
     * Asks for up to 20 devices with a null first argument and an empty string, then keeps only
     * this test's device. A null rows list counts as empty.
     */
    private fun deviceList(): List<DeviceInfo> = result<DeviceListData> { q ->
        PublicService.deviceInfoService.getDeviceList(null, 20, "", object : DeviceListResultListener {
            override fun onSuccess(data: DeviceListData) { q.add(data) }
            override fun onFailure(code: String, message: String) { q.add("$code $message") }
        })
    }.rows.orEmpty().filter { it.uid == deviceId }

    @Test
    fun deviceListFirmwareAndUnbind() {
        assertEquals("Camera $deviceId", deviceList().single().belvirexDeviceInfo?.nickName)
        // Adds a _firmware entry to the stored device, offering 1.1.0 while the check below
        // reports 1.0.0 as current.
        server.store.get(MyRoutes.DEVICES, deviceId).add("_firmware", JsonObject().apply {
            addProperty("targetVersion", "1.1.0")
            addProperty("url", "http://firmware.example/q.bin")
        })
        val firmware = result<FirmwareUpdateInfo> { q ->
            PublicService.deviceInfoService.checkFirmwareUpdate(null, deviceId, "1.0.0", object : CheckFirmwareUpdateListener {
                override fun onSuccess(info: FirmwareUpdateInfo) { q.add(info) }
                override fun onFailure(code: String, message: String) { q.add("$code $message") }
            })
        }
        assertTrue(firmware.hasNew)
        assertEquals("1.1.0", firmware.targetVersion)
        assertEquals("done", result<String> { q ->
            PublicService.deviceInfoService.unbindDevice(deviceId, object : UnbindDeviceListener {
                override fun onSuccess() { q.add("done") }
                override fun onFailure(code: String, message: String) { q.add("$code $message") }
            })
        })
        // After unbinding, u1's list no longer holds the device.
        assertTrue(deviceList().isEmpty())
    }

    /**
     * Returns the subscribe_id on success (empty if the response is null) or "code message" on
     * failure, hence type Any.
     */
    private fun claim(): Any = result { q ->
        PublicService.cloudStorageService.claimFreeCloudStorage(owner, deviceId, object : ClaimFreeCloudStorageListener {
            override fun onSuccess(message: ClaimVasPkgResp?) { q.add(message?.subscribe_id.orEmpty()) }
            override fun onFailure(code: String, message: String) { q.add("$code $message") }
        })
    }

    private fun bind(subscribeId: String): String = result { q ->
        PublicService.cloudStorageService.bindingCloudStoragePackage(owner, deviceId, subscribeId, object : BindingCloudStoragePackageListener {
            override fun onSuccess() { q.add("bound") }
            override fun onFailure(code: String, message: String) { q.add("$code $message") }
        })
    }

    /**
     * Reads csDisplay from the device detail; this is null if deviceListInfo is missing.
     */
    private fun csDisplay(): String? = result<DeviceInfoDetail> { q ->
        PublicService.deviceInfoService.getDeviceDetail(deviceId, object : DeviceDetailResultListener {
            override fun onSuccess(deviceDetailInfo: DeviceInfoDetail) { q.add(deviceDetailInfo) }
            override fun onFailure(code: String, message: String) { q.add("$code $message") }
        })
    }.deviceListInfo?.csDisplay

    @Test
    fun cloudStorageIsOnlyOpenedWithAPackageThePlatformGave() {
        val page = result<VasPageResp> { q ->
            PublicService.cloudStorageService.getVasPage(owner, deviceId, 1, object : GetVasPageListener {
                // !! throws if the answer holds no response, so a null never reaches the queue.
                override fun onSuccess(vasPageResp: VasPageResp?) { q.add(vasPageResp!!) }
                override fun onFailure(code: String, message: String) { q.add("$code $message") }
            })
        }
        // The page URL must be served by this server.
        assertTrue(page.page_url!!.startsWith(StandInServer.url(server.my)))
        // With nothing claimable, the claim fails, binding a made-up id fails, and cloud storage
        // stays UN_OPEN.
        assertEquals("E_NO_PACKAGE no package to claim", claim())
        assertEquals("E_UNPAID unpaid", bind("made-up"))
        assertEquals("UN_OPEN", csDisplay())

        // Makes sub-1 claimable on the server. That same id then binds and turns csDisplay to
        // OPEN.
        server.store.get(MyRoutes.DEVICES, deviceId).add("_vas", JsonObject().apply { addProperty("claimable", "sub-1") })
        assertEquals("sub-1", claim())
        assertEquals("bound", bind("sub-1"))
        assertEquals("OPEN", csDisplay())
    }

    @Test
    fun aShareGivesTheOtherUserTheDeviceWithItsPermissionsUntilCancelled() {
        // Shares with u2, passing the permission list "[201,205]" as a string. Add and cancel use
        // the same arguments; only operation differs.
        fun share(operation: ShareOperation): String = result { q ->
            PublicService.shareService.deviceShare(null, deviceId, "u2", "[201,205]", operation, object : DeviceShareListener {
                override fun onSuccess() { q.add("ok") }
                override fun onFailure(code: String, message: String) { q.add("$code $message") }
            })
        }
        assertEquals("ok", share(ShareOperation.OWNER_ADD_SHARE))
        assertEquals(true, deviceList().single().sharing)
        // Later calls are made as u2 with token-2.
        PublicService.setUserData("u2", "token-2")
        val shared = deviceList().single()
        // The list sent as a string comes back to u2 as integers, in the same order.
        assertEquals(listOf(201, 205), shared.permissionId)
        assertEquals(2, shared.belvirexDeviceInfo?.relationType)
        // u2 is not the owner, so a share attempt yields the failure string.
        assertEquals("E_NO_PERMISSION only the owner shares the device", share(ShareOperation.OWNER_ADD_SHARE))
        PublicService.setUserData("u1", "token-1")
        // Back as u1 to cancel the share.
        assertEquals("ok", share(ShareOperation.OWNER_CANCEL_SHARE))
        PublicService.setUserData("u2", "token-2")
        // After cancellation, u2 no longer sees the device.
        assertTrue(deviceList().isEmpty())
    }
}
