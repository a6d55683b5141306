/*
 * Robolectric tests for the language page and the markdown page. The language test taps a
 * language, checks the code saved in UserConfig, then builds a fresh LanguageActivity and waits
 * for its title in that language. The expected title comes from text(), which resolves the string
 * in a fixed locale. The markdown test opens one page per contentType value and waits for a
 * fragment of each document.
 */
package com.dratebex.yunshi.ui.language

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import com.dratebex.yunshi.mmkv.config.UserConfig
import com.dratebex.yunshi.ui.markdown.MarkdownActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class LanguageActivityTest : AppTestBase() {

    /** A14: English tapped on the language page shows the next screen in English; 中文 shows it in Chinese again. */
    @Test
    fun pickedLanguageShowsOnTheNextScreen() {
        val page = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        // The assertion right after the tap expects the choice to be saved in UserConfig before
        // performClick returns.
        tap(page.window.decorView, str(R.string.english))
        assertEquals("en", UserConfig.getInstance().currentLanguage)
        // The check is made on a newly built page, the next screen the user would see, not on the
        // page that was tapped.
        val english = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        waitFor("English title") { shows(english.window.decorView, text(Locale.ENGLISH, R.string.modify_language)) }

        tap(english.window.decorView, str(R.string.chinese))
        assertEquals("zh", UserConfig.getInstance().currentLanguage)
        val chinese = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        waitFor("Chinese title") { shows(chinese.window.decorView, text(Locale.CHINESE, R.string.modify_language)) }
    }

    /**
     * Resolves id in locale regardless of the app's current language, so the expected text stays
     * fixed. For example, text(Locale.CHINESE, R.string.modify_language) gives the Chinese title
     * even while the app is set to English.
     */
    private fun text(locale: Locale, id: Int): String = ApplicationProvider.getApplicationContext<Context>()
        .createConfigurationContext(Configuration().apply { setLocale(locale) }).getString(id)

    /** A14: the markdown page shows the document its "contentType" extra names (privacy, terms; Chinese, English). */
    @Test
    fun markdownPageShowsEachDocument() {
        // Index i is sent as contentType i + 1, so contentType 1 expects "我们只收集" and contentType 4
        // expects "By using this app".
        listOf("我们只收集", "We collect only", "使用本应用", "By using this app").forEachIndexed { i, text ->
            val intent = Intent(ApplicationProvider.getApplicationContext(), MarkdownActivity::class.java).putExtra("contentType", i + 1)
            val page = Robolectric.buildActivity(MarkdownActivity::class.java, intent).setup().get()
            // waitFor is used because the document text may appear only after setup returns.
            waitFor("document ${i + 1}") { shows(page.window.decorView, text) }
        }
    }
}
