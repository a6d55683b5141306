/*
 * Covers the owner's side of camera sharing. The other account signs in first and the owner last,
 * the camera is registered, and the home list loads before a share page opens. One test removes a
 * share through the trash icon and its dialog. It expects the server's share table and the page's
 * list to be empty, with the owner as the default share user. The other test shares under a preset
 * remark, checks both share records, then reopens the page with that share as JSON and renames it.
 */
package com.dratebex.yunshi.ui.share

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.net.data.po.DeviceSharePo
import com.dratebex.yunshi.provider.DeviceProvider
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import standin.BackendRoutes
import standin.MyRoutes
import standin.ZtRoutes

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class ShareTest : AppTestBase() {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** The owner's home list, as the app loads it at start. */
    private fun devicesLoaded(deviceId: String) {
        App.getInstance().initApp()
        // Waits until DeviceProvider returns the camera for the id that the share page is then
        // opened with.
        waitFor("device list") { DeviceProvider.instance.getCameraDeviceByUid(deviceId) != null }
    }

    /** S1: the owner removes the one who shares the camera: the trash icon on its row, then the dialog's Confirm. */
    @Test
    fun sharedContactRemovedThroughTheConfirmation() {
        val wife = "13800138612"
        signIn(wife)
        val owner = "13800138611"
        // Signing the owner in last leaves the owner's session current, while the other account
        // already exists on the server.
        signIn(owner)
        ZtRoutes.addDevice(server, "ZT0611")
        BackendRoutes.addDevice(server, owner, "ZT0611", "Door", 0)
        BackendRoutes.addShare(server, "ZT0611", wife, "Wife")
        devicesLoaded("ZT0611")
        val activity = Robolectric.buildActivity(ShareContactActivity::class.java,
            Intent(app, ShareContactActivity::class.java).putExtra("device", "ZT0611")).setup().get()
        val root = activity.window.decorView
        tap(root, str(R.string.cancel_sharing))
        // The row's icon: the one clickable without text in the list of shared users.
        val list = find(root) { it.config.contains(SemanticsActions.ScrollToIndex) }!!
        // Takes the first clickable without text in the list; with one shared user, that is the
        // user's trash icon.
        tap(nodes(list).first { it.config.contains(SemanticsActions.OnClick) && !it.config.contains(SemanticsProperties.Text) })
        tap(shownDialog()!!, str(R.string.confirm))
        waitFor("share removed") { server.store.table(BackendRoutes.SHARES).isEmpty() && activity.vm.state.deviceShareList.isEmpty() }
        assertEquals(owner, activity.vm.state.defaultShareUser!!.sharePo.phone_number)
    }

    /** S2: a QiaoAn camera is shared under a preset name (6 characters, the remark's limit), then renamed with another. */
    @Test
    fun qiaoAnCameraSharedUnderAPresetNameThenRenamed() {
        val gran = "13800138622"
        signIn(gran)
        val owner = "13800138621"
        signIn(owner)
        // The camera is registered under the owner's qiaoAnUserId, read after the owner's sign-in.
        MyRoutes.addDevice(server, "QC0621", UserRepository.user.qiaoAnUserId)
        BackendRoutes.addDevice(server, owner, "QC0621", "Hall", 100)
        devicesLoaded("QC0621")
        val add = Robolectric.buildActivity(AddShareContactActivity::class.java,
            Intent(app, AddShareContactActivity::class.java).putExtra("device", "QC0621").putExtra("share_user", "")).setup().get()
        tap(add.window.decorView, str(R.string.share_name_grandmother))
        // The account field: the text field still empty once the preset filled the name.
        type(add.window.decorView, "", gran)
        tap(add.window.decorView, str(R.string.confirm))
        // The page finishing is taken as the sign that the share was saved.
        waitFor("shared") { add.isFinishing }
        val share = server.store.table(BackendRoutes.SHARES).values.single()
        assertEquals(gran, share.get("phone_number").asString)
        assertEquals(str(R.string.share_name_grandmother), share.get("remark").asString)
        // The second record's key joins the device id and the virtual number with a bar:
        // QC0621|<virtual number>.
        val virtualNumber = server.store.get(BackendRoutes.ACCOUNTS, gran).get("virtual_phone_number").asString
        assertNotNull(server.store.get(MyRoutes.SHARES, "QC0621|$virtualNumber"))

        // Builds the share that the edit page receives: the phone, the current remark, and the
        // server's share_id and shared_with_user_id, with the remaining fields empty or 0.
        val po = DeviceSharePo(0, "", "", gran, str(R.string.share_name_grandmother), share.get("share_id").asInt, share.get("shared_with_user_id").asInt)
        val modify = Robolectric.buildActivity(AddShareContactActivity::class.java,
            Intent(app, AddShareContactActivity::class.java).putExtra("device", "QC0621")
                .putExtra("share_user", Json.encodeToString(po))).setup().get()
        // Only the preset is tapped; the account is not typed again because the page was opened
        // with the existing share.
        tap(modify.window.decorView, str(R.string.share_name_maternal_grandmother))
        tap(modify.window.decorView, str(R.string.confirm))
        waitFor("renamed") { modify.isFinishing }
        assertEquals(str(R.string.share_name_maternal_grandmother), share.get("remark").asString)
    }
}
