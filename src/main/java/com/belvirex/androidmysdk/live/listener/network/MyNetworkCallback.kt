/*
 * Receives ConnectivityManager network events and only logs them. When a network becomes available
 * it looks up that network's capabilities to report Wi-Fi or cellular. It logs capability changes
 * only when they include internet access, and it logs when a network is lost.
 */
package com.belvirex.androidmysdk.live.listener.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils

class MyNetworkCallback(private var mConnectivityManager: ConnectivityManager) : ConnectivityManager.NetworkCallback(){

    private val TAG = LogConstant.getConnectTAGName(MyNetworkCallback::class.simpleName)


    override fun onAvailable(network: Network) {
        super.onAvailable(network)

        LogUtils.d("NetworkCallback", "Network is available")

        val networkCapabilities = mConnectivityManager.getNetworkCapabilities(network)

        // getNetworkCapabilities can return null for a network that is already gone, and then no
        // transport is logged. Wi-Fi is tested first and returns, so a network with both
        // transports is logged as Wi-Fi only.
        networkCapabilities?.let {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                LogUtils.i(TAG, "切换到Wi-Fi")
                return
            }

            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                LogUtils.i(TAG, "切换到移动网络")
            }
        }


    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, capabilities)
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            LogUtils.d(TAG, "网络能力发生变化,例如从 Wi-Fi 切换到移动网络")
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        LogUtils.e(TAG, "网络断开")
    }


}
