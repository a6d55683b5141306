/*
 * Handles a cover screenshot result. A success with files logs the cover path and sends a device
 * cover event for the uid; anything else only logs the result.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.provider.EventProvider
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener

class CoverScreenshotListener(
    private val coverPath: String,
    private val uid: String
) : MYScreenshotListener() {
    override fun onResult(result: MYScreenShotEnum, files: List<String>?) {
        // SUCCESS with a null or empty file list still counts as failure.
        if (result == MYScreenShotEnum.SUCCESS && files.orEmpty().isNotEmpty()) {
            KLog.e("乔安封面截图成功 --> 封面路径=$coverPath")
            EventProvider.getInstance().sendDeviceCoverEvent(uid)
        } else {
            KLog.e("乔安封面截图失败 result=$result")
        }
    }
}
