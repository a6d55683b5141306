/*
 * Serializable claim response holding one nullable subscribe_id string, passed to listeners.
 */
package com.belvirex.service.cloudStorage

import java.io.Serializable

data class ClaimVasPkgResp(var subscribe_id: String? = null):Serializable
