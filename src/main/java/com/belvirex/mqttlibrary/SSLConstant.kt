package com.belvirex.mqttlibrary

import android.app.Application

/**
 * Where the MQTT brokers' CA certificates are read from: the app's assets, one PEM per cluster
 * under [CA_DIR] (the Lenovo app's clusters under [CA_DIR]/lenovo).
 */
object SSLConstant {
    const val CA_DIR = "mqtt_ca"

    internal var application: Application? = null

    @JvmStatic
    fun initMqttCAPath(application: Application) {
        this.application = application
    }

    internal fun caPath(clusterId: String, isLenovoApp: Boolean): String =
        if (isLenovoApp) "$CA_DIR/lenovo/$clusterId.crt" else "$CA_DIR/$clusterId.crt"
}
