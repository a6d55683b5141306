/*
 * An Exception subclass that carries only a message and adds no behaviour.
 */
package com.belvirex.androidmysdk.live.help

class DisconnectCalledLog(override val message: String) : Exception(message)
