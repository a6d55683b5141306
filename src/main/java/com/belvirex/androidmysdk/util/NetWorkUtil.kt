/*
 * A shared instance registers one default-network callback. It passes each availability, loss or
 * capability event to every registered listener and then to the single app listener. The same
 * callback updates sNetworkType, so any code can read the current transport. When the app is not
 * in the foreground, the background callback runs before each dispatch. Listeners sit in a
 * copy-on-write list, so they can be added while an event is being dispatched.
 */
package com.belvirex.androidmysdk.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.listener.NetworkChangeListener
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 网络状态：注册系统网络回调，把可用/断开/类型切换分发给监听者；应用在后台时的网络变化另行通知。
 */
class NetWorkUtil private constructor() {

    private val listeners = CopyOnWriteArrayList<NetworkChangeListener>()
    private var appListener: NetworkChangeListener? = null
    private var backgroundListener: (() -> Unit)? = null
    private var registered = false
    private var lastTransport: String? = null

    fun registerNetWorkChange(context: Context) {
        // Stops the system callback from being registered twice. If no ConnectivityManager is
        // found, registered stays false, so a later call can try again.
        if (registered) return
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        registered = true
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                dispatch { it.netAvailable() }
            }

            override fun onLost(network: Network) {
                sNetworkType = "none"
                dispatch { it.netLost() }
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                val transport = transportOf(capabilities)
                sNetworkType = transport
                // Only a switch between two known transports counts as a change: the first report
                // gives false, wifi then mobile gives true, and mobile twice gives false.
                val changed = lastTransport != null && lastTransport != transport
                lastTransport = transport
                dispatch { it.netChange(changed) }
            }
        })
    }

    private fun dispatch(event: (NetworkChangeListener) -> Unit) {
        // Whenever the app is not in the foreground, the background callback runs once per event,
        // before any listener.
        if (!BaseApplication.appInForeground) backgroundListener?.invoke()
        listeners.forEach(event)
        appListener?.let(event)
    }

    fun registerNetworkChangeListener(listener: NetworkChangeListener) {
        // The same listener is not added twice.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    /** 应用层的网络监听，只保留一个 */
    fun setNetWorkListener(listener: NetworkChangeListener?) {
        appListener = listener
    }

    fun setOnBackgroundNetworkChangeListener(listener: () -> Unit) {
        backgroundListener = listener
    }

    companion object {
        private val sInstance by lazy { NetWorkUtil() }

        /** 当前网络类型：wifi、mobile、ethernet、none */
        @JvmStatic
        var sNetworkType: String = "none"

        @JvmStatic
        fun getInstance(): NetWorkUtil = sInstance

        /**
         * The transports are checked in this order, so a network with both Wi-Fi and cellular
         * transport is reported as wifi.
         */
        private fun transportOf(c: NetworkCapabilities): String = when {
            c.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            c.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            c.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }

        @JvmStatic
        fun checkNetworkAvailable(): Boolean {
            val cm = BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            val caps = cm.getNetworkCapabilities(cm.activeNetwork ?: return false) ?: return false
            // Checks only the INTERNET capability of the active network; no active network or no
            // capabilities gives false.
            return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        @JvmStatic
        fun isNetworkAvailable(): Boolean = checkNetworkAvailable()

        /** 本机第一个非回环 IPv4 地址 */
        @JvmStatic
        fun getLocalMachineIP(): String = try {
            // Scans interfaces and addresses in enumeration order; any exception, or no match,
            // gives the empty string.
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
