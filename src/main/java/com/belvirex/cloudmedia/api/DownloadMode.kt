package com.belvirex.cloudmedia.api

/** 分片下载方式 */
enum class DownloadMode {
    /** 由 SDK 下载分片 */
    SDK,
    /** App 侧下载，调 [ICloudMediaService.feedTs] 投喂 */
    EXTERNAL,
}
