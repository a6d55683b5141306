/*
 * Serializable data holding a device_id with its coordinates, a version string and an integer
 * cameraType.
 */
package com.dratebex.yunshi.net.data.bo

import kotlinx.serialization.Serializable

@Serializable
data class BindDevice(
    val device_id: String,
    val coordinates: String,
    val version: String,
    val cameraType: Int,
)
