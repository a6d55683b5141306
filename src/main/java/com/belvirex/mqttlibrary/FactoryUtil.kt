package com.belvirex.mqttlibrary

import com.belvirex.sdk.logger.LogUtils
import javax.net.ssl.SSLSocketFactory

/**
 * TLS socket factories for the brokers of a cluster, trusting the cluster's CA (see SSLConstant).
 */
object FactoryUtil {
    private const val TAG = "MYSDK-MQTT-FactoryUtil"

    /**
     * Null when SSLConstant was not initialised, the cluster is unknown or its CA can't be read:
     * an ssl:// connection then checks the broker against the system's trusted CAs.
     */
    @JvmStatic
    fun getSSLSocketFactory(clusterId: String?, isLenovoApp: Boolean?): SSLSocketFactory? {
        val application = SSLConstant.application ?: return null
        if (clusterId.isNullOrEmpty()) return null
        return try {
            SSLHandler.getSSLSocket(application, SSLConstant.caPath(clusterId, isLenovoApp == true), "")
        } catch (e: Exception) {
            LogUtils.w(TAG, "no CA for cluster $clusterId: ${e.message}")
            null
        }
    }
}
