/*
 * Serializable record mapping a cluster id to its host:port and optional expiry.
 */
package com.belvirex.mqttlibrary.domain

import java.io.Serializable

data class MqttDomainBean(val mongoClusterId: String, var url: String, var expireTime: Long? = null):
    Serializable{

}
