/*
 * Robolectric tests of ZtAppSdk's platform calls: device listing and detail, firmware upgrade,
 * token use and refresh, relay camera settings and cloud record months. Each test gets a new
 * StandInServer. In @Before the SDK is initialised against the server's zt URL and given a token.
 * Devices are seeded through ZtRoutes, and each callback API is driven through call(), which turns
 * the callback into a returned value or a thrown Failed. failure() captures that Failed so its
 * code can be compared. TRANS_KEY and CLOUD_KEY are given to both the SDK and the server.
 */
package com.pelvatix.library_core

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import com.pelvatix.library_core.callback.IDeviceDetailInfoCallback
import com.pelvatix.library_core.callback.IDeviceListCallback
import com.pelvatix.library_core.callback.IDeviceUpdateInfoCallback
import com.pelvatix.library_core.callback.IDeviceUpdateStatusCallback
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback
import com.pelvatix.library_core.callback.IIntArrayListCallback
import com.pelvatix.library_core.callback.IRefreshTokenCallback
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes
import com.pelvatix.library_core.platform.bean.response.GetDeviceSoftInfoRes
import com.pelvatix.library_core.platform.bean.response.RefreshTokenRes
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes
import com.pelvatix.library_core.utils.CameraModelHelp
import com.pelvatix.library_core.utils.PreferenceManager
import java.util.concurrent.CompletableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import standin.ZtRoutes

/** The Z platform calls as the app makes them through ZtAppSdk, against the stand-in platform and relay. */
@RunWith(AndroidJUnit4::class)
class ZtAppSdkTest {
    /**
     * JUnit creates one instance per test method, so each test starts its own server.
     */
    private val server = StandInServer.start()
    private val sdk = ZtAppSdk.getInstance()

    /** A failed call: the code and message its callback got. */
    private class Failed(val code: Int, message: String?) : Exception("$code $message")

    @Before
    fun initialize() {
        // As App.initZtApp does, with the stand-in's URL in place of the platform host.
        assertEquals(0, sdk.initialize(ApplicationProvider.getApplicationContext(), StandInServer.url(server.zt),
            "visioncloud", "3.2.0", "1", "Yunshi", "", TRANS_KEY, "alarm-key", CLOUD_KEY))
        sdk.userManager.setToken("token-1")
    }

    /** Runs a call and the main looper until its callback answers; a failure throws Failed. */
    private fun <T> call(start: (CompletableFuture<T>) -> Unit): T {
        val result = CompletableFuture<T>()
        start(result)
        // Polls for up to 10 seconds. Each pass idles the main looper so that posted callbacks
        // run, then sleeps 5 ms so other threads can answer.
        val end = System.currentTimeMillis() + 10_000
        while (!result.isDone && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        try {
            // getNow(null) gives null when the deadline passed unanswered, which is reported as no
            // answer.
            return result.getNow(null) ?: throw AssertionError("no answer")
        } catch (e: java.util.concurrent.CompletionException) {
            // A future completed with Failed makes getNow throw CompletionException; its cause is
            // rethrown so that failure() can catch the Failed itself.
            throw e.cause!!
        }
    }

    /**
     * Lists the given UIDs and returns only the records; UIDs the server does not know are left
     * out.
     */
    private fun listByUid(vararg uids: String): ArrayList<GetDeviceListRes.CameraModel> = call<GetDeviceListRes.DeviceListModel> { f ->
        sdk.deviceManagerManager.getDeviceListWithCapabilitySetByUid(arrayListOf(*uids), object : IDeviceListCallback {
            override fun onSuccess(deviceListModel: GetDeviceListRes.DeviceListModel) { f.complete(deviceListModel) }
            override fun onError(code: Int, msg: String?) { f.completeExceptionally(Failed(code, msg)) }
        })
    }.records

    /**
     * Adapts IResultCallback to a Boolean future: success completes it with true, and an error
     * completes it with Failed.
     */
    private fun result(f: CompletableFuture<Boolean>) = object : IResultCallback {
        override fun onSuccess() { f.complete(true) }
        override fun onError(code: Int, msg: String?) { f.completeExceptionally(Failed(code, msg)) }
    }

    private fun soft(uid: String) = call<GetDeviceSoftInfoRes> { f ->
        sdk.upgradeManager.getDeviceSoft(uid, object : IDeviceUpdateInfoCallback {
            override fun onSuccess(info: GetDeviceSoftInfoRes) { f.complete(info) }
            override fun onError(code: Int, msg: String?) { f.completeExceptionally(Failed(code, msg)) }
        })
    }

    /**
     * Returns the Failed the block threw. A block that succeeds becomes an AssertionError, and any
     * other exception passes through.
     */
    private fun failure(block: () -> Unit): Failed = try {
        block(); throw AssertionError("the call succeeded")
    } catch (e: Failed) { e }

    @Test
    fun listsTheAccountsDevicesWithTheirCapabilitiesAndDetails() {
        ZtRoutes.addDevice(server, "ZT-LIST-1")
        // ZT-NOT-REGISTERED is never added, so two UIDs give back one record.
        val models = listByUid("ZT-LIST-1", "ZT-NOT-REGISTERED")
        assertEquals(1, models.size)
        val model = models[0]
        // ddnsHost is the server URL without its trailing slash, so relay calls given
        // model.ddnsHost reach the same server.
        assertEquals(StandInServer.url(server.zt).removeSuffix("/"), model.ddnsHost)
        assertTrue(CameraModelHelp.isSupportCloudStorage(model))
        assertEquals(0, model.isCloud) // not subscribed

        val detail = call<GetDeviceListRes.CameraModel> { f ->
            sdk.deviceManagerManager.getDeviceDetailInfo("ZT-LIST-1", object : IDeviceDetailInfoCallback {
                override fun onSuccess(device: GetDeviceListRes.CameraModel) { f.complete(device) }
                override fun onError(code: Int, msg: String?) { f.completeExceptionally(Failed(code, msg)) }
            })
        }
        assertEquals("Camera ZT-LIST-1", detail.name)
    }

    @Test
    fun upgradesTheFirmwareAndReportsEachStep() {
        // The firmware entry offers 1.1.0 over the listed 1.0.0, so isUpdate is 1 before the
        // upgrade and 0 after it.
        ZtRoutes.addDevice(server, "ZT-FW-1").add("_firmware", JsonObject().apply { addProperty("updateVersion", "1.1.0") })
        val before = soft("ZT-FW-1")
        assertEquals(1, before.isUpdate)
        assertEquals("1.0.0", before.version)
        assertEquals("1.1.0", before.updateVersion)

        call<Boolean> { sdk.upgradeManager.setDeviceUpdate("ZT-FW-1", result(it)) }
        // Six separate status calls follow setDeviceUpdate. The answers must match the list in
        // order, with the last value repeated.
        val steps = (1..6).map {
            call<Int> { f ->
                sdk.upgradeManager.getDeviceUpdateStatus("ZT-FW-1", object : IDeviceUpdateStatusCallback {
                    override fun onSuccess(status: Int) { f.complete(status) }
                    override fun onError(code: Int, msg: String?) { f.completeExceptionally(Failed(code, msg)) }
                })
            }
        }
        assertEquals(listOf(7, 1, 2, 4, 5, 5), steps)
        val after = soft("ZT-FW-1")
        assertEquals("1.1.0", after.version)
        assertEquals(0, after.isUpdate)
    }

    // ---- rules the jobs rest on ----

    @Test
    fun callsCarryTheTokenTheAppGaveOrTheOneARefreshAnswered() {
        ZtRoutes.addDevice(server, "ZT-TOKEN-1")
        // With the token cleared, listing fails with code 401.
        sdk.userManager.setToken("")
        assertEquals(401, failure { listByUid("ZT-TOKEN-1") }.code)

        sdk.userManager.setToken("token-2")
        assertEquals("10000000000", sdk.userManager.localUserInfo.phone)
        val refreshed = call<RefreshTokenRes.RefreshTokenModel> { f ->
            sdk.userManager.refreshToken(object : IRefreshTokenCallback {
                override fun onSuccess(model: RefreshTokenRes.RefreshTokenModel) { f.complete(model) }
                override fun onError(code: Int, msg: String?) { f.completeExceptionally(Failed(code, msg)) }
            })
        }
        // The refreshed token is the old one with -r appended. It is stored in PreferenceManager
        // and sent in the Token header of the next request.
        assertEquals("token-2-r", refreshed.token)
        assertEquals("token-2-r", PreferenceManager.getInstance().token)
        listByUid("ZT-TOKEN-1")
        assertEquals("token-2-r", server.requests().last().getHeader("Token"))
    }

    @Test
    fun relaySettingsAreSignedKeptAndRefusedWhenTheCameraCannotTakeThem() {
        ZtRoutes.setSecretKeys(server, TRANS_KEY, CLOUD_KEY)
        val camera = ZtRoutes.addDevice(server, "ZT-RELAY-1")
        val model = listByUid("ZT-RELAY-1")[0]
        // The manager is built from the listed model, and each relay call takes that model's
        // ddnsHost and uid.
        val control = sdk.getDeviceControlManager(model)

        call<Boolean> { control.switchWhiteLightEnable(model.ddnsHost, model.uid, true, result(it)) }
        val params = call<IpcTransmitForPostRes.DeviceUploadParam> { f ->
            control.getUploadParam(model.uid, arrayOf("white_light"), object : IDeviceUploadParamCallback {
                override fun onSuccess(deviceUploadParam: IpcTransmitForPostRes.DeviceUploadParam) { f.complete(deviceUploadParam) }
                override fun onError(code: Int, msg: String?) { f.completeExceptionally(Failed(code, msg)) }
            })
        }
        // The switch made above is read back through getUploadParam as white_light 1.
        assertEquals(1, params.white_light)

        // With a different transdata key on the SDK side, the switch fails with 10191011. The
        // finally block restores TRANS_KEY so that the checks below use the matching key.
        ZtAppSdk.transDataSecretKey = "another-key"
        try {
            assertEquals(10191011, failure { call<Boolean> { control.switchWhiteLightEnable(model.ddnsHost, model.uid, false, result(it)) } }.code)
        } finally {
            ZtAppSdk.transDataSecretKey = TRANS_KEY
        }
        // State is set directly on the record that addDevice returned. ASLEEP and OFFLINE each
        // give their own error code.
        camera.addProperty("_state", ZtRoutes.ASLEEP)
        assertEquals(10141399, failure { call<Boolean> { control.switchWhiteLightEnable(model.ddnsHost, model.uid, false, result(it)) } }.code)
        camera.addProperty("_state", ZtRoutes.OFFLINE)
        assertEquals(10141337, failure { call<Boolean> { control.switchWhiteLightEnable(model.ddnsHost, model.uid, false, result(it)) } }.code)
    }

    @Test
    fun cloudRecordsNeedASubscription() {
        ZtRoutes.setSecretKeys(server, TRANS_KEY, CLOUD_KEY)
        val camera = ZtRoutes.addDevice(server, "ZT-CLOUD-1")
        // One cloud record is keyed by a day inside the queried month, and the month query answers
        // with that day number, 7.
        camera.add("_cloudRecords", JsonObject().apply { add("2025-03-07", JsonObject()) })
        val monthDays = {
            call<ArrayList<Int>> { f ->
                sdk.cloudManager.getCloudMonthRecord(camera["cloudHost"].asString, "ZT-CLOUD-1", "202503", "1007", null, object : IIntArrayListCallback {
                    override fun onSuccess(value: ArrayList<Int>) { f.complete(value) }
                    override fun onError(code: Int, msg: String?) { f.completeExceptionally(Failed(code, msg)) }
                })
            }
        }
        // Without isCloud the query fails with 1001; after isCloud is set to 1 on the record, the
        // same query succeeds.
        assertEquals(1001, failure { monthDays() }.code)
        camera.addProperty("isCloud", 1)
        assertEquals(listOf(7), monthDays())
    }

    private companion object {
        const val TRANS_KEY = "test-transdata-key"
        const val CLOUD_KEY = "test-cloud-key"
    }
}
