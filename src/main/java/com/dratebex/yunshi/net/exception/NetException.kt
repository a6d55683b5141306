package com.dratebex.yunshi.net.exception

/**
 * A failed request as requestFlow hands it to its error block: a code and the message to show.
 */
class NetException(val code: Int, override val message: String?) : Exception(message)
