/*
 * Holds a nullable cluster ID and MQTT URL, both defaulting to null, serializable.
 */
package com.belvirex.service.device

import java.io.Serializable

data class UserMqttInfoBean(
    var clusterId: String? = null,
    var mqttUrl: String? = null,
) : Serializable
