/*
 * Holds the data HttpDataCollectInterceptor records for each Call until HttpEventListener reports
 * that call's timings. It then sends both together through ClsLogger.tagMain().typeMonitor(). A
 * report is made only when both a stored ReportData and an HttpTimes record exist for the call.
 */
package com.belvirex.sdk.http.interceptor

import com.google.gson.Gson
import com.belvirex.androidmysdk.cls.ClsLogger
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call

object HttpRequestReporter{

    const val TAG = "MYSDK-HttpRequestReporter"

    private val gson: Gson by lazy { Gson() }
    private val requestDataMap: ConcurrentHashMap<Call, ReportData> by lazy {
        ConcurrentHashMap()
    }

    private fun clsReport(httpTimes: HttpTimes, reportData: ReportData, success: Boolean){
        // LinkedHashMap keeps insertion order, so the biz_map JSON lists the intervals in the
        // order they are written below.
        val resli: MutableMap<String, String> = LinkedHashMap()

        // When no connect was started for the call, connectStartTime is still 0, so the wait time
        // runs up to the start of the request headers instead.
        val waitStart = httpTimes.let { if (it.connectStartTime == 0L) it.requestHeadersStartTime else it.connectStartTime }
        resli["wait_time"] = intervalMs(httpTimes.callStartTime, waitStart)
        resli["dns_time"] = intervalMs(httpTimes.dnsStartTime, httpTimes.dnsEndTime)
        resli["conn_time"] = intervalMs(httpTimes.connectStartTime, httpTimes.connectEndTime)
        resli["send_time"] = intervalMs(httpTimes.requestHeadersStartTime, httpTimes.requestBodyEndTime)
        resli["server_time"] =  intervalMs(httpTimes.requestBodyEndTime, httpTimes.responseHeadersStartTime)
        resli["trans_time"] = intervalMs(httpTimes.responseHeadersStartTime, httpTimes.responseBodyEndTime)

        ClsLogger.tagMain().typeMonitor().apply {
            addParam("scene","http_req")
            addParam("method",reportData.url)
            addParam("error_code",reportData.errorCode)
            addParam("error_code",reportData.errorCode)
            addParam("X-Trace-ID",reportData.traceID)
            if(resli.isNotEmpty()){
                addParam("biz_map",gson.toJson(resli))
            }
            reportData.deviceList?.let {
                if(it.isNotEmpty()) addParam("device_list",it)
            }
            reportData.seqNo?.let {
                if(it.isNotEmpty()) addParam("seqno",it)
            }
            addParam("resp_time",intervalMs(httpTimes.callStartTime, httpTimes.callEndTime))
            trace()
        }
    }

    private fun intervalMs(startTimeNano: Long, endTimeNano: Long): String {
        return if (startTimeNano != 0L && endTimeNano != 0L) {
            // A stamp of 0 means that phase never happened, which gives "0.00". For example,
            // 1000000000 to 1012345678 ns is 12345678 / 1000000f, about 12.345678, formatted as
            // "12.35". Locale.US keeps the decimal separator a dot.
            String.format(Locale.US, "%.2f", (endTimeNano - startTimeNano) / 1000000f)
        } else "0.00"
    }

    @Synchronized
    fun recordData(call: Call, reportData: ReportData){
        // A second record for the same Call replaces the first one.
        requestDataMap[call] = reportData
    }

    @Synchronized
    fun report(call: Call, httpTimes: HttpTimes?, success: Boolean) {
        // Removing the entry reports each call at most once and keeps finished calls out of the
        // map, also when there is no timing record to report.
        val rd = requestDataMap.remove(call)
        if (httpTimes == null) return
        if (rd != null) {
            clsReport(httpTimes, rd, success)
        }
    }
}
