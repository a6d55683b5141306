/*
 * Callback interface whose one method receives a ModifySecurityPasswordResp carrying
 * security_password.
 */
package com.belvirex.androidmysdk.setting.bean.setting.safety

interface ModifySecurityPasswordListener {
    fun getResultData(bean:ModifySecurityPasswordResp)
}
