/*
 * Records System.nanoTime stamps for each phase of an OkHttp call, keyed by Call in a concurrent
 * map, so one listener instance can track calls that run at the same time. callStart creates the
 * record only while reporting is enabled and only for methods other than GET and HEAD. Each later
 * event updates a record only if one exists, so skipped calls collect nothing. callEnd and
 * callFailed stamp the end time, remove the record and pass it to HttpRequestReporter.report,
 * which pairs it with the data HttpDataCollectInterceptor stored for the same Call.
 */
package com.belvirex.sdk.http.interceptor

import com.belvirex.sdk.http.HttpConfig
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * 监测okhttp请求各个流程的耗时
 */
class HttpEventListener : EventListener() {

    /**
     * An entry lives from callStart until callEnd or callFailed removes it, so finished calls do
     * not build up in the map.
     */
    private val callTimes: ConcurrentHashMap<Call, HttpTimes> by lazy {
        ConcurrentHashMap()
    }

    @Synchronized
    private fun createCallTime(call: Call): HttpTimes {
        // A record already present for the same Call is replaced by a fresh one, so stamps from an
        // earlier run never mix into the new timings.
        val existCall = callTimes.containsKey(call)
        if (existCall) {
            callTimes.remove(call)
        }
        return HttpTimes().also {
            callTimes[call] = it
        }
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        callTimes[call]?.apply {
            callEndTime = currentTime
        }
        // Reporting is checked again at the end, so a record made before reporting was turned off
        // is dropped instead of sent.
        if (!HttpConfig.enableReportRequest) {
            callTimes.remove(call)
            // A null record reports nothing and only drops the data collected for this call.
            HttpRequestReporter.report(call, null, true)
            return
        }
        HttpRequestReporter.report(call, callTimes.remove(call), true)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        callTimes[call]?.apply {
            callEndTime = currentTime
        }
        if (!HttpConfig.enableReportRequest) {
            callTimes.remove(call)
            // A null record reports nothing and only drops the data collected for this call.
            HttpRequestReporter.report(call, null, false)
            return
        }
        // This is the same hand-off as callEnd, with false marking the call as failed.
        HttpRequestReporter.report(call, callTimes.remove(call), false)
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        if (!HttpConfig.enableReportRequest) return
        val requestMethod = call.request().method
        // 如果是get请求不进行上报
        if (requestMethod.equals("GET",true) || requestMethod.equals("HEAD",true)) {
            return
        }
        createCallTime(call).apply {
            callStartTime = currentTime
        }
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        callTimes[call]?.apply {
            connectEndTime = currentTime
        }
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        // A failed connect still closes the connect interval, so the duration of that attempt is
        // not lost.
        callTimes[call]?.apply {
            connectEndTime = currentTime
        }
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        // Each connectStart overwrites the previous stamp, so when there are several connect
        // attempts, conn_time measures only the last one.
        callTimes[call]?.apply {
            connectStartTime = currentTime
        }
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        callTimes[call]?.apply {
            dnsEndTime = currentTime
        }
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        callTimes[call]?.apply {
            dnsStartTime = currentTime
        }
    }

    @get:Synchronized
    val currentTime: Long
        get() {
            // nanoTime has no fixed origin, so only the difference between two stamps means
            // anything; HttpRequestReporter turns these differences into milliseconds.
            return System.nanoTime()
        }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        callTimes[call]?.apply {
            requestBodyEndTime = currentTime
        }
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        callTimes[call]?.apply {
            requestBodyStartTime = currentTime
        }
    }

    override fun requestFailed(call: Call, ioe: IOException) {
        super.requestFailed(call, ioe)
        // One clock reading serves both stamps, so headers end and body end coincide, and
        // send_time still gets an end point when the request fails part way.
        currentTime.let {currentTime->
            callTimes[call]?.apply {
                requestHeadersEndTime = currentTime
            }
            callTimes[call]?.apply {
                requestBodyEndTime = currentTime
            }
        }
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        callTimes[call]?.apply {
            requestHeadersEndTime = currentTime
        }
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        callTimes[call]?.apply {
            requestHeadersStartTime = currentTime
        }
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        callTimes[call]?.apply {
            responseBodyEndTime = currentTime
        }
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        callTimes[call]?.apply {
            responseBodyStartTime = currentTime
        }
    }

    override fun responseFailed(call: Call, ioe: IOException) {
        super.responseFailed(call, ioe)
        // In the same way, a failed response closes both response stamps at one instant, so
        // trans_time, which ends at responseBodyEndTime, still has an end point.
        currentTime.let {currentTime->
            callTimes[call]?.apply {
                responseHeadersEndTime = currentTime
            }
            callTimes[call]?.apply {
                responseBodyEndTime = currentTime
            }
        }
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        callTimes[call]?.apply {
            responseHeadersEndTime = currentTime
        }
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        callTimes[call]?.apply {
            responseHeadersStartTime = currentTime
        }
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        callTimes[call]?.apply {
            secureConnectEndTime = currentTime
        }
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        callTimes[call]?.apply {
            secureConnectStartTime = currentTime
        }
    }
}
