/*
 * Its single callback has an empty default body, so implementers may skip overriding it.
 */
package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum

interface MYGetVideoDefinitionListener {
    fun getVideoDefinition(videoDefinitionEnum: MYVideoDefinitionEnum){}
}
