package com.dratebex.yunshi

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.dratebex.yunshi.mmkv.model.toUserInfo
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.net.data.bo.User
import android.content.Intent
import com.dratebex.yunshi.net.message.MessageForegroundService
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.BackendRoutes
import standin.StandInServer

/**
 * The app under Robolectric with its hosts pointed at the stand-in server and a network with
 * internet, as on a phone that is online.
 */
abstract class AppTestBase {
    protected val server: StandInServer = StandInServer.start()

    companion object {
        /** Before Robolectric creates the App, whose onCreate already sets up the SDKs with these hosts. */
        @BeforeClass
        @JvmStatic
        fun pointAtStandIns() {
            val server = StandInServer.start()
            System.setProperty("yunshi.backend.url", StandInServer.url(server.backend))
            System.setProperty("z.platform.url", StandInServer.url(server.zt))
            System.setProperty("q.platform.url", StandInServer.url(server.my))
            System.setProperty("yunshi.image.url", StandInServer.url(server.backend))
            System.setProperty("bugly.server.url", StandInServer.url(server.backend) + "bugly/rqd/async")
        }
    }

    @Before
    fun onlineNetwork() {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private val services = mutableListOf<ServiceController<MessageForegroundService>>()

    /** The message service, started as the app starts it once signed in; stopped when the test ends. */
    protected fun startMessageService() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        services += Robolectric.buildService(MessageForegroundService::class.java, Intent(app, MessageForegroundService::class.java))
            .create().startCommand(0, 1)
    }

    /** A service left running would keep taking the app's call events in later tests. */
    @After
    fun stopServices() = services.forEach { it.destroy() }

    /** Signs phone in as LoginViewModel does (code, register, stored user) and returns its account. */
    protected fun signIn(phone: String): JsonObject = runBlocking {
        val repository = App.getInstance().netRepository.get()
        repository.validCodeRequest(phone)
        val code = server.store.get(BackendRoutes.CODES, phone).get("code").asString
        UserRepository.setUser(repository.register(User(phone, code)).data!!.toUserInfo())
        server.store.get(BackendRoutes.ACCOUNTS, phone)
    }

    protected fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    protected fun str(id: Int, vararg args: Any): String =
        ApplicationProvider.getApplicationContext<Context>().getString(id, *args)

    protected fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvToastMessage)?.text?.toString()

    protected fun requested(path: String) = server.requests().any { it.requestUrl?.encodedPath == path }

    /** The window of the dialog on top while it is shown (a View dialog or a Compose Dialog), else null. */
    protected fun shownDialog(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /** Taps, as a finger would, the Compose element (button, row, switch, icon) in [root]'s view tree that shows [text] or is described so. */
    protected fun tap(root: View, text: String) {
        waitFor("\"$text\" on screen") { tappable(root, text) != null }
        tap(tappable(root, text)!!)
    }

    /** Taps, as a finger would, a Compose element found on screen (one without text: an icon, a tile). */
    protected fun tap(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!()
        ShadowLooper.idleMainLooper()
    }

    /** Types [text], as the keyboard would, into the Compose text field in [root]'s view tree that now holds [shown]. */
    protected fun type(root: View, shown: String, text: String) {
        val field = { find(root) { it.config.getOrNull(SemanticsProperties.EditableText)?.text == shown } }
        waitFor("field \"$shown\" on screen") { field() != null }
        field()!!.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        ShadowLooper.idleMainLooper()
    }

    /** Types [text] key by key, as the keyboard would, into the password field in [root]'s view tree: each key goes after what the field then holds. */
    protected fun typePassword(root: View, text: String) = text.forEach { key ->
        val field = find(root) { SemanticsProperties.Password in it.config }!!
        field.config[SemanticsActions.SetText].action!!(field.config[SemanticsProperties.InputText] + AnnotatedString("$key"))
        ShadowLooper.idleMainLooper()
    }

    /** Whether a Compose text in [root]'s view tree contains [text]. */
    protected fun shows(root: View, text: String) =
        find(root) { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(text) } == true } != null

    private fun tappable(view: View, text: String) = find(view) { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null &&
            (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true)
    }

    /**
     * Robolectric never draws, and Compose lays out changed content in the draw pass: [view] is laid
     * out here as a frame would (else rows of a list filled after the first layout are never made).
     */
    protected fun find(view: View, match: (SemanticsNode) -> Boolean): SemanticsNode? = when {
        view is ViewRootForTest -> nodes(view.apply { measureAndLayoutForTest() }.semanticsOwner.rootSemanticsNode).firstOrNull(match)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    protected fun nodes(node: SemanticsNode): Sequence<SemanticsNode> =
        sequenceOf(node) + node.children.asSequence().flatMap { nodes(it) }
}
