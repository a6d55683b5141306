/*
 * Texture view that draws a camera's video stream through a YUV-to-RGB renderer. attachCamera
 * activates the renderer, arms isCallReady and registers a frame receiver on the camera. The
 * receiver then feeds frames for the matching streamId to the renderer and, on the first one,
 * clears the flag and posts onMonitorReady; detachCamera undoes these steps. The size and capture
 * callbacks are copied to the renderer by their setters.
 */
package com.belvirex.jp2p.camera

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.belvirex.jp2p.RtcCamera
import com.belvirex.jp2p.gles.GLTextureView
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.atomic.AtomicBoolean

class JaVideoMonitor : GLTextureView {
    /**
     * 摄像机对象
     */
    private var camera: RtcCamera? = null
    /**
     * Although lazy, it is created during construction because the constructor passes it to
     * setRenderer.
     */
    internal val yuv2RgbRender by lazy {
        Yuv2RgbTextureRenderOptimize(this)
    }
    var streamId = 0
    var pause = false//是否暂停渲染视频
    var rateMax = 0f
    var timeStamp = 0L
        set(value) {
            // onTimeBack fires on every assignment, and MonitorFrameReceiver assigns on each
            // accepted frame without posting, unlike onMonitorReady.
            field = value
            onTimeBack?.invoke(value)
        }
    var isAbsoluteTimestamp = false //时间戳类型：false 相对时间戳，true 绝对时间戳
    var fakeThreeMode = false
    var monitorType = 0
    var isFullScreen = false //监视控件是否全屏
    /**
     * Atomic because attachCamera sets it while the frame receiver clears it.
     */
    internal val isCallReady by lazy {
        AtomicBoolean(false)
    }//为true时等待首帧画面，首帧到达后回调onMonitorReady
    var isLive = false //是否是直播
    private val frameReceiver by lazy {
        MonitorFrameReceiver(this)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        setRenderer(yuv2RgbRender)
        rateMax = 5f
    }

    var onVideoSizeChange: ((width: Int, height: Int) -> Unit)? = null
        set(value) {
            field = value
            // Keeps the renderer's copy in step, so changing the callback later still reaches it.
            yuv2RgbRender.onVideoSizeChange = value
        }
    var onTimeBack: ((time: Long) -> Unit)? = null
    var onDoubleClick: ((JaVideoMonitor) -> Unit)? = null
    var onScaleChange: ((scale: Float) -> Unit)? = null
    var onMonitorReady: (() -> Unit)? = null
    var onCaptured: ((bitmap: Bitmap) -> Unit)? = null
        set(value) {
            field = value
            yuv2RgbRender.onCaptured = value
        }
    var onZoomAction: ((isFinish: Boolean) -> Unit)? = null
    var onZoomActionMove: ((value: Float) -> Unit)? = null

    fun attachCamera(camera: RtcCamera, streamId: Int) {
        // detachCamera nulls the renderer's copy, so it has to be restored on every attach.
        yuv2RgbRender.onCaptured = onCaptured
        yuv2RgbRender.activate()
        // The flag is armed before the receiver is registered, so the first delivered frame always
        // finds it set and triggers onMonitorReady.
        isCallReady.set(true)
        this.camera = camera
        this.pause = false
        this.streamId = streamId
        if (null != camera) {
            camera.addFrameReceiver(frameReceiver)
        }
    }

    fun detachCamera() {
        // Pausing while the receiver is still registered makes it ignore frames that arrive during
        // teardown; pause is cleared at the end.
        this.pause = true
        isCallReady.set(false)
        yuv2RgbRender.onCaptured = null
        yuv2RgbRender.deactivate()
        camera?.removerFrameReceiver(frameReceiver)
        camera = null
        this.pause = false
    }

    /**
     * 本地抓图
     */
    fun captureBitmap() {
        LogUtils.d(TAG, "captureBitmap start $streamId")
        // Does nothing until the first frame has arrived; the bitmap comes back through
        // onCaptured, not as a return value.
        if (isReady()) {
            LogUtils.d(TAG, "captureBitmap ready $streamId")
            yuv2RgbRender.createBitmapFromVideoFrame()
        }
    }

    /**
     * 视频是否已可显示（不在等待首帧）
     */
    fun isReady(): Boolean {
        // Also true before any attach, since the flag starts false.
        return !isCallReady.get()
    }

    fun resetDefault() {
    }

    /**
     * 重置缩放比
     */
    fun resetMatrix() {
        // Posting defers the reset to the view's message queue instead of running it on the
        // caller's thread.
        post {
            resetZoom()
        }
    }

    /**
     * 重置缩放比
     */
    fun resetZoom() {
        setElectronicZoom(1f)
    }

    /**
     * 设置电子放大缩放
     */
    fun setElectronicZoom(scale: Float) {

    }

    /** 设备端的声音是否在传输 */
    var isAudioOpen = false
        private set

    fun audioStateChanged(open: Boolean) {
        // Only records the flag; nothing else reacts to it here.
        isAudioOpen = open
    }

    /**
     * 设置画质优化开关
     */
    fun setQualityOptimizationEnabled(enabled: Boolean) {
        yuv2RgbRender.setQualityOptimizationEnabled(enabled)
    }

    companion object {
        private const val TAG = "MYSDK-JaVideoMonitor"
    }
}
