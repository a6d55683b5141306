package com.belvirex.cloudmedia.internal

import com.belvirex.encrypt.model.CloudEncryptionConfig

internal object EncryptionUrlHint {

    /** True when [urlOrFileName] is non-empty and contains the marker string. */
    fun isEncrypted(urlOrFileName: String?): Boolean =
        !urlOrFileName.isNullOrEmpty() && urlOrFileName.contains(CloudEncryptionConfig.ENCRYPT_SUFFIX)
}
