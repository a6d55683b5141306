package com.dratebex.yunshi

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.ui.login.LoginActivity
import com.dratebex.yunshi.ui.main.MainActivity
import com.dratebex.yunshi.ui.splash.SplashActivity
import java.io.File
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.BackendRoutes
import standin.MyRoutes
import standin.QCameraStandIn
import standin.StandInServer
import standin.ZtRoutes

/**
 * The program's start (README "Start the program"): the stand-ins run, the real App starts under
 * Robolectric with its hosts pointed at them, and its launcher SplashActivity opens. On a fresh
 * install the splash leads to the login screen; the run types a phone number, asks for the code,
 * reads the code the backend stand-in sent and logs in, which opens the main screen with the
 * account's devices. Each screen reached is saved to target/start as NN-name.txt (its texts) and
 * NN-name.png (its picture); requests.txt lists what the stand-ins were asked, hosts.txt every
 * host the run asked to reach (only the stand-ins' loopback ports, else the run fails).
 *
 * Not a test of the normal run (its name does not end in Test): tools/start.sh runs it, with
 * Robolectric's native graphics where Robolectric ships them (robolectric.graphicsMode=NATIVE);
 * elsewhere (Linux on Arm) the picture is a plan of the screen: each view's box and texts.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = App::class, qualifiers = "w360dp-h760dp-xhdpi")
class ProgramStart : AppTestBase() {

    companion object {
        const val PHONE = "13800138000"
        val out = File("target/start")
        val hosts = HostLog()

        /** Runs before Robolectric creates the App (after AppTestBase pointed the settings at the stand-ins). */
        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            ProxySelector.setDefault(hosts)
            out.deleteRecursively()
            out.mkdirs()
        }
    }

    @Test
    fun start() {
        // The account the user logs in to, with one Z camera, one Q camera and one AI toy bound.
        val account = BackendRoutes.addAccount(server, PHONE)
        ZtRoutes.addDevice(server, "ZT0001")
        BackendRoutes.addDevice(server, PHONE, "ZT0001", "Front door", 0)
        MyRoutes.addDevice(server, "QA0001", account.getAsJsonObject("qiaoAn").get("userId").asString)
        QCameraStandIn.start(server, "QA0001")
        BackendRoutes.addDevice(server, PHONE, "QA0001", "Garden", 100)
        BackendRoutes.addDevice(server, PHONE, "TOY0001", "AI toy", 200)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        save(1, "splash", splash)
        waitFor("login screen") { shadowOf(splash).peekNextStartedActivity() != null }
        val toLogin = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        settle()
        save(2, "login", login)
        tap(shownDialog()!!, str(R.string.agree_and_continue))
        val screen = login.window.decorView
        type(screen, "", PHONE)
        tap(screen, str(R.string.get_code))
        waitFor("code sent") { server.store.get(BackendRoutes.CODES, PHONE) != null }
        type(screen, "", server.store.get(BackendRoutes.CODES, PHONE).get("code").asString)
        settle()
        save(3, "login-code", login)
        tap(screen, str(R.string.immediate_login))
        waitFor("main screen") { shadowOf(login).peekNextStartedActivity() != null }
        val toMain = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        assertTrue(UserRepository.user.loginToken.isNotEmpty())

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        val cameras = main.requireViewById<RecyclerView>(R.id.recyclerView)
        val toys = main.requireViewById<RecyclerView>(R.id.recyclerViewToy)
        waitFor("device list") { cameras.adapter?.itemCount == 2 && cameras.childCount == 2 && toys.childCount == 1 }
        settle()
        save(4, "main", main)
        // Not now to the push prompt, then down the list to the toy.
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.btn_cancel).performClick()
        var scroll: View = toys
        while (scroll !is NestedScrollView) scroll = scroll.parent as View
        // The toy row's place in the scroll view's content (not in its own parent).
        val row = toys.getChildAt(0)
        val at = Rect().also { row.getDrawingRect(it); (scroll as ViewGroup).offsetDescendantRectToMyCoords(row, it) }
        scroll.scrollTo(0, at.top)
        settle()
        save(5, "main-toy", main)
        assertTrue("the toy's name on 05-main-toy", File(out, "05-main-toy.txt").readText().contains("AI toy"))

        val platforms = mapOf(server.backend.port to "backend", server.zt.port to "z", server.my.port to "q")
        File(out, "requests.txt").writeText(server.requests().joinToString("\n", postfix = "\n") {
            "${platforms[it.requestUrl?.port]} ${it.method} ${it.requestUrl?.encodedPath}"
        })

        File(out, "hosts.txt").writeText(hosts.seen.sorted().joinToString("\n", postfix = "\n"))
        val fixed = hosts.seen.filter { it.substringBeforeLast(':') !in setOf("127.0.0.1", "localhost") }
        assertTrue("requests to hosts the code names: $fixed", fixed.isEmpty())
    }

    /** Lets the main looper run what the screen posted (layout, Compose frames) for a moment. */
    private fun settle() {
        val end = System.currentTimeMillis() + 500
        waitFor("settle") { System.currentTimeMillis() > end }
    }

    /** Writes the texts of the activity's window and of a dialog on top, and their picture. */
    private fun save(n: Int, name: String, activity: Activity) {
        val base = String.format("%02d-%s", n, name)
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val texts = StringBuilder("screen: ${activity.javaClass.simpleName}\n")
        texts(activity.window.decorView, texts)
        if (dialog != null) {
            texts.append("dialog:\n")
            texts(dialog.window!!.decorView, texts)
        }
        lastToast()?.let { texts.append("toast: ").append(it).append('\n') }
        File(out, "$base.txt").writeText(texts.toString())
        File(out, "$base.png").outputStream().use { picture(activity, dialog).compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: ${activity.javaClass.simpleName} saved as ${File(out, base).path}.txt and .png")
    }

    private fun picture(activity: Activity, dialog: Dialog?): Bitmap {
        if (System.getProperty("robolectric.graphicsMode") != "NATIVE") return plan(activity, dialog)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        if (dialog != null) {
            val top = dialog.window!!.decorView
            val lp = dialog.window!!.attributes
            if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            }
            canvas.save()
            canvas.translate((root.width - top.width) / 2f, (root.height - top.height) / 2f)
            top.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    /** Without native graphics: each shown view's box (its colour if it has one) and texts, in window coordinates. */
    private fun plan(activity: Activity, dialog: Dialog?): Bitmap {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val image = java.awt.image.BufferedImage(root.width, root.height, java.awt.image.BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        g.color = java.awt.Color.WHITE
        g.fillRect(0, 0, root.width, root.height)
        g.font = java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 28)
        plan(root, g)
        dialog?.let { plan(it.window!!.decorView, g) }
        g.dispose()
        val pixels = image.getRGB(0, 0, root.width, root.height, null, 0, root.width)
        bitmap.setPixels(pixels, 0, root.width, 0, 0, root.width, root.height)
        return bitmap
    }

    private fun plan(view: View, g: java.awt.Graphics2D) {
        val r = Rect()
        if (!view.isShown || !view.getGlobalVisibleRect(r)) return
        (view.background as? android.graphics.drawable.ColorDrawable)?.let {
            g.color = java.awt.Color(it.color, true)
            g.fillRect(r.left, r.top, r.width(), r.height())
        }
        g.color = java.awt.Color.LIGHT_GRAY
        g.drawRect(r.left, r.top, r.width(), r.height())
        g.color = java.awt.Color.BLACK
        when {
            view is ViewRootForTest -> plan(view.semanticsOwner.unmergedRootSemanticsNode, g)
            view is TextView -> g.drawString(view.text?.toString().orEmpty().ifEmpty { view.hint?.toString().orEmpty() }, r.left + 4, r.centerY() + 10)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) plan(view.getChildAt(i), g)
    }

    private fun plan(node: SemanticsNode, g: java.awt.Graphics2D) {
        val b = node.boundsInWindow
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            ?: node.config.getOrNull(SemanticsProperties.EditableText)?.text
        if (!text.isNullOrBlank()) g.drawString(text, b.left.toInt() + 4, b.center.y.toInt() + 10)
        node.children.forEach { plan(it, g) }
    }

    /** The texts on screen in a view tree, in drawing order: TextViews and Compose text nodes. */
    private fun texts(view: View, into: StringBuilder) {
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        when {
            view is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode, into)
            view is TextView -> {
                val t = view.text?.toString().orEmpty().ifEmpty { view.hint?.toString().orEmpty() }
                if (t.isNotBlank()) into.append(t.trim()).append('\n')
            }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
    }

    private fun texts(node: SemanticsNode, into: StringBuilder) {
        val c = node.config
        c.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotBlank() }?.let { into.append("[").append(it).append("]\n") }
        c.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) into.append(it.text.trim()).append('\n') }
        node.children.forEach { texts(it, into) }
    }

    /** Notes the host:port of every connection the JVM's HTTP clients and sockets ask to open. */
    class HostLog : ProxySelector() {
        val seen = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
        override fun select(uri: URI): List<Proxy> {
            uri.host?.let { seen.add("$it:${uri.port}") }
            return listOf(Proxy.NO_PROXY)
        }

        override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
    }
}
