/*
 * Callback interface whose one method receives a SecurityEnhancedSwitchResp carrying
 * security_enhanced_switch.
 */
package com.belvirex.androidmysdk.setting.bean.setting.safety

interface SecurityEnhancedSwitchListener {
    fun getResultData(bean:SecurityEnhancedSwitchResp)
}
