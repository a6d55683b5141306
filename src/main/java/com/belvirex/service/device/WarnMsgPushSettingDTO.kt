/*
 * Serializable data class holding warning-message push settings: two required integers, an
 * optional image string and seven optional string lists that default to null.
 */
package com.belvirex.service.device

import java.io.Serializable

/**
 * As a data class, its equality, hashCode and copy cover all ten properties, list contents
 * included.
 */
data class WarnMsgPushSettingDTO(
        var pushEnable: Int,
        var msgPushRate: Int,
        var msgPushImage: String? = null,
        var msgPushWeek1: List<String>? = null,
        var msgPushWeek2: List<String>? = null,
        var msgPushWeek3: List<String>? = null,
        var msgPushWeek4: List<String>? = null,
        var msgPushWeek5: List<String>? = null,
        var msgPushWeek6: List<String>? = null,
        var msgPushWeek7: List<String>? = null

) : Serializable
