package com.dratebex.yunshi.ui.me

import android.net.Uri
import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        val vm = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get().vm
        vm.onContentValueChanged(TextFieldValue("The live view freezes"))
        vm.onPhoneValueChanged(TextFieldValue("13800138008"))
        vm.onPictureSelected(listOf(Uri.fromFile(shot)))
        vm.submitFeedback()
        waitFor("feedback stored") { server.store.table(BackendRoutes.FEEDBACK).values.any { it.get("phone").asString == "13800138008" } }
        val sent = server.store.table(BackendRoutes.FEEDBACK).values.first { it.get("phone").asString == "13800138008" }
        assertEquals("The live view freezes", sent.get("content").asString)
        assertEquals(1, sent.getAsJsonArray("images").size())
    }
}
