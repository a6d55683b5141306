package com.belvirex.sdk.http.bean

import java.io.Serializable

/**
 * Live interruption information
 * @param defaultDuration Means the default in this range
 */
data class LiveInterruptionInfo(var defaultDuration: Int? = null, var modelConfigList: List<ModelConfigInfo>?) : Serializable
