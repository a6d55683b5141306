/*
 * Publishes a 4096-byte APK on the server, raises the account's latestVersion and signs in again,
 * then taps version update on the about page. After the update dialog shows, the download service
 * is created and registered for binding by hand, and the start intent that confirm sends is
 * replayed into it. The test then waits for a file of the APK's size under the downloads folder
 * and compares its bytes.
 */
package com.dratebex.yunshi.ui.me

import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import com.dratebex.yunshi.service.DownloadService
import com.dratebex.yunshi.ui.widgets.UpdateDialog
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.BackendRoutes

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class AboutActivityTest : AppTestBase() {

    /** A9: a newer version on the backend offers the update, and the APK downloads. */
    @Test
    fun newerVersionIsOfferedAndDownloaded() {
        // Each byte is its index wrapped to a byte: 0, 1 … 127, -128 … -1, then 0 again at 256.
        // This gives a known body whose length picks out the downloaded file.
        val apk = ByteArray(4096) { it.toByte() }
        BackendRoutes.putFile(server, BackendRoutes.APK_PATH, apk, "application/vnd.android.package-archive")
        val account = signIn("13800138009")
        account.getAsJsonObject("userConfig").addProperty("latestVersion", "3.3.0")
        // The first sign-in ran before latestVersion was raised; this second one comes after the
        // edit.
        signIn("13800138009")
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        tap(activity.window.decorView, str(R.string.version_update))
        waitFor("update dialog") { ShadowDialog.getLatestDialog() is UpdateDialog }
        val app = ApplicationProvider.getApplicationContext<App>()
        val service = Robolectric.buildService(DownloadService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, DownloadService::class.java), service.get().onBind(Intent()))
        shownDialog()!!.requireViewById<View>(R.id.btn_confirm).performClick()
        // The started-service intent is taken from the queue and run through the built service, so
        // onStartCommand executes in the test.
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 1)
        waitFor("apk downloaded") {
            File(activity.getExternalFilesDir(null), "downloads").listFiles()?.any { it.length() == apk.size.toLong() } == true
        }
        assertTrue(requested(BackendRoutes.APK_PATH))
        assertArrayEquals(apk, File(activity.getExternalFilesDir(null), "downloads").listFiles()!!.first { it.length() == apk.size.toLong() }.readBytes())
    }
}
