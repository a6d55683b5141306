/*
 * Callback interface whose getResultData method delivers an IntelligentInstallResp to the
 * implementer.
 */
package com.belvirex.androidmysdk.setting.bean.intelligent

interface IntelligentInstallListener {
    fun getResultData(bean: IntelligentInstallResp);
}
