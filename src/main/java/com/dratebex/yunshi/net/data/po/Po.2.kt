package com.dratebex.yunshi.net.data.po

/**
 * Only code 200 counts as success; 300 and every other code fail.
 */
fun <T> CommonResult<T>.isSuccessful(): Boolean {
    return code == 200
}

fun <T> CommonResult<T>.isLogoutFromOther(): Boolean {
    return code == 300
}
