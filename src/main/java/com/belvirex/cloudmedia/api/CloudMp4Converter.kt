package com.belvirex.cloudmedia.api

import java.io.File

/**
 * 将云视频合并后的 MPEG-TS 封装为 MP4 容器。
 * 由外部实现后通过 [ICloudMediaService.setMp4Converter] 注入。
 */
interface CloudMp4Converter {
    /**
     * Results arrive through the callback. The returned handle only cancels the task or reports
     * whether it is done.
     */
    fun convertTsToMp4(
        inputTs: File,
        outputMp4: File,
        callback: CloudMp4ConvertCallback,
    ): CloudMp4ConvertHandle
}
