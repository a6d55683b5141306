/*
 * Exception that carries an integer code, readable as a property, alongside its message string.
 */
package com.dratebex.yunshi.net.exception

class OtherException(val code: Int, string: String) : Exception(string)
