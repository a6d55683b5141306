/*
 * Definition change callback; VideoDefinitionCallback implements it to wrap another instance.
 */
package com.belvirex.androidmysdk.live.listener

interface MYSetVideoDefinitionListener {
    fun onResult(result: Boolean)
}
