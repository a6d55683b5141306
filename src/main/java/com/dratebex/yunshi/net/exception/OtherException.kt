package com.dratebex.yunshi.net.exception

class OtherException(code: Int, string: String) : Exception()
