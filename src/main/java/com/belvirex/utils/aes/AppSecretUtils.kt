package com.belvirex.utils.aes

/**
 * 内置配置（默认域名设置、备用域名文件地址前缀）的解密入口。
 *
 * Those constants stay encrypted: the app secret that decodes them is not part of this tree, so
 * nothing can be decoded here and decrypt gives an empty string. The hosts then come from the
 * settings instead (the external server URLs that PublicService.initialize hands to the network
 * service).
 */
object AppSecretUtils {

    @JvmStatic
    fun decrypt(data: String): String {
        return ""
    }
}
