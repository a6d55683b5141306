/*
 * Turns CommonResult status codes into checks, with code 200 meaning success and 300 meaning
 * logged out elsewhere, and gives QiaoAn camToken when its token is blank.
 */
package com.dratebex.yunshi.net.data.po

/**
 * 验证code是否正确
 * @return code 是否为 200
 */

inline val <T> CommonResult<T>.isSuccessful
get() = code == 200


/**
 * 验证是否因在其他地方登录而被登出
 * @return code 是否为 300
 */

inline val <T> CommonResult<T>.isLogoutFromOther
get() = code == 300

/**
 * token 为空白时使用 camToken
 */
inline val QiaoAn.resolvedToken: String
    get() = token.ifBlank {
        camToken
    }

/**
 * JvmName keeps this function from clashing on the JVM with the same-named property getter.
 */
@JvmName("isSuccessfulResult")
fun <T> CommonResult<T>.isSuccessful(): Boolean {
    return code == 200
}

@JvmName("isLogoutFromOtherResult")
fun <T> CommonResult<T>.isLogoutFromOther(): Boolean {
    return code == 300
}
