/*
 * Builds Retrofit services, fetches the server configuration, downloads files and creates JSON
 * request bodies. Each create function takes the Retrofit instance that RetrofitManager holds for
 * one server role. The shared gson instance serializes request bodies, and MYNetworkService also
 * uses it to parse the cached server setting. getServerUrl sends the config request through
 * RxRequestUtils, records the server clock offset, stores network info, notifies the caller and
 * then updates HttpConfig. downloadFile fetches through ServiceFactory and streams the body to
 * disk on the IO dispatcher.
 */
package com.belvirex.sdk.http

import androidx.lifecycle.LifecycleOwner

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.cls.ConfigNetworkInfo
import com.belvirex.sdk.http.api.GenericCloudApiService
import com.belvirex.sdk.http.api.ServerApiService
import com.belvirex.sdk.http.bean.DataResponse
import com.belvirex.sdk.http.bean.GetServerUrlParams
import com.belvirex.sdk.http.bean.IpPointInfo
import com.belvirex.sdk.http.bean.ServerConfig
import com.belvirex.sdk.http.listener.DefaultRequestListener
import com.belvirex.sdk.http.listener.RequestListener
import com.belvirex.sdk.http.misc.LenientNumberTypeAdapterFactory
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.storage.sp.SdkSharedPrefsService

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

object RequestUtils {

    private const val TAG = "RequestUtils"

    // ========== 获取公共 Gson 实例 ==========
    internal val gson: Gson by lazy {
        // Disabling HTML escaping keeps characters such as < and = literal in the JSON output, and
        // the lenient number factory applies to every type this instance parses.
        GsonBuilder()
            .disableHtmlEscaping()
            // 核心：将我们自定义的工厂注册到全局 Gson 的解析中
            .registerTypeAdapterFactory(LenientNumberTypeAdapterFactory())
            .create()
    }

    @JvmStatic
    fun <T> createMainApi(clazz: Class<T>): T {
        return RetrofitManager.mainRetrofit.create(clazz)
    }

    @JvmStatic
    fun <T> createCgiApi(clazz: Class<T>): T {
        return RetrofitManager.cgiRetrofit.create(clazz)
    }

    @JvmStatic
    fun <T> createAdApi(clazz: Class<T>): T {
        return RetrofitManager.adRetrofit.create(clazz)
    }

    @JvmStatic
    fun <T> createNettyApi(clazz: Class<T>): T {
        return RetrofitManager.getNettyRetrofit().create(clazz)
    }

    @JvmStatic
    fun getGenericCloudApi(): GenericCloudApiService {
        return createMainApi(GenericCloudApiService::class.java)
    }


    @JvmStatic
    fun getServerUrl(
        lifecycleOwner: LifecycleOwner?,
        params: GetServerUrlParams,
        requestListener: RequestListener<ServerConfig>?
    ) {
        // The lifecycle owner is passed straight to RxRequestUtils and may be null.
        RxRequestUtils.request(
            lifecycleOwner,
            ServerApiService::class.createMainApi().getServerConfig(params),
            object : DefaultRequestListener<DataResponse<ServerConfig>?>() {
                override fun onError(errorCode: String, message: String?, throwable: Throwable?) {
                    // The two-argument default handler runs first, and then the caller receives
                    // the error together with the throwable.
                    super.onError(errorCode, message)
                    requestListener?.onError(errorCode, message, throwable)
                }

                override fun onSuccess(responseData: DataResponse<ServerConfig>?) {
                    // The timestamp may arrive as a number or a string. A string such as
                    // "1700000000000" is parsed, while a non-numeric string or a missing value
                    // becomes 0, and 0 skips storing the offset.
                    val serverlocaltime: Long = when (val timestamp = responseData?.timestamp) {
                        is Number -> {
                            timestamp.toLong()
                        }

                        is String -> {
                            timestamp.toLongOrNull() ?: 0L
                        }

                        else -> {
                            0L
                        }
                    }
                    if (serverlocaltime > 0) {
                        // Stores server time minus device time in milliseconds. For example, a
                        // server time of 10000 and a device time of 9000 stores 1000, which means
                        // the server is ahead.
                        SdkSharedPrefsService.putLong("server_local_time_diff", (serverlocaltime - System.currentTimeMillis()))
                        LogUtils.d(TAG, (serverlocaltime - System.currentTimeMillis()).toString())
                    }
                    val data = responseData?.data
                    if (data != null) {
                        // The order is network info, then the caller's onSuccess, then
                        // HttpConfig.updateServerInfo, so the listener runs before HttpConfig
                        // holds the new server info.
                        setNetworkInfo(data.ipPointInfo)
                        requestListener?.onSuccess(data)
                        HttpConfig.updateServerInfo(data)
                    } else {
                        // A response without data is reported as an error using the response's
                        // code and message, or empty strings when they or the response are absent.
                        requestListener?.onError(
                            responseData?.errorCode ?: "",
                            responseData?.errorMsg ?: "",
                            null
                        )
                    }
                }
            }
        )
    }

    private fun setNetworkInfo(info: IpPointInfo?) {
        // A null info leaves the existing configNetworkInfo unchanged.
        info ?: return
        BaseApplication.configNetworkInfo =
            ConfigNetworkInfo(
                info.countryCode,
                info.ip,
                info.carrier,
                info.province,
                info.city
            )
    }

    suspend fun downloadFile(url: String?, file: File?): Boolean {
        val response =
            ServiceFactory.createApi(null, ServerApiService::class.java).downloadFile(url ?: "")
        val body = response.body()
        // Returns false on a non-2xx status, an empty body, or when saving the file fails.
        // True means the response succeeded and the body was written to the file.
        if (!response.isSuccessful || body == null) {
            return false
        }
        return saveResponseBodyToFile(body, file)
    }

    suspend fun saveResponseBodyToFile(body: ResponseBody?, dest: File?) =
        withContext(Dispatchers.IO) {
            var input: InputStream? = null
            var output: FileOutputStream? = null
            try {
                input = body?.byteStream()
                output = FileOutputStream(dest)
                val buffer = ByteArray(4096)
                var read: Int
                while (input!!.read(buffer).also { read = it } != -1) {
                    output.write(buffer, 0, read)
                }
                true
            } catch (ignored: Exception) {
                false
            } finally {
                if (body != null) {
                    try {
                        body.close()
                    } catch (ignored: IOException) {
                    }
                }
                try {
                    input?.close()
                    output?.close()
                } catch (ignored: IOException) {
                }
            }
        }

    @JvmStatic
    @JvmOverloads
    fun createRequestBody(params: Any? = null): RequestBody {
        // A String is sent unchanged, and anything else goes through gson. For example, mapOf("a"
        // to 1) becomes {"a":1}, and the default null becomes the JSON literal null.
        val paramString = if (params is String) params else gson.toJson(params)
        return paramString.toRequestBody("application/json".toMediaType())
    }
}
