/*
 * Callback contract that hands back a DeleteFaceIdsResp, which may be null.
 */
package com.belvirex.androidmysdk.setting.bean.face

interface DeleteFaceIdsListener {
    fun getResultData(data: DeleteFaceIdsResp?)
}
