package com.belvirex.cloudmedia.api

/**
 * 封面获取回调。
 */
interface CloudCoverListener {

    /**
     * 成功回传图片字节。
     * @param plainImageBytes 图片字节（未加密的封面不读取，为 null）
     * @param isEncrypted 是否经历了解密
     * @param url 图片 URL
     */
    fun onSuccess(plainImageBytes: ByteArray?, isEncrypted: Boolean, url: String)

    /**
     * 失败回调，包含错误码与描述。
     */
    fun onError(error: CloudMediaError)
}
