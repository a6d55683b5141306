/*
 * Serializable config entry with a nullable code and name, and an integer status that defaults to
 * zero.
 */
package com.belvirex.service.device

import java.io.Serializable

data class UserVasConfigBean(var configCode:String? = null,
                             var configName:String? = null,
                             var status:Int = 0) : Serializable {
    override fun toString(): String =
        "UserVasConfigBean(configCode=$configCode, configName=$configName, status=$status)"
}
