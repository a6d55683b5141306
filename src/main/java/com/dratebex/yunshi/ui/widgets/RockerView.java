/*
 * Draws a round area with a knob and turns drags into four directions for its OnShakeListener.
 * onTouchEvent measures the finger's offset from the view centre and clamps it so the knob stays
 * inside the area. It stores the knob position that onDraw reads and passes the offset to
 * directionOf. report then forwards a direction only when it differs from lastDirection, which is
 * reset to centre on every touch down and release.
 */
package com.dratebex.yunshi.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dratebex.yunshi.R;

/**
 * The PTZ joystick: a round area with a knob the finger drags. It reports where the knob points
 * (up, down, left, right) to its OnShakeListener: onStart when touched, direction while dragged,
 * onFinish when let go.
 */
public class RockerView extends View {

    /** Which directions the knob can report. */
    public enum DirectionMode {
        /** Four directions, the boundaries at 45 degrees: up, down, left, right. */
        DIRECTION_4_ROTATE_45
    }

    /** When direction is reported. */
    public enum CallBackMode {
        /** Only when the knob moves into another direction. */
        CALL_BACK_MODE_STATE_CHANGE
    }

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN, DIRECTION_CENTER
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }

    /** Below this share of the area radius the knob counts as centred. */
    private static final float DEAD_ZONE = 0.2f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable areaBackground;
    private Drawable rockerBackground;
    /**
     * In pixels: 24 dp times the screen density unless the layout sets rockerRadius, so 72 px at
     * density 3.
     */
    private float rockerRadius;
    private float knobX;
    private float knobY;
    private CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_STATE_CHANGE;
    private DirectionMode directionMode = DirectionMode.DIRECTION_4_ROTATE_45;
    private OnShakeListener onShakeListener;
    private Direction lastDirection = Direction.DIRECTION_CENTER;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        rockerRadius = 24 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.app_optocloud_RockerView);
            areaBackground = a.getDrawable(R.styleable.app_optocloud_RockerView_app_optocloud_areaBackground);
            rockerBackground = a.getDrawable(R.styleable.app_optocloud_RockerView_app_optocloud_rockerBackground);
            rockerRadius = a.getDimension(R.styleable.app_optocloud_RockerView_app_optocloud_rockerRadius, rockerRadius);
            a.recycle();
        }
    }

    public void setCallBackMode(CallBackMode mode) {
        callBackMode = mode;
    }

    /** A null listener stops the reports. */
    public void setOnShakeListener(DirectionMode mode, @Nullable OnShakeListener listener) {
        directionMode = mode;
        onShakeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        knobX = w / 2f;
        knobY = h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The area fills the smaller half-dimension, so a 300 by 200 view gives radius 100, and
        // the knob is capped at that radius.
        float areaRadius = Math.min(cx, cy);
        drawCircle(canvas, areaBackground, Color.LTGRAY, cx, cy, areaRadius);
        drawCircle(canvas, rockerBackground, Color.DKGRAY, knobX, knobY, Math.min(rockerRadius, areaRadius));
    }

    private void drawCircle(Canvas canvas, Drawable background, int fallback, float x, float y, float r) {
        // A missing drawable or a plain colour is painted as a circle with the shared paint,
        // falling back to light or dark grey. Any other drawable is stretched over the circle's
        // bounding square.
        if (background == null || background instanceof ColorDrawable) {
            paint.setColor(background == null ? fallback : ((ColorDrawable) background).getColor());
            canvas.drawCircle(x, y, r, paint);
        } else {
            background.setBounds((int) (x - r), (int) (y - r), (int) (x + r), (int) (y + r));
            background.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // This is how far the knob centre may move. With area radius 100 and a 72 px knob, 100 −
        // 72 = 28 px, which keeps the knob's edge on the area's edge. The floor of 1 keeps the
        // later divisions by limit off zero when the knob is as big as the area.
        float limit = Math.max(Math.min(cx, cy) - rockerRadius, 1f);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared so a new touch reports its direction even when it matches the one the
                // previous touch ended in.
                lastDirection = Direction.DIRECTION_CENTER;
                if (onShakeListener != null) onShakeListener.onStart();
                // fall through: the touch point moves the knob at once
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - cx;
                float dy = event.getY() - cy;
                float distance = (float) Math.hypot(dx, dy);
                // Beyond the limit the offset is scaled back onto it while keeping its direction,
                // so (60, 0) with limit 28 becomes (28, 0). distance stays unclamped, so the share
                // passed below can exceed 1.
                if (distance > limit) {
                    dx = dx * limit / distance;
                    dy = dy * limit / distance;
                }
                knobX = cx + dx;
                knobY = cy + dy;
                report(directionOf(dx, dy, distance / limit));
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = cx;
                knobY = cy;
                // The knob snaps back without a centre direction being reported; onFinish alone
                // signals the release.
                lastDirection = Direction.DIRECTION_CENTER;
                if (onShakeListener != null) onShakeListener.onFinish();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private Direction directionOf(float dx, float dy, float share) {
        // With limit 28, any finger within 5.6 px of the centre counts as centred.
        if (share < DEAD_ZONE) return Direction.DIRECTION_CENTER;
        // Screen y grows downwards; the angle is counted from the right, anticlockwise.
        double angle = Math.toDegrees(Math.atan2(-dy, dx));
        // A finger 10 px right of and 10 px above the centre gives dy = −10 and an angle of
        // exactly 45, which falls in the up band. An angle of exactly 315 falls through to right.
        if (angle < 0) angle += 360;
        if (angle >= 45 && angle < 135) return Direction.DIRECTION_UP;
        if (angle >= 135 && angle < 225) return Direction.DIRECTION_LEFT;
        if (angle >= 225 && angle < 315) return Direction.DIRECTION_DOWN;
        return Direction.DIRECTION_RIGHT;
    }

    private void report(Direction direction) {
        // In state-change mode a repeat is dropped, so holding still or moving within one band
        // gives a single call. lastDirection updates even when no listener is set.
        if (callBackMode == CallBackMode.CALL_BACK_MODE_STATE_CHANGE && direction == lastDirection) return;
        lastDirection = direction;
        if (onShakeListener != null) onShakeListener.direction(direction);
    }
}
