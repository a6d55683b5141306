/*
 * Signs in, writes an 8×8 PNG into the cache, fills the feedback text and contact fields, adds the
 * picture through the add tile and submits. The image picker is answered by returning the file's
 * URI as the result of the activity the tile started. The server's feedback table is then searched
 * by phone, and the entry must hold the typed text and exactly one image.
 */
package com.dratebex.yunshi.ui.me

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendRoutes

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class FeedBackViewModelTest : AppTestBase() {

    /** A8: feedback text, contact and a screenshot reach the backend. */
    @Test
    fun feedbackWithScreenshotIsSubmitted() {
        signIn("13800138008")
        val app = ApplicationProvider.getApplicationContext<App>()
        val shot = File(app.cacheDir, "shot.png")
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, shot.outputStream())
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        val screen = activity.window.decorView
        // type targets the field whose text equals its second argument, so each call fills the
        // next field that is still empty.
        type(screen, "", "The live view freezes")
        type(screen, "", "13800138008")
        // The add tile: the one clickable in the row of pictures (an icon without text).
        val pictures = find(screen) { it.config.contains(SemanticsActions.ScrollToIndex) }!!
        // nodes yields the row's descendants; the first one with a click action is taken as the
        // add tile.
        tap(nodes(pictures).first { it.config.contains(SemanticsActions.OnClick) })
        shadowOf(activity).run { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(shot))) }
        tap(screen, str(R.string.submit))
        waitFor("feedback stored") { server.store.table(BackendRoutes.FEEDBACK).values.any { it.get("phone").asString == "13800138008" } }
        val sent = server.store.table(BackendRoutes.FEEDBACK).values.first { it.get("phone").asString == "13800138008" }
        assertEquals("The live view freezes", sent.get("content").asString)
        assertEquals(1, sent.getAsJsonArray("images").size())
    }
}
