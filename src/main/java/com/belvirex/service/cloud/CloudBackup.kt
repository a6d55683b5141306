package com.belvirex.service.cloud

import java.io.Serializable

/**
 * 描述：云端id信息
 */
data class CloudBackup(var deviceId: String? = null,
                  var deviceAliasName: String? = null,
                  var csDisplay: String? = null,
                  var binocularLensType: Int? = null
) : Serializable {

}
