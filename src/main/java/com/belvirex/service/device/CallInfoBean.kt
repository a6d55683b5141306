/*
 * Holds one device's call-service record as a serializable data class with mutable, nullable
 * fields.
 */
package com.belvirex.service.device

import java.io.Serializable

/**
 * leftCallCount defaults to 0, while every other field defaults to null.
 */
data class CallInfoBean(
        var deviceId: String? = null,
        var phoneNo: String? = null,
        var isCyclepay: String? = null,
        var isClaim: String? = null,
        var status: String? = null,
        var callPhoneSwitch: String? = null,
        var beginTimeStr: String? = null,
        var endTimeStr: String? = null,
        var phoneListStr: String? = null,
        var leftCallCount: Int? = 0,
        var expiredTime: String? = null
) : Serializable
