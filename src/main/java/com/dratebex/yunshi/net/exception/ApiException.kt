package com.dratebex.yunshi.net.exception

/**
 * The backend answered, but with a code other than success (200) or "logged in elsewhere" (300).
 */
class ApiException(val code: Int, override val message: String?) : Exception(message)
