package com.belvirex.service.cloud

import java.io.Serializable

/**
 * 描述：云端备份
 */
data class CloudBackupData(var nextStartRowKey: String? = null,
                      var rows: MutableList<CloudBackup>? = null
) : Serializable {

}
