package com.dratebex.yunshi.ui.live

import android.Manifest
import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.ui.main.MeOperateType
import com.dratebex.yunshi.ui.main.MeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import standin.nativelib.ShadowV2TXLivePusherImpl
import standin.BackendRoutes

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class LiveTest : AppTestBase() {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** Signs phone in with the live role flag set by the backend, as the next login hands it over. */
    private fun signInAs(phone: String, role: String) {
        signIn(phone).getAsJsonObject("userConfig").addProperty(role, 1)
        signIn(phone)
    }

    /** Opens the Me tab's entry of that type, as the tab does. */
    private fun <T : Activity> openFromMe(type: MeOperateType, cls: Class<T>): T {
        val me = MeViewModel().apply { init() }
        me.state.meOperateList.single { it.type == type }.run { onItemClick(this) }
        return Robolectric.buildActivity(cls, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun LiveStreamerMainActivity.pusher(): Any =
        LiveStreamerMainActivity::class.java.getDeclaredField("mLivePusher").apply { isAccessible = true }.get(this)

    /** L1: the streamer starts and ends a live sale; the licence server refused the licence. */
    @Test
    fun streamerStartsAndEndsLive() {
        signInAs("13800138701", "isLiveStreamer")
        App.getInstance().initLive()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val activity = openFromMe(MeOperateType.LiveStreamer, LiveStreamerMainActivity::class.java)
        activity.binding.btnAction.performClick()
        waitFor("live") { activity.binding.btnAction.text == app.getString(com.dratebex.yunshi.R.string.end_live_stream) }
        val pusher = Shadow.extract<ShadowV2TXLivePusherImpl>(activity.pusher())
        assertTrue(pusher.camera && pusher.microphone)
        assertNull("licence refused: nothing is pushed", pusher.pushUrl)
        activity.binding.tvRightBtn.performClick()
        assertFalse(activity.isFinishing)
        assertEquals(activity.vm.liveSessionId.value, server.store.get(BackendRoutes.LIVE, "current").get("liveSessionId").asString)
        activity.binding.btnAction.performClick()
        waitFor("ended") { activity.vm.liveSessionId.value == null }
        assertNull(server.store.get(BackendRoutes.LIVE, "current"))
    }

    /** L2: the operator picks a product, puts it on the live shelf, uploads the cover, then takes it off. */
    @Test
    fun operatorShelfAndCover() {
        signInAs("13800138702", "isLiveOperator")
        BackendRoutes.addProduct(server, 77, "Tea cup", 7701, "Blue", 1990, 50)
        val vm = openFromMe(MeOperateType.LiveOperator, LiveOperatorMainActivity::class.java).vm
        vm.searchProducts("Tea")
        waitFor("search") { vm.productList.value.isNotEmpty() }
        vm.selectProduct(vm.productList.value.single())
        waitFor("detail") { vm.selectedProduct.value?.specs?.isNotEmpty() == true }
        vm.updateEditPrice("990")
        vm.updateEditStock("20")
        vm.putProductOnShelf()
        waitFor("listed") { vm.isOnShelf.value }
        val session = server.store.get(BackendRoutes.LIVE, "operator")
        assertEquals(7701, session.get("skuId").asInt)
        assertEquals(990.0, session.get("livePrice").asDouble, 0.0)
        assertEquals(20, session.get("liveStock").asInt)

        val cover = File(app.cacheDir, "cover.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        vm.uploadCover(cover)
        waitFor("cover") { !vm.liveSessionInfo.coverImageUrl.isNullOrEmpty() }
        assertEquals(vm.liveSessionInfo.coverImageUrl, server.store.get(BackendRoutes.LIVE, "operator").get("coverImageUrl").asString)

        vm.pullOffProduct()
        waitFor("unlisted") { !vm.isOnShelf.value }
        assertTrue(requested("/live-b/remove_live_product/7701"))
        assertFalse(server.store.get(BackendRoutes.LIVE, "operator").has("skuId"))
    }
}
