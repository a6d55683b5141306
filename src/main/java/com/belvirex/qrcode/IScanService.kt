/*
 * Declares the contract for a scanning helper. It covers generating code bitmaps, decoding codes
 * found in a bitmap, launching the scanning screen, reading its results back from an Intent, and
 * binding an embedded RemoteView to a lifecycle owner.
 */
package com.belvirex.qrcode

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions

interface IScanService {

    fun buildBitmap(
        content: String,
        scanType: Int,
        width: Int,
        height: Int,
        options: HmsBuildBitmapOption? = null
    ): Bitmap

    fun decodeWithBitmap(
        activity: Activity,
        bitmap: Bitmap,
        options: HmsScanAnalyzerOptions
    ): Array<HmsScan>

    /**
     * Both getters accept a null Intent. getResultArray reads from a caller-chosen extra key
     * rather than a fixed one.
     */
    fun getResult(data: Intent?): HmsScan?
    fun getResultArray(data: Intent?, extraKey: String): Array<HmsScan>?

    fun startScan(
        activity: Activity,
        requestCode: Int,
        options: HmsScanAnalyzerOptions = HmsScanAnalyzerOptions.Creator().create()
    )

    /**
     * The saved state and both callbacks default to null, so a view can be bound without any
     * listener.
     */
    fun bindRemoteView(
        owner: LifecycleOwner,
        remoteView: RemoteView,
        savedInstanceState: Bundle? = null,
        onResultCallback: OnResultCallback? = null,
        onLightVisibleCallBack: OnLightVisibleCallBack? = null
    ): RemoteView

}
