package com.belvirex.encrypt.thumbnails

/**
 * 封面 / 图片 URL 解密请求载体，在 Glide 中作为 model 对象交给 [EncryptedUrlFetcher]。
 *
 * @property imageUrl    待解密的 HTTP 资源 URL（也是 [com.belvirex.encrypt.help.EncryptPathUtils.getPathTime] 的输入）
 * @property deviceId    设备编号
 * @property devicePasswd 设备密码
 */
data class EncryptedUrl(
    val imageUrl: String,
    val deviceId: String,
    val devicePasswd: String
)
