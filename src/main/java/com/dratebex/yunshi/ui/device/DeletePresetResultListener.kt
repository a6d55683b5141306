/*
 * Turns a preset delete response into a finished preset operation with a success or failure
 * message, and reloads presets only after a successful delete.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.R
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetListener
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetResp

class DeletePresetResultListener(
    private val activity: QiaoAnDevicePlayActivity
) : DeletePresetListener {
    override fun getResultData(resp: DeletePresetResp) {
        // Status 0 is success; any other status is failure.
        val ok = resp.status == 0
        activity.finishPresetOperation(
            success = ok,
            message = activity.getString(
                if (ok) R.string.favorite_location_deleted
                else R.string.favorite_location_delete_failed
            )
        )
        if (ok) activity.loadQiaoAnPresets()
    }
}
