/*
 * Implements IScanService by handing each call to the HMS ScanUtil helpers or to RemoteView.
 * bindRemoteView registers the callbacks that are given, creates the view immediately, and then
 * mirrors the owner's lifecycle onto the view through an observer, so callers need not forward
 * those events themselves. The result getters read parcelables from the Intent with the typed API
 * on Android 13 and later, and with the deprecated untyped one below that.
 */
package com.belvirex.qrcode

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.hmsscankit.WriterException
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions

class ScanService : IScanService {

    override fun bindRemoteView(
        owner: LifecycleOwner,
        remoteView: RemoteView,
        savedInstanceState: Bundle?,
        onResultCallback: OnResultCallback?,
        onLightVisibleCallBack: OnLightVisibleCallBack?
    ): RemoteView {
        // Only non-null callbacks are set, so passing null leaves any callback already on the view
        // untouched.
        onLightVisibleCallBack?.let { remoteView.setOnLightVisibleCallback(it) }
        onResultCallback?.let { remoteView.setOnResultCallback(it) }
        // The observer below does not override onCreate, so this is the view's only onCreate call.
        // If the owner is already started or resumed, adding the observer replays onStart and
        // onResume to it.
        remoteView.onCreate(savedInstanceState)
        // Forward the owner's lifecycle events to the RemoteView
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) { remoteView.onStart() }
            override fun onResume(owner: LifecycleOwner) { remoteView.onResume() }
            override fun onPause(owner: LifecycleOwner) { remoteView.onPause() }
            override fun onStop(owner: LifecycleOwner) { remoteView.onStop() }
            override fun onDestroy(owner: LifecycleOwner) { remoteView.onDestroy() }
        })
        // Returns the same instance that was passed in, which allows call chaining.
        return remoteView
    }

    override fun buildBitmap(
        content: String,
        scanType: Int,
        width: Int,
        height: Int,
        options: HmsBuildBitmapOption?
    ): Bitmap {
        return try {
            if (options == null) {
                ScanUtil.buildBitmap(content, scanType, width, height, null)
            } else {
                ScanUtil.buildBitmap(content, scanType, width, height, options)
            }
        } catch (e: WriterException) {
            // A WriterException is rethrown as an unchecked IllegalArgumentException, and the
            // original is kept as its cause.
            throw IllegalArgumentException("ScanKit buildBitmap 参数错误: ${e.message}", e)
        }
    }

    override fun decodeWithBitmap(
        activity: Activity,
        bitmap: Bitmap,
        options: HmsScanAnalyzerOptions
    ): Array<HmsScan> {
        return ScanUtil.decodeWithBitmap(activity, bitmap, options)
    }

    override fun getResult(data: Intent?): HmsScan? {
        if (data == null) return null
        // The extra key is fixed as "SCAN_RESULT". A missing extra gives null on both API paths.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data.getParcelableExtra("SCAN_RESULT", HmsScan::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getParcelableExtra<HmsScan>("SCAN_RESULT")
        }
    }

    override fun getResultArray(data: Intent?, extraKey: String): Array<HmsScan>? {
        if (data == null) return null
        // The elvis return makes a missing extra give null. That is distinct from an empty array,
        // which is returned when the extra exists but holds no HmsScan.
        val arr: Array<out Parcelable> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data.getParcelableArrayExtra(extraKey, HmsScan::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getParcelableArrayExtra(extraKey)
        } ?: return null

        // Entries that are not HmsScan are dropped. For example, three parcelables of which two
        // are HmsScan give a two-element result.
        val list = ArrayList<HmsScan>()
        for (i in arr.indices) {
            val p = arr[i]
            if (p is HmsScan) list.add(p)
        }
        return list.toTypedArray()
    }

    override fun startScan(
        activity: Activity,
        requestCode: Int,
        options: HmsScanAnalyzerOptions
    ) {
        // The result is delivered back to the activity under requestCode, and getResult reads it
        // from the returned Intent.
        ScanUtil.startScan(activity, requestCode, options)
    }
}
