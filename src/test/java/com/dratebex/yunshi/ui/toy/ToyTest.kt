/*
 * Robolectric tests of the toy screens: Wi-Fi provisioning over BLE in ToyWifiConfigActivity, the
 * status and mood-diary pages, and the manage page with its pairing code and unbind. Each test
 * signs a phone number in through AppTestBase and sets up what the screen needs. The provisioning
 * tests make a ToyBleStandIn advertise; the other tests seed server.store through BackendRoutes.
 * Each test then opens the screen with open() and waits on the view model's state or on the
 * server's store. Before opening the provisioning page, the Bluetooth adapter is switched on and
 * App.initApp runs.
 */
package com.dratebex.yunshi.ui.toy

import android.app.Activity
import android.bluetooth.BluetoothManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendRoutes
import standin.ToyBleStandIn

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class ToyTest : AppTestBase() {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** Opens the screen through its start(), from the screen before it. */
    private fun <T : Activity> open(cls: Class<T>, start: (Activity) -> Unit): T {
        // A plain Activity is built only to receive the intent that start() fires. The screen is
        // then built from that intent, so the extras start() puts in reach it as they would in the
        // app.
        val before = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(before)
        return Robolectric.buildActivity(cls, shadowOf(before).nextStartedActivity).setup().get()
    }

    /** T1: the toy found over BLE lists the networks it sees, takes the Wi-Fi and is bound to the account. */
    @Test
    fun toyGetsWifiOverBleAndIsBound() {
        val phone = "13800138501"
        signIn(phone)
        App.getInstance().initApp()
        // Android's BLE scanning needs an enabled adapter, so the shadow adapter is switched on
        // before the toy advertises.
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        // The toy advertises under the same name later passed to ToyWifiConfigActivity.start. Its
        // serial TOY0501 is the key that the bound device is looked up under in server.store.
        val toy = ToyBleStandIn(app, "00:11:22:33:05:01", "ASK-AiJL_72(BLE)", "TOY0501", "Home", "password1")
        toy.advertise()
        val activity = open(ToyWifiConfigActivity::class.java) { ToyWifiConfigActivity.start(it, "ASK-AiJL_72(BLE)") }
        val vm = activity.vm
        // READY is the step at which the networks the toy reported are in uiState, so the list and
        // the selection are checked only after it.
        waitFor("toy's networks") { vm.uiState.step == ToyProvisionStep.READY }
        // Home comes first and is preselected. Neighbour is a second network the toy reports
        // beside the one it was given.
        assertEquals(listOf("Home", "Neighbour"), vm.uiState.availableWifiList.map { it.ssid })
        assertEquals("Home", vm.uiState.selectedSsid)

        // The password and the start go straight through the uiState handlers here, not through
        // the views; the next test types into the page itself.
        vm.uiState.onPasswordChanged("password1")
        vm.uiState.onStartProvisionClick()
        // Binding is seen on the server side: a DEVICES record under the toy's serial, owned by
        // the signed-in phone, with device_type 200.
        waitFor("bound") { server.store.get(BackendRoutes.DEVICES, "TOY0501") != null }
        assertTrue(toy.online)
        assertEquals(phone, server.store.get(BackendRoutes.DEVICES, "TOY0501").get("_owner").asString)
        assertEquals(200, server.store.get(BackendRoutes.DEVICES, "TOY0501").get("device_type").asInt)
    }

    /** T1: a Wi-Fi password with a space inside, typed key by key in the page's field, reaches the toy as typed. */
    @Test
    fun passwordWithASpaceReachesTheToyAsTyped() {
        signIn("13800138504")
        App.getInstance().initApp()
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        // The space sits inside the password. The test passes only once toy.online turns true
        // after the password was typed key by key into the field.
        val password = "pass word1"
        val toy = ToyBleStandIn(app, "00:11:22:33:05:04", "ASK-AiJL_72(BLE)", "TOY0504", "Home", password)
        toy.advertise()
        val activity = open(ToyWifiConfigActivity::class.java) { ToyWifiConfigActivity.start(it, "ASK-AiJL_72(BLE)") }
        waitFor("toy's networks") { activity.vm.uiState.step == ToyProvisionStep.READY }
        val screen = activity.window.decorView
        typePassword(screen, password)
        // typePassword, tap and str are AppTestBase helpers that act on the page's views, so this
        // path covers the text field and the start button too.
        tap(screen, str(R.string.toy_provision_start))
        waitFor("toy joined the router") { toy.online }
    }

    /** T2: the toy's page shows what the toy reports and its mood diary, the "心情晴雨表" one first. */
    @Test
    fun toyStatusAndMoodDiary() {
        val phone = "13800138502"
        signIn(phone)
        // The device and its toy record exist before the page opens, so the page's first fetch
        // finds it online with battery 80.
        BackendRoutes.addDevice(server, phone, "TOY0502", "Bear", 200)
        BackendRoutes.putToy(server, "TOY0502", true, 80, "1.2.0")
        // There are two diary entries of different kinds. The detail page shows only the 心情晴雨表
        // one, while the mood-diary page lists both with the later entry first.
        BackendRoutes.addToyDiary(server, "TOY0502", "心情晴雨表", "Sunny all day", "2025-01-02 20:00:00")
        BackendRoutes.addToyDiary(server, "TOY0502", "今日日记", "Played with blocks", "2025-01-03 20:00:00")
        val detail = open(ToyDetailActivity::class.java) { ToyDetailActivity.start(it, "TOY0502", "Bear", false, "--") }
        // loading turning false marks the end of the page's first fetch; the state is read only
        // after that.
        waitFor("toy status") { !detail.vm.getState().loading }
        detail.vm.getState().run {
            assertTrue(online)
            // Battery is held as a String in the state, so 80 is compared as text.
            assertEquals("80", battery)
            assertEquals("Sunny all day", diary)
        }
        // The mood-diary page is opened with its own start(), not by tapping through the detail
        // page.
        val diary = open(ToyMoodDiaryActivity::class.java) { ToyMoodDiaryActivity.start(it, "TOY0502", "Bear", true, "80") }
        waitFor("mood diary") { !diary.vm.getState().loading }
        assertEquals(listOf("Played with blocks", "Sunny all day"), diary.vm.getState().diaryEntries.map { it.diary_content })
    }

    /** T3: managing the toy shows its firmware and the NetEase pairing code; unbinding, confirmed in its dialog, removes it and goes home. */
    @Test
    fun toyQrCodeAndUnbind() {
        val phone = "13800138503"
        signIn(phone)
        BackendRoutes.addDevice(server, phone, "TOY0503", "Bear", 200)
        BackendRoutes.putToy(server, "TOY0503", true, 60, "1.3.0")
        val activity = open(ToyDeviceManageActivity::class.java) { ToyDeviceManageActivity.start(it, "TOY0503", "Bear", true, "60") }
        val vm = activity.vm
        waitFor("toy info") { !vm.state.loading }
        assertEquals("1.3.0", vm.state.version)

        val screen = activity.window.decorView
        // The pairing code is fetched only after this tap. It must equal the _neteaseCode that the
        // server stored for the toy.
        tap(screen, app.getString(R.string.toy_netease_bind))
        waitFor("pairing code") { vm.state.qrCodeUrl != null }
        assertEquals(server.store.get(BackendRoutes.TOYS, "TOY0503").get("_neteaseCode").asString, vm.state.qrCodeUrl)
        waitFor("code shown") { shownDialog()?.let { shows(it, app.getString(R.string.toy_netease_qrcode_hint)) } == true }
        // The code dialog is closed first; the next shownDialog() is then the unbind confirmation.
        tap(shownDialog()!!, app.getString(R.string.close))

        tap(screen, app.getString(R.string.toy_unbind_action))
        tap(shownDialog()!!, app.getString(R.string.confirm))
        // Success means two things: the app-level started activity is MainActivity, and the toy's
        // DEVICES record is gone from the server.
        waitFor("home") { shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        assertNull(server.store.get(BackendRoutes.DEVICES, "TOY0503"))
    }
}
