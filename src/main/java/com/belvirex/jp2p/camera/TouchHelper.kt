/*
 * Turns touch events on a JaVideoMonitor into a shared view transform Matrix, and reports
 * two-finger pinches to the monitor's callbacks. onTouch passes every event to the scale and
 * gesture detectors first, then tracks the pointer centroid. A two-finger move reports the change
 * in finger distance, and a one-finger move pans the matrix only when the scale is not exactly 1,
 * then clamps it and pushes it with setTransform. getScaleValue, getScaleYValue and getMatrixRectF
 * all read the same matrix, which setElectronicZoom, resetDefaultMatrix and transformScaleVideo
 * rewrite before calling setTransform.
 */
package com.belvirex.jp2p.camera

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

/**
 * The init block installs onTouch as the monitor's touch listener, so constructing a helper
 * replaces any listener already set on that view.
 */
class TouchHelper(val monitor: JaVideoMonitor) {

    /**
     * 手势解析器
     */
    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(monitor.context, gestureListener)
    }

    /**
     * Declared after gestureDetector but lazy, so it is created on first access from
     * gestureDetector's initializer instead of being read before it is assigned.
     */
    private val gestureListener: GestureListener by lazy {
        GestureListener(this)
    }

    private val scaleGestureDetector: ScaleGestureDetector by lazy {
        ScaleGestureDetector(monitor.context, onScaleGestureListener)
    }

    private val onScaleGestureListener: ScaleListener by lazy {
        ScaleListener(this)
    }

    /**
     * 变换矩阵
     */
    internal val matrix: Matrix = Matrix()
    /**
     * Holds the first pointer's raw position from ACTION_DOWN; each ACTION_MOVE compares against
     * it to decide isMove.
     */
    private val pointF : PointF by lazy {
        PointF()
    }

    /**
     * 矩阵数值数组
     */
    private val matrixValues: FloatArray by lazy {
        // Scratch buffer with the nine entries that Matrix.getValues fills; both scale getters
        // overwrite it on every call.
        FloatArray(9)
    }

    /**
     * 是否触摸事件滑动超出阈值
     */
    private var isMove: Boolean = false
    /**
     * Centroid at ACTION_DOWN; a later centroid more than TOUCH_SLOP away on either axis sets
     * isMove.
     */
    private var lastX: Float = 0f
    private var lastY: Float = 0f

    /**
     * 是否允许垂直方向移动
     */
    private var canMoveVertically: Boolean = false

    /**
     * 是否允许水平方向移动
     */
    private var canMoveHorizontally: Boolean = false

    /**
     * When the finger count changes, onTouch resets lastFocusX/Y to the new centroid, so adding or
     * lifting a finger does not read as a sudden pan.
     */
    private var lastPointerCount: Int = 0

    /**
     * 上一次触点中心位置
     */
    private var lastFocusX: Float = 0f
    private var lastFocusY: Float = 0f

    /**
     * Zero means no baseline yet; it is set when the second finger lands and cleared on ACTION_UP
     * or ACTION_CANCEL.
     */
    private var lastFingerDistance = 0.0

    companion object {
        const val TAG = "TouchHelper"
        const val TOTAL_TIME = 500L
        const val MAX_SINGLE_CLICK_TIME = 220L
        const val MAX_LONG_PRESS_TIME = 400L
        /**
         * getScaleValue uses these to rescale the raw MSCALE_X for monitorType other than 0, and
         * getScaleYValue uses fakeScaleHeight in fake-three mode.
         */
        private const val scaleF: Float = 1.66f
        private const val fakeScale: Float = 0.735f
        private const val fakeScaleHeight: Float = 0.95f
        /**
         * 触摸滑动阈值，超出则判定为移动
         */
        private const val TOUCH_SLOP = 20
    }

    init {
        monitor.setOnTouchListener { _, event -> onTouch(event) }
    }

    /**
     * 获取两指间的距离
     */
    private fun distanceBetweenFingers(event: MotionEvent): Double {
        // Euclidean distance between pointers 0 and 1, e.g. (0,0) and (30,40) give 50; it needs at
        // least two pointers.
        val fingerX = Math.abs((event.getX(0) - event.getX(1)).toDouble()).toFloat()
        val fingerY = Math.abs((event.getY(0) - event.getY(1)).toDouble()).toFloat()
        return Math.sqrt((fingerX * fingerX + fingerY * fingerY).toDouble())
    }

    /**
     * 获取当前 Matrix 映射后的图片外界矩形位置
     */
    private fun getMatrixRectF(): RectF {
        // Starts from the full view bounds; for nonzero monitorType it shrinks width and height by
        // fixed divisors, anchored at the left for type 6 and at the right for other types, then
        // maps the rectangle through the matrix.
        val rectF = RectF()
        val width = monitor.width
        val height = monitor.height

        rectF.set(0f, 0f, width.toFloat(), height.toFloat())

        if (monitor.monitorType != 0) {
            if (monitor.monitorType == 6) {
                rectF.set(0f, 0f, (monitor.width / 1.3605442f).toInt().toFloat(), (monitor.height / 1.0526316f).toInt().toFloat())
            } else {
                val mWidth = (monitor.width / 1.3605442f).toInt()
                val mHeight = (monitor.height / 1.0526316f).toInt()
                rectF.set((monitor.width - mWidth).toFloat(), 0f, monitor.width.toFloat(), mHeight.toFloat())
            }
        }
        matrix.mapRect(rectF)
        return rectF
    }

    /**
     * 限制图像拖动范围，防止画面完全移动出视图
     */
    private fun clampDragTranslation() {
        // Only axes enabled by the last ACTION_MOVE are corrected; the bottom or right gap wins
        // over the top or left one. Example: height 1000 and bottom 900 give deltaY = 100.
        val rectF = getMatrixRectF()
        val width = monitor.width.toFloat()
        val height = monitor.height.toFloat()

        // 上下移动，底边越界优先
        val deltaY = if (rectF.bottom < height && canMoveVertically) {
            height - rectF.bottom
        } else if (rectF.top > 0 && canMoveVertically) {
            -rectF.top
        } else {
            0f
        }
        // 左右移动，右边越界优先
        val deltaX = if (rectF.right < width && canMoveHorizontally) {
            width - rectF.right
        } else if (rectF.left > 0 && canMoveHorizontally) {
            -rectF.left
        } else {
            0f
        }

        matrix.postTranslate(deltaX, deltaY)
    }

    /**
     * 限制图像范围，使上下边界保持在视图高度 10%~90% 区域内
     */
    private fun clampToSafeArea() {
        // Pulls the bottom edge down to 90% of the height if it is above it, else lifts the top to
        // 10% if it is below it; horizontally it closes edge gaps as in clampDragTranslation.
        val rectF = getMatrixRectF()
        val width = monitor.width.toFloat()
        val height = monitor.height.toFloat()
        // 上下移动，底边越界优先
        val deltaY = if (rectF.bottom < height * 0.9f) {
            height * 0.9f - rectF.bottom
        } else if (rectF.top > height * 0.1f) {
            height * 0.1f - rectF.top
        } else {
            0f
        }
        // 左右移动，右边越界优先
        val deltaX = if (rectF.right < width) {
            width - rectF.right
        } else if (rectF.left > 0) {
            -rectF.left
        } else {
            0f
        }
        matrix.postTranslate(deltaX, deltaY)
    }

    /**
     * 校正平移：越界时贴边，小于视图时居中
     */
    internal fun matrixTranslate() {
        // 获取当前图像的矩形位置
        val matrixRectF = getMatrixRectF()
        // On an axis where the image is at least the view size, edge gaps are closed, and the
        // right or bottom check runs second so it wins. A smaller axis is centered, since w/2 -
        // right + width/2 equals w/2 - centerX. Example: view 1000 and rect 200..600 give deltaX =
        // 100, moving the rect to 300..700.
        var deltaX = 0f
        var deltaY = 0f

        //实际显示区域的大小
        val softMonitorWidth = monitor.width.toFloat()
        val softMonitorHeight = monitor.height.toFloat()
        Log.d(TAG,"softMonitorWidth $softMonitorWidth ,softMonitorHeight:$softMonitorHeight")

        //横向或者纵向图像大小能超过一屏幕，并且越界了
        if (matrixRectF.width() >= softMonitorWidth) {
            if (matrixRectF.left > 0) {
                deltaX = -matrixRectF.left
            }
            if (matrixRectF.right < softMonitorWidth) {
                deltaX = softMonitorWidth - matrixRectF.right
            }
        }

        if (matrixRectF.height() >= softMonitorHeight) {
            if (matrixRectF.top > 0) {
                deltaY = -matrixRectF.top
            }
            if (matrixRectF.bottom < softMonitorHeight) {
                deltaY = softMonitorHeight - matrixRectF.bottom
            }
        }

        //横向或者纵向图像大小未能超过一屏幕，居中显示
        if (matrixRectF.width() < softMonitorWidth) {
            deltaX = softMonitorWidth * 0.5f - matrixRectF.right + matrixRectF.width() * 0.5f
        }

        if (matrixRectF.height() < softMonitorHeight) {
            Log.d(TAG,"matrixRectF height smaller than softMonitorHeight")
            deltaY = softMonitorHeight * 0.5f - matrixRectF.bottom + matrixRectF.height() * 0.5f
        }
        matrix.postTranslate(deltaX, deltaY)
    }

    /**
     * 处理触摸事件：双指缩放通知与放大后的拖动
     */
    private fun onTouch(event: MotionEvent): Boolean {
        // Both detectors see every event before this method's own handling, and onTouch returns
        // true, so the view consumes the whole gesture stream.
        scaleGestureDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)

        // A MotionEvent always carries at least one pointer, so dividing by pointerCount cannot
        // divide by zero.
        val pointerCount: Int = event.pointerCount
        //计算中心点位置
        var fx = 0f
        var fy = 0f
        for (i in 0 until pointerCount) {
            fx += event.getX(i)
            fy += event.getY(i)
        }
        fx /= pointerCount
        fy /= pointerCount

        if (pointerCount != lastPointerCount) {
            lastFocusX = fx
            lastFocusY = fy
        }
        lastPointerCount = pointerCount

        // Computed before the switch, so ACTION_MOVE's size checks use the bounds from before this
        // move's translation.
        val rect = getMatrixRectF()
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Because || binds looser than &&, overflowing height requests no interception for
                // any monitorType, while overflowing width counts only for type 0.
                if ((monitor.monitorType == 0 && rect.width() > monitor.width) || rect.height() > monitor.height) {
                    monitor.parent.requestDisallowInterceptTouchEvent(true)
                }
                isMove = false
                lastX = fx
                lastY = fy

                pointF.set(event.x,event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                if (Math.abs(lastX - fx).toDouble() > TOUCH_SLOP || Math.abs(lastY - fy).toDouble() > TOUCH_SLOP) {
                    isMove = true
                }

                // This branch returns early, so two fingers never pan. The first move after
                // ACTION_POINTER_DOWN compares against that baseline, e.g. 200 to 260 reports +60
                // (fingers spreading).
                if (event.getPointerCount() == 2) {
                    //处理多指滑动
                    val newDistance = distanceBetweenFingers(event)

                    if (lastFingerDistance > 0) {
                        //只有两个手指的时候才触发这个动作
                        monitor.onZoomActionMove?.invoke((newDistance - lastFingerDistance).toFloat())
                    }
                    lastFingerDistance = newDistance
                    return true
                }

                //仅滑动不放大
                if (getScaleValue() == 1.0f)
                    return true


                if ((monitor.monitorType == 0 && rect.width() > monitor.width) || rect.height() > monitor.height) {
                    //通知父控件，当前有拖动事件，不要拦截
                    monitor.parent.requestDisallowInterceptTouchEvent(true)
                }

                var testTransX = fx - lastFocusX
                var testTransY = fy - lastFocusY

                canMoveHorizontally = true
                canMoveVertically = true

                // 如果当前图像的大小没有填满整个屏幕，不允许平移
                if (rect.width() <= monitor.width) {
                    testTransX = 0f
                    canMoveHorizontally = false
                }

                if (rect.height() <= monitor.height) {
                    testTransY = 0f
                    canMoveVertically = false
                }

                // The horizontal step is scaled by the zoom clamped to [0.5, 2], so at scale 3 a
                // 10 px drag moves 20 px; the vertical step uses getScaleYValue unclamped.
                var testScaleValue = getScaleValue()
                if (testScaleValue > 2) {
                    testScaleValue = 2f
                }
                //拖动倍率限制在 0.5 到 2 之间
                if (testScaleValue < 0.5) {
                    testScaleValue = 0.5f
                }

                matrix.postTranslate(testTransX * (testScaleValue), testTransY * getScaleYValue())
                clampTranslation()
                monitor.setTransform(matrix)
                // Updating the focus after each move makes the next delta incremental rather than
                // cumulative.
                lastFocusX = fx
                lastFocusY = fy

                // A second slop test uses the raw first-pointer position against pointF rather
                // than the centroid.
                val pointFMoveCurrent = PointF()
                pointFMoveCurrent.set(event.x, event.y)
                val diffX: Int = pointFMoveCurrent.x.toInt() - pointF.x.toInt()
                val diffY: Int = pointFMoveCurrent.y.toInt() - pointF.y.toInt()
                if (Math.abs(diffX.toDouble()) > TOUCH_SLOP || Math.abs(diffY.toDouble()) > TOUCH_SLOP) {
                    isMove = true
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                    monitor.onZoomAction?.invoke(true)
            }
            MotionEvent.ACTION_UP,  MotionEvent.ACTION_CANCEL -> {
                // Clearing the count forces the next ACTION_DOWN to reset the focus point.
                lastPointerCount = 0
                //松手后重置双指距离
                lastFingerDistance = 0.0
                monitor.onZoomAction?.invoke(true)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Only the transition to exactly two fingers records the distance baseline and
                // reports the pinch start as false.
                if (event.getPointerCount() == 2) {
                    lastFingerDistance = distanceBetweenFingers(event)
                    monitor.onZoomAction?.invoke(false)
                }
            }
        }

        return true
    }

    /**
     * 根据变换率画出目标图像
     */
    private fun transformScaleVideo(ratio: Float) {
        // A zero-sized view has no layout yet, so there is nothing to map.
        if (monitor.width == 0 || monitor.height == 0) {
            return
        }
        Log.d(TAG, "monitorType:" + monitor.monitorType + "monitor.width " + monitor.width + " monitor.height:" + monitor.height)
        matrix.reset()
        if (monitor.monitorType == 0) {
            matrix.postScale(1f, 1f)
            monitor.setTransform(matrix)
            monitor.postInvalidate()
            return
        }
        // Type 6 scales about the origin. Other types scale, then shift left by (ratio-1)*width,
        // which keeps the right edge fixed: width 1000 and ratio 1.5 shift by -500, and x=1000
        // still maps to 1000.
        if (monitor.monitorType == 6) {
            matrix.postScale(ratio, 1.0526315789473684f)
        } else {
            matrix.preScale(ratio, 1.0526315789473684f)
            matrix.postTranslate(-(ratio - 1) * monitor.width, 0f)
        }
        monitor.setTransform(matrix)
        monitor.postInvalidate()
    }

    internal fun updateSharpenState() {
        // Quality optimization is on only while zoomed beyond 1.
        monitor.setQualityOptimizationEnabled(getScaleValue() > 1f)
    }

    fun getScaleValue(): Float {
        // For nonzero monitorType, the raw MSCALE_X is multiplied by 0.735 in fake-three mode,
        // else divided by 1.66. Example: a raw 1.66 without fake-three mode reads as 1.0, which
        // counts as unzoomed in onTouch.
        matrix.getValues(matrixValues)
        if (monitor.monitorType != 0) {
            return if (monitor.fakeThreeMode) {
                matrixValues[Matrix.MSCALE_X] * fakeScale
            } else {
                matrixValues[Matrix.MSCALE_X] / scaleF
            }
        } else {
            return matrixValues[Matrix.MSCALE_X]
        }
    }

    fun getScaleYValue(): Float {
        matrix.getValues(matrixValues)
        // The vertical scale is adjusted only for nonzero monitorType in fake-three mode.
        val scaleValueHeight = matrixValues[Matrix.MSCALE_Y]
        return if (monitor.monitorType == 0 || !monitor.fakeThreeMode) {
            scaleValueHeight
        } else {
            scaleValueHeight * fakeScaleHeight
        }
    }

    /**
     * 根据矩阵变换，确定图像的平移范围
     */
    fun clampTranslation() {
        // Clamps using the axis flags left by the most recent ACTION_MOVE.
        clampDragTranslation()
    }

    /**
     * 重置矩阵到默认状态
     */
    fun resetDefaultMatrix(){
        matrix.reset()
        // Scaling by 1 leaves the reset identity unchanged.
        matrix.postScale(1f, 1f)
        monitor.setTransform(matrix)
        updateSharpenState()
        monitor.postInvalidate()
    }

    fun setElectronicZoom(scale: Float){
        // The ratio is relative to the current normalized scale and applied about the view centre.
        // Example: current 1 and target 2 double the matrix; matrixTranslate then snaps the edges
        // or centers the image. An equal scale returns without any change.
        val scaleValue = getScaleValue()
        if (scaleValue == scale) return
        val ratio = scale / scaleValue

        matrix.postScale(ratio, ratio, monitor.width / 2f, monitor.height / 2f)
        matrixTranslate()
        monitor.setTransform(matrix)
        updateSharpenState()
    }

    /**
     * 变形
     */
    fun transformScaleVideo(){
        // Applies the same constant that getMatrixRectF divides widths by, through the private
        // overload.
        transformScaleVideo(1.3605442f)
    }

}
