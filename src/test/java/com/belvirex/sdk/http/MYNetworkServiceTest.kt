/*
 * Before each test, sets up the HTTP layer against a MockWebServer, with all three
 * ExternalServerUrls pointing at the server's /openapi/ path. The requests themselves go out
 * through RequestUtils.downloadFile. In the CGI case they go through LiveServiceFactory's
 * cgiSettingService, after updateGgiRetrofit points it at the server root. The server records each
 * request, and the tests read it back with takeRequest to check path, headers and body handling.
 */
package com.belvirex.sdk.http

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvirex.androidmysdk.cgi.CgiConstants
import com.belvirex.androidmysdk.cgi.listener.CallCgiResultListener
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.sdk.http.bean.ApiResult
import com.belvirex.sdk.http.bean.ExternalServerUrls
import java.io.File
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The openapi HTTP layer as PublicService sets it up: the external server URL is the base of the
 * main Retrofit, bodies go out unencrypted, and a token-expired answer reaches the token listener.
 */
@RunWith(AndroidJUnit4::class)
class MYNetworkServiceTest {

    /**
     * A new server for each test instance, started in setUp and shut down in tearDown.
     */
    private val server = MockWebServer()
    private lateinit var base: String

    @Before
    fun setUp() {
        server.start()
        // The trailing slash is needed for a Retrofit base URL, so relative paths such as
        // files/list.txt resolve under /openapi/.
        base = server.url("/openapi/").toString()
        // Runs again before every test on the singleton, because each MockWebServer listens on a
        // new port.
        INetworkService.getInstance().initialize(
            ApplicationProvider.getApplicationContext(),
            externalServerUrl = ExternalServerUrls(base, base, base, false)
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun requestsGoToTheExternalUrlUnencrypted() {
        server.enqueue(MockResponse().setBody("firmware-list"))
        // A fresh temporary directory per test, so the file cannot exist before the download
        // writes it.
        val file = File(Files.createTempDirectory("http").toFile(), "list.txt")

        assertEquals(base, INetworkService.getInstance().getMainServerUrl())
        // downloadFile suspends; runBlocking makes the test wait for its Boolean result.
        assertTrue(runBlocking { RequestUtils.downloadFile("files/list.txt", file) })

        val request = server.takeRequest()
        assertEquals("/openapi/files/list.txt", request.path)
        // An absent X-Nonce header is what shows here that the request went out unencrypted.
        assertNull(request.getHeader("X-Nonce"))
        assertEquals("firmware-list", file.readText())
    }

    @Test
    fun tokenExpiredAnswerIsABusinessErrorAndReachesTheTokenListener() {
        // The status is the MockResponse default of 200, so the business error can only come from
        // error_code in the body.
        server.enqueue(MockResponse().setBody("""{"error_code":"E_000_003","error_msg":"token expired"}"""))
        var told = 0
        // Counts listener calls. The idle() below runs any call posted to the main looper before
        // the count is checked.
        INetworkService.getInstance().registerGlobalTokenErrorListener { told++ }
        val file = File(Files.createTempDirectory("http").toFile(), "x")

        // callApi wraps the download and is expected to turn the error body into ApiResult.Error.
        val result = runBlocking { callApi { RequestUtils.downloadFile("v2/user/info", file) } }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(result is ApiResult.Error && result.ifBusinessError && result.code == "E_000_003")
        // Exactly one notification for one expired-token answer.
        assertEquals(1, told)
    }

    /** A device CGI command that answers in plain text hands that text to the listener. */
    @Test
    fun cgiPlainTextAnswerReachesTheListener() {
        server.enqueue(MockResponse().setBody("OK"))
        // Points the CGI Retrofit at the server root. The recorded path below shows the goform
        // path at the root, with the map sent as a query string.
        updateGgiRetrofit(server.url("/").toString())
        val answers = LinkedBlockingQueue<String>()
        LiveServiceFactory.cgiSettingService.callCig(
            CgiConstants.baseUrl + "/goform/getOtherSetttings", mapOf("userid" to "admin"),
            object : CallCgiResultListener {
                override fun onSuccess(result: String) { answers.add(result) }
                override fun onFailure() { answers.add("failure") }
            })
        // poll waits up to 10 s and returns null on timeout, which then fails this comparison.
        assertEquals("OK", answers.poll(10, TimeUnit.SECONDS))
        assertEquals("/goform/getOtherSetttings?userid=admin", server.takeRequest().path)
    }
}
