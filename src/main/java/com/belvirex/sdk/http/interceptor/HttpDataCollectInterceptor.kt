/*
 * Collects report data for calls other than GET and HEAD while HttpConfig.enableReportRequest is
 * on, and stores it with HttpRequestReporter.recordData under the OkHttp Call. Before proceeding,
 * it copies a JSON request body to read "seqno" and "device_list" from its header map. After the
 * response or a thrown exception, it derives an error code and reads X-Trace-ID. HttpEventListener
 * later passes the call's timings to HttpRequestReporter.report, which pairs them with this
 * record.
 */
package com.belvirex.sdk.http.interceptor

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belvirex.sdk.http.HttpConfig
import com.belvirex.sdk.http.bean.BaseResponse
import com.belvirex.sdk.http.utils.Utils
import com.belvirex.sdk.logger.LogUtils
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.GzipSource

class HttpDataCollectInterceptor:Interceptor {
    // disableHtmlEscaping防止url字符被转义
    private val gson: Gson by lazy { GsonBuilder().disableHtmlEscaping().create() }

    override fun intercept(chain: Interceptor.Chain): Response {
        if(!HttpConfig.enableReportRequest){
            return chain.proceed(chain.request())
        }
        val request = chain.request()
        // 如果是get请求不进行上报
        if (request.method.equals("GET",true) || request.method.equals("HEAD",true)) {
            return chain.proceed(request)
        }
        val call = chain.call()
        val requestUrl:String = request.url.toString()
        val requestBody = request.body
        var header: Map<String, Any>? = null
        if(requestBody != null){
            // A body with no content type is passed through unreported, while a request with no
            // body at all is still reported, with null seqno and device list.
            val contentType = requestBody.contentType() ?: return chain.proceed(request)
            if (contentType.subtype == null || !contentType.subtype.contains("json",true)) {
                // 如果不是json,则直接请求不进行上报
                return chain.proceed(request)
            }
            // The body is copied only when it can be written twice, because writeTo on a one-shot
            // or duplex body would use it up before chain.proceed sends it.
            if (!Utils.bodyHasUnknownEncoding(request.headers) &&
                !requestBody.isOneShot() && !requestBody.isDuplex()
            ) {
                try {
                    val buffer = Buffer()
                    requestBody.writeTo(buffer)
                    val charset = contentType.charset() ?: Charset.forName("utf-8")
                    header = if (Utils.isPlaintext(buffer)) {
                        gson.fromJson(buffer.readString(charset), com.belvirex.sdk.http.bean.ReportData::class.java)?.header
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    LogUtils.e(e.stackTraceToString())
                }
            }
        }
        val seqno = header?.get("seqno") as? String
        // A string is kept as it is, while any other non-null value, such as a list of "a" and
        // "b", is re-serialized to the JSON text ["a","b"].
        val deviceList:String? = when(val tempDeviceList = header?.get("device_list")){
            is String -> tempDeviceList
            null -> null
            else -> gson.toJson(tempDeviceList)
        }

        val response = try {
            chain.proceed(request)
        }catch (e:Exception){
            // A failed call is recorded with the exception message as its error code and no trace
            // id, and the exception is then rethrown unchanged.
            val reportData = ReportData(requestUrl, e.message ?: "", deviceList, seqno, null)
            HttpRequestReporter.recordData(call,reportData)
            throw e
        }

        val traceID = response.header("X-Trace-ID")
        val errorCode = if(response.code == 200 && Utils.hasBody(response)){
            try {
                val responseBody = response.body
                val source = responseBody?.source()
                source?.request(Long.MAX_VALUE) // Buffer the entire body.
                // Only clones of this buffer are read below, so the full body stays in the source
                // for whoever consumes the response afterwards.
                var buffer = source?.buffer

                if (buffer != null && "gzip".equals(response.headers["Content-Encoding"], true)) {
                    buffer = GzipSource(buffer.clone()).use { gzippedResponseBody ->
                        Buffer().also { it.writeAll(gzippedResponseBody) }
                    }
                }
                if(buffer != null && Utils.isPlaintext(buffer)){
                    // 字符集取自响应体的contentType
                    val charset = responseBody?.contentType()?.charset() ?: Charset.forName("utf-8")
                    val resp = gson.fromJson(buffer.clone().readString(charset), BaseResponse::class.java)
                    resp?.errorCode ?: ""
                }else ""
            }catch (e:Exception){
                LogUtils.e(e.stackTraceToString())
                ""
            }
        }else if(response.code != 200) {
            // A non-200 status is reported as its number, so 404 becomes "404"; a 200 with no
            // body, or with a body that cannot be read, gives "".
            response.code.toString()
        }else ""
        val reportData = ReportData(requestUrl, errorCode, deviceList, seqno, traceID)
        HttpRequestReporter.recordData(call,reportData)
        return response
    }
}
