/*
 * Stops an OkHttp call before it is sent when the device has no active network that claims
 * internet access. In that case it throws NoNetworkException; otherwise it passes the request on
 * unchanged.
 */
package com.dratebex.yunshi.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import okhttp3.Interceptor
import okhttp3.Response

class NetworkStatusInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isNetworkAvailable()) {
            throw NoNetworkException("网络不可用，请检查网络连接")
        }
        return chain.proceed(chain.request())
    }

    /**
     * Returns false when there is no active network or its capabilities cannot be read.
     * NET_CAPABILITY_INTERNET means the network says it reaches the internet, not that this has
     * been validated.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: Network = connectivityManager.activeNetwork ?: return false
        val capabilities: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(activeNetwork)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    }
}
