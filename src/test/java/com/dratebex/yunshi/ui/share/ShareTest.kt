package com.dratebex.yunshi.ui.share

import android.content.Intent
import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.net.data.po.DeviceSharePo
import com.dratebex.yunshi.provider.DeviceProvider
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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
        waitFor("device list") { DeviceProvider.instance.getCameraDeviceByUid(deviceId) != null }
    }

    /** S1: the camera's share list; one who shares it is made the one who gets its calls, then removed. */
    @Test
    fun shareListCallRecipientAndRemove() {
        val wife = "13800138612"
        signIn(wife)
        val owner = "13800138611"
        signIn(owner)
        ZtRoutes.addDevice(server, "ZT0611")
        val camera = BackendRoutes.addDevice(server, owner, "ZT0611", "Door", 0)
        BackendRoutes.addShare(server, "ZT0611", wife, "Wife")
        devicesLoaded("ZT0611")
        val activity = Robolectric.buildActivity(ShareContactActivity::class.java,
            Intent(app, ShareContactActivity::class.java).putExtra("device", "ZT0611")).setup().get()
        val vm = activity.vm
        waitFor("share list") { vm.state.deviceShareList.isNotEmpty() }
        assertEquals(owner, vm.state.defaultShareUser!!.sharePo.phone_number)
        assertEquals(1, vm.state.defaultShareUser!!.sharePo.can_be_called)
        val shared = vm.state.deviceShareList.single()
        assertEquals(wife, shared.sharePo.phone_number)

        shared.onItemClick(shared)
        waitFor("calls go to the wife") { vm.state.deviceShareList.single().sharePo.can_be_called == 1 }
        assertEquals(shared.sharePo.shared_with_user_id, camera.get("_notifyUser").asInt)

        shared.onDeleteClick(shared)
        vm.dialogState.onConfirm()
        waitFor("share removed") { vm.state.deviceShareList.isEmpty() }
        assertTrue(server.store.table(BackendRoutes.SHARES).isEmpty())
        assertEquals(1, vm.state.defaultShareUser!!.sharePo.can_be_called)
    }

    /** S2: a QiaoAn camera is shared with a contact (backend and Q platform), then the contact's name is changed. */
    @Test
    fun qiaoAnCameraSharedWithAContactThenModified() {
        val son = "13800138622"
        signIn(son)
        val owner = "13800138621"
        signIn(owner)
        MyRoutes.addDevice(server, "QC0621", UserRepository.user.qiaoAnUserId)
        BackendRoutes.addDevice(server, owner, "QC0621", "Hall", 100)
        devicesLoaded("QC0621")
        val add = Robolectric.buildActivity(AddShareContactActivity::class.java,
            Intent(app, AddShareContactActivity::class.java).putExtra("device", "QC0621").putExtra("share_user", "")).setup().get()
        add.vm.state.onPhoneValueChanged(TextFieldValue(son))
        add.vm.state.onRemarkValueChanged(TextFieldValue("Son"))
        add.vm.onSubmitBtnClick()
        waitFor("shared") { add.isFinishing }
        val share = server.store.table(BackendRoutes.SHARES).values.single()
        assertEquals(son, share.get("phone_number").asString)
        assertEquals("Son", share.get("remark").asString)
        val virtualNumber = server.store.get(BackendRoutes.ACCOUNTS, son).get("virtual_phone_number").asString
        assertNotNull(server.store.get(MyRoutes.SHARES, "QC0621|$virtualNumber"))

        val po = DeviceSharePo(0, "", "", son, "Son", share.get("share_id").asInt, share.get("shared_with_user_id").asInt)
        val modify = Robolectric.buildActivity(AddShareContactActivity::class.java,
            Intent(app, AddShareContactActivity::class.java).putExtra("device", "QC0621")
                .putExtra("share_user", Json.encodeToString(po))).setup().get()
        modify.vm.state.onRemarkValueChanged(TextFieldValue("Boy"))
        modify.vm.doModifyShareUser()
        waitFor("modified") { modify.isFinishing }
        assertEquals("Boy", share.get("remark").asString)
    }
}
