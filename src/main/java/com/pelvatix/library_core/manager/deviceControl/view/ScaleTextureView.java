/*
 * A TextureView that the user can pinch to zoom between 1x and 5x. While zoomed, a drag moves the
 * zoom pivot, and at 1x a swipe sends a pan-tilt direction to mediaFetch. onTouch drives
 * everything: it counts fingers, keeps the two-finger distance in oldDist and moveDist, and picks
 * zoom, pivot shift or direction by finger count and current scale. Touch handling stays off until
 * setIsCanTouch(true) is called.
 */
package com.pelvatix.library_core.manager.deviceControl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.pelvatix.library_core.logger.ZtLog;
import com.selvenex.ipcam.MediaFetch;

public class ScaleTextureView extends TextureView implements View.OnTouchListener {
    private final String TAG = "ScaleTextureView";
    private static final float SCALE_MIN = 1.0f;
    public static final float SCALE_MAX = 5.0f;
    /**
     * This is the minimum swipe length in pixels along one axis before panTiltControl picks a
     * direction.
     */
    protected static final float FLIP_DISTANCE = 50;
    private boolean isCanTouch = false;
    private int point_num = 0;
    private double oldDist = 0.0, moveDist = 0.0;
    private double downX = 0.0, downY = 0.0;
    private float startX = 0.0f, startY = 0.0f;
    public MediaFetch mediaFetch = null;
    /**
     * The first direction sent in a gesture sets this flag, and ACTION_DOWN clears it. It blocks
     * repeated sends during one drag and tells ACTION_UP whether to stop.
     */
    private boolean isPtzControl = false;
    private boolean isMoveWithPtz = true;


    private OnScaleChangeListener onScaleChangeListener;


    public interface OnScaleChangeListener {
        void onScaleChange(float scale);
    }

    public ScaleTextureView(Context context) {
        this(context, null);
    }

    public ScaleTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(this);
    }

    private void ptzControl(int nDirection) {
        if (!isPtzControl) {
            isPtzControl = true;
            if (mediaFetch != null)
                mediaFetch.ptzGo(nDirection);
        }
    }

    /**
     * The listener is notified before the scale is applied, so it receives the new value while
     * getScaleX still returns the old one.
     */
    private void setScale(float s) {
        if (onScaleChangeListener != null)
            onScaleChangeListener.onScaleChange(s);
        setScaleX(s);
        setScaleY(s);

    }


    /**
     * Adds the offset to the current pivot and pulls the result back into the view. For example,
     * pivot (500, 300) plus (-600, 50) gives (-100, 350), and the third branch turns that into (0,
     * 350) when the height is at least 350.
     */
    private void setSelfPivot(float x, float y) {
        float set_x = getPivotX() + x;
        float set_y = getPivotY() + y;
        ZtLog.getInstance().e(TAG, "setPivotX:" + set_x + "  setPivotY:" + set_y + "  getWidth:" + getWidth() + "  getHeight:" + getHeight());
        if (set_x < 0 && set_y < 0) {
            set_x = 0;
            set_y = 0;
        } else if (set_x > 0 && set_y < 0) {
            if (set_x > getWidth())
                set_x = getWidth();
            set_y = 0;
        } else if (set_x < 0 && set_y > 0) {
            set_x = 0;
            if (set_y > getHeight())
                set_y = getHeight();
        } else {
            if (set_x > getWidth())
                set_x = getWidth();
            if (set_y > getHeight())
                set_y = getHeight();
        }
        setPivot(set_x, set_y);
    }

    /**
     * Returns the distance between the first two pointers, or 0 unless exactly two are down.
     * Pointers at (100, 100) and (400, 500) give 500.
     */
    private double spacing(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        } else
            return 0;
    }

    /**
     * Projects the scale from the pending change in finger distance: scaleX 1.0, moveDist 300,
     * oldDist 200 and width 1000 give 1.1. A result below 1, or NaN as when the width is 0 and the
     * distances match, is reported as 1.
     */
    public float getScale() {
        double d = moveDist - oldDist;
        float scale = (float) (getScaleX() + d / getWidth());
        if (scale < SCALE_MIN || Float.isNaN(scale))
            scale = 1.0f;
        return scale;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!isCanTouch) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                ZtLog.getInstance().e(TAG, "按下手势");
                isPtzControl = false;
                point_num = 1;
                downX = event.getX();
                downY = event.getY();
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                ZtLog.getInstance().e(TAG, "多点触控-->抬起");
                --point_num;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                ZtLog.getInstance().e(TAG, "多点触控-->按下");
                oldDist = spacing(event);
                ++point_num;
                break;

            case MotionEvent.ACTION_MOVE:
                if (point_num == 1) {
                    ZtLog.getInstance().e(TAG, "移动手势-->单指滑动");
                    float x = (float) (downX - event.getX());
                    float y = (float) (downY - event.getY());
                    float scale = getScale();
                    // At 1x a drag is read as a pan-tilt swipe. Once zoomed, the drag instead
                    // moves the pivot by the offset from the first touch point.
                    if (scale == 1) {
                        panTiltControl(startX, startY, event.getX(), event.getY());

                    } else {
                        setSelfPivot(x, y);
                    }

                } else if (point_num == 2) {
                    ZtLog.getInstance().e(TAG, "移动手势-->双指缩放");
                    // 双指触控
                    moveDist = spacing(event);
                    //计算缩放比例
                    double d = moveDist - oldDist;
                    float scale = (float) (getScaleX() + d / getWidth());
                    // A result at or above SCALE_MAX leaves the scale unchanged, and one below
                    // SCALE_MIN snaps to 1.
                    if (scale > SCALE_MIN && scale < SCALE_MAX) {
                        setScale(scale);
                    } else if (scale < SCALE_MIN) {
                        setScale(SCALE_MIN);
                    }
                    // Moving the baseline forward means each event adds only the change since the
                    // previous one, so the scale grows step by step instead of jumping.
                    oldDist = moveDist;
                }
                break;

            case MotionEvent.ACTION_UP:
                ZtLog.getInstance().e(TAG, "抬起手势");
                point_num = 0;
                downX = 0;
                downY = 0;
                float scale = getScale();
                if (scale == 1) {
                    panTiltControl(startX, startY, event.getX(), event.getY());
                }
                // Stops only if this gesture sent a direction, so plain taps and zoom gestures
                // send nothing on release.
                if (isPtzControl && isMoveWithPtz) {
                    ptzStop();
                }
                break;

        }
        return true;
    }


    public void panTiltControl(float startX, float startY, float moveEndX, float moveEndY) {
        if (isMoveWithPtz) {
            // Vertical checks come first, so a swipe 60 up and 80 right sends 0, the upward case.
            // Right sends 3 only when neither vertical travel exceeds 50.
            if (startY - moveEndY > FLIP_DISTANCE) {
                ZtLog.getInstance().e(TAG, "向上滑...");
                ptzControl(0);
            } else if (moveEndY - startY > FLIP_DISTANCE) {
                ptzControl(1);
                ZtLog.getInstance().e(TAG, "向下滑...");
            } else if (startX - moveEndX > FLIP_DISTANCE) {
                ptzControl(2);
                ZtLog.getInstance().e(TAG, "向左滑...");
            } else if (moveEndX - startX > FLIP_DISTANCE) {
                ptzControl(3);
                ZtLog.getInstance().e(TAG, "向右滑...");
            }
        }
    }

    /**
     * Sends the direction at once, without the once-per-gesture guard that ptzControl applies.
     */
    public void ptzControlOuter(int nDirection) {
        if (mediaFetch != null)
            mediaFetch.ptzGo(nDirection);
    }

    public void ptzStop() {
        if (mediaFetch != null)
            mediaFetch.ptzGo(6);
    }

    public void setInitScale() {
        setScaleX(1);
        setScaleY(1);
        moveDist = 0.0;
        oldDist = 0.0;

        if (onScaleChangeListener != null)
            onScaleChangeListener.onScaleChange(1);
        ZtLog.getInstance().e(TAG, "setInitScale-->" + getWidth() / 2 + "  " + getHeight() / 2);
    }

    /**
     * Unlike setInitScale, this also moves the pivot and does not notify the listener.
     */
    public void setInitScale_Frame(float x, float y) {
        setScaleX(1);
        setScaleY(1);
        moveDist = 0.0;
        oldDist = 0.0;
        setPivot(x, y);
        ZtLog.getInstance().e(TAG, "setInitScale_Frame --> " + x + "  " + y);
    }

    public void setIsCanTouch(boolean isCanTouch) {
        this.isCanTouch = isCanTouch;
    }

    public void setMoveWithPtz(boolean moveWithPtz) {
        isMoveWithPtz = moveWithPtz;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener) {
        this.onScaleChangeListener = onScaleChangeListener;
    }

    public void setPivot(float x, float y) {
        setPivotX(x);
        setPivotY(y);
    }


    /**
     * Clearing both distances stops the next getScale from adding a stale pinch change to the new
     * scale.
     */
    public void setScaleOuter(float s) {
        if (onScaleChangeListener != null)
            onScaleChangeListener.onScaleChange(s);
        setScaleX(s);
        setScaleY(s);
        moveDist = 0.0;
        oldDist = 0.0;
    }
}
