/*
 * Callback interface that receives an IntelligentInstallProgressResp through getResultData.
 */
package com.belvirex.androidmysdk.setting.globalListener.bean

interface IntelligentInstallProgressListener {
    fun getResultData(bean: IntelligentInstallProgressResp)
}
