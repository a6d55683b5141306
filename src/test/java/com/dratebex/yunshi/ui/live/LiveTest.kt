/*
 * Robolectric tests of the live-selling screens, each reached from the Me tab of MainActivity
 * after a sign-in that carries a role flag. The streamer test reads the pusher's shadow through
 * the activity's private mLivePusher field and compares the view model's session with the
 * backend's "current" record. The operator test drives the product picker dialog and the price and
 * stock fields, then answers the album pick with a result. It checks the backend's "operator"
 * session and the removal request path.
 */
package com.dratebex.yunshi.ui.live

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.main.MainActivity
import com.google.android.material.tabs.TabLayout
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
        // The role flag is set on the userConfig returned by the first sign-in, and only the
        // second sign-in is expected to carry it, which is why signIn runs twice.
        signIn(phone).getAsJsonObject("userConfig").addProperty(role, 1)
        signIn(phone)
    }

    /** Opens the entry titled [title] on the Me tab of the main screen, as the user does. */
    private fun <T : Activity> openFromMe(title: Int, cls: Class<T>): T {
        App.getInstance().initApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The Me tab is taken as the last tab: with four tabs, this is index 3.
        main.findViewById<TabLayout>(R.id.tabLayout).run { getTabAt(tabCount - 1)!!.view.performClick() }
        tap(main.window.decorView, app.getString(title))
        // Drains the queue of started activities until an intent for cls turns up, skipping any
        // others the main screen started. If the queue empties first, first() throws
        // NoSuchElementException.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == cls.name }
        // The captured intent is used so the page gets the extras the app sent.
        return Robolectric.buildActivity(cls, started).setup().get()
    }

    /**
     * Reflection on the field name mLivePusher: renaming that field breaks this lookup.
     */
    private fun LiveStreamerMainActivity.pusher(): Any =
        LiveStreamerMainActivity::class.java.getDeclaredField("mLivePusher").apply { isAccessible = true }.get(this)

    /** L1: the streamer starts and ends a live sale; the licence server refused the licence. */
    @Test
    fun streamerStartsAndEndsLive() {
        signInAs("13800138701", "isLiveStreamer")
        // Both permissions are granted up front because the test later expects the pusher to have
        // opened camera and microphone.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val activity = openFromMe(R.string.live_streamer_center, LiveStreamerMainActivity::class.java)
        activity.binding.btnAction.performClick()
        // Going live is judged by the action button's label switching to end_live_stream.
        waitFor("live") { activity.binding.btnAction.text == app.getString(R.string.end_live_stream) }
        val pusher = Shadow.extract<ShadowV2TXLivePusherImpl>(activity.pusher())
        assertTrue(pusher.camera && pusher.microphone)
        assertNull("licence refused: nothing is pushed", pusher.pushUrl)
        activity.binding.tvRightBtn.performClick()
        assertFalse(activity.isFinishing)
        // The session id held by the view model must match the one the backend stores as
        // "current".
        assertEquals(activity.vm.liveSessionId.value, server.store.get(BackendRoutes.LIVE, "current").get("liveSessionId").asString)
        activity.binding.btnAction.performClick()
        // Ending the live sale clears the view model's id; the backend's "current" record must
        // then be gone too.
        waitFor("ended") { activity.vm.liveSessionId.value == null }
        assertNull(server.store.get(BackendRoutes.LIVE, "current"))
    }

    /** L2: from the Me tab, the operator finds a product in the picker, lists it with a typed price and stock,
     *  uploads the cover picked from the album, then unlists it. */
    @Test
    fun operatorShelfAndCover() {
        signInAs("13800138702", "isLiveOperator")
        // SKU 7701 is asserted after listing. The texts "1990" and "50" are how the price and
        // stock fields are found below before they are overwritten.
        BackendRoutes.addProduct(server, 77, "Tea cup", 7701, "Blue", 1990, 50)
        val activity = openFromMe(R.string.live_operator_center, LiveOperatorMainActivity::class.java)
        val screen = activity.window.decorView
        tap(screen, app.getString(R.string.live_products))
        val picker = shownDialog()!!
        // The picker's search field is found by its empty text.
        type(picker, "", "Tea")
        tap(picker, "Search")
        tap(picker, "Tea cup")
        // Fields are located by their current text, so 1990 becomes 990 and 50 becomes 20,
        // matching the livePrice 990.0 and liveStock 20 asserted below.
        type(screen, "1990", "990")
        type(screen, "50", "20")
        tap(screen, app.getString(R.string.list_product))
        waitFor("listed") { server.store.get(BackendRoutes.LIVE, "operator")?.has("skuId") == true }
        val session = server.store.get(BackendRoutes.LIVE, "operator")
        assertEquals(7701, session.get("skuId").asInt)
        assertEquals(990.0, session.get("livePrice").asDouble, 0.0)
        assertEquals(20, session.get("liveStock").asInt)

        tap(screen, app.getString(R.string.live_cover))
        // A three-byte file stands for the album picture; only its upload and resulting URL are
        // checked, not its content.
        val cover = File(app.cacheDir, "cover.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The album pick is answered by returning RESULT_OK with the file's Uri for the intent the
        // activity started for a result.
        shadowOf(activity).run { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(cover))) }
        // The cover counts as uploaded once the backend's coverImageUrl is set and equals the one
        // in the view model.
        waitFor("cover") { server.store.get(BackendRoutes.LIVE, "operator").get("coverImageUrl")?.asString.let { it != null && it == activity.vm.liveSessionInfo.coverImageUrl } }

        tap(screen, app.getString(R.string.unlist_product))
        waitFor("unlisted") { !server.store.get(BackendRoutes.LIVE, "operator").has("skuId") }
        // Unlisting must also reach the backend's removal path for SKU 7701.
        assertTrue(requested("/live-b/remove_live_product/7701"))
    }
}
