package com.dratebex.yunshi.ui.language

import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.mmkv.config.UserConfig
import com.dratebex.yunshi.ui.language.logic.Language
import com.dratebex.yunshi.ui.markdown.MarkdownActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class LanguageActivityTest : AppTestBase() {

    /** A14: choosing English is kept and applied to the app; back closes the page. */
    @Test
    fun englishIsKeptAndApplied() {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val state = activity.vm.languagePageState
        state.onLanguageClick(Language.English)
        assertEquals("en", UserConfig.getInstance().currentLanguage)
        assertEquals(Language.English, activity.vm.languagePageState.currentLanguage)
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        activity.vm.languagePageState.onBackBtnClick()
        waitFor("closed") { activity.isFinishing }
    }

    /** A14: the markdown page shows the document its "contentType" extra names (privacy, terms; Chinese, English). */
    @Test
    fun markdownPageShowsEachDocument() {
        listOf("我们只收集", "We collect only", "使用本应用", "By using this app").forEachIndexed { i, text ->
            val intent = Intent(ApplicationProvider.getApplicationContext(), MarkdownActivity::class.java).putExtra("contentType", i + 1)
            val page = Robolectric.buildActivity(MarkdownActivity::class.java, intent).setup().get()
            waitFor("document ${i + 1}") { shows(page.window.decorView, text) }
        }
    }
}
