package com.dratebex.yunshi.ui.device

import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.device.QiaoAnCamera.Companion.await
import com.tutk.IOTC.Camera
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The QiaoAn (type 100) camera screens, each opened as the app opens it, against the stand-ins. */
@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class QiaoAnScreensTest {
    private lateinit var camera: QiaoAnCamera

    @Before
    fun setUp() {
        camera = QiaoAnCamera().setUp()
    }

    @After
    fun tearDown() = camera.tearDown()

    /** The text of the last toast (ToastProvider shows its own layout). */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvToastMessage)?.text?.toString()

    @Test
    fun q1LiveViewAndSnapshot() {
        val page = camera.opened(QiaoAnDevicePlayActivity::class.java) { camera.main().onItemClickGoToDevicePlay(camera.model) }
        await("live stream") { Camera.IOTYPE_USER_IPCAM_START in camera.tutk.requests }
        page.get().findViewById<android.view.View>(R.id.iv_device_play_capture).performClick()
        await("snapshot") { toast() != null }
        assertEquals(App.instance.getString(R.string.snapshot_saved), toast())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun standIns() = QiaoAnCamera.useStandIns()
    }
}
