/*
 * Maps time to x around the view's centre: xOf puts cursorTime at half the width, with 80dp per
 * hour on either side. onDraw paints the recordings in the lower two thirds, hour ticks and labels
 * in the top third, and the red cursor last so it stays on top. A drag shifts cursorTime against
 * the finger so the ruler follows it, while setPlayCalendarDirect moves it from code without
 * callbacks. On touch the listener hears down, then a position change for each move, then up
 * followed by stop.
 */
package com.dratebex.yunshi.widges.timershaft;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The playback time axis: a horizontal ruler of hours with the recordings drawn on it and a
 * cursor in the middle marking the play position. Dragging moves the ruler under the cursor; the
 * listener hears the touch, every position while dragging and the position where it stopped.
 */
public class TimerShaftBar extends View {

    public interface TimerShaftBarListener {
        void onTimerShaftBarPosChanged(Calendar calendar);

        void onTimerShaftBarStop(Calendar calendar);

        void onTimerShaftBarDown();

        void onTimerShaftBarUp();
    }

    /**
     * One hour in milliseconds; together with pxPerHour it converts between time and pixels.
     */
    private static final long HOUR = 60L * 60 * 1000;

    private final Paint rulerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint regionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 80dp per hour, so at density 2 a 30-minute recording is 80 px wide.
     */
    private final float pxPerHour;
    private ArrayList<TimerShaftRegionItem> mTimeShaftItems;
    private TimerShaftBarListener listener;
    /**
     * Epoch milliseconds under the centre line; it starts at the moment the view is constructed.
     */
    private long cursorTime = System.currentTimeMillis();
    /**
     * X of the previous touch event, so each move converts only the distance since then.
     */
    private float lastX;

    public TimerShaftBar(Context context) {
        this(context, null);
    }

    public TimerShaftBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        pxPerHour = 80 * density;
        rulerPaint.setColor(Color.GRAY);
        rulerPaint.setTextSize(10 * density);
        rulerPaint.setStrokeWidth(density);
        cursorPaint.setColor(Color.RED);
        cursorPaint.setStrokeWidth(2 * density);
    }

    public void setTimeShaftItems(@Nullable ArrayList<TimerShaftRegionItem> items) {
        mTimeShaftItems = items;
        invalidate();
    }

    @Nullable
    public ArrayList<TimerShaftRegionItem> getmTimeShaftItems() {
        return mTimeShaftItems;
    }

    public void setTimerShaftLayoutListener(@Nullable TimerShaftBarListener listener) {
        this.listener = listener;
    }

    /** Moves the cursor to the moment without telling the listener. */
    public void setPlayCalendarDirect(Calendar calendar) {
        cursorTime = calendar.getTimeInMillis();
        invalidate();
    }

    /** Removes the recordings from the axis. */
    public void clear() {
        mTimeShaftItems = null;
        invalidate();
    }

    private float xOf(long time) {
        // For example, with width 1000 and pxPerHour 160, a time 30 minutes after the cursor lands
        // at 500 + 0.5 × 160 = 580.
        return getWidth() / 2f + (time - cursorTime) * pxPerHour / HOUR;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        if (mTimeShaftItems != null) {
            for (TimerShaftRegionItem item : mTimeShaftItems) {
                // Record type 0 is drawn blue and any other type orange.
                regionPaint.setColor(item.getRecordType() == 0 ? Color.parseColor("#4586FF") : Color.parseColor("#FF9800"));
                // Regions that lie partly or wholly outside the view are clipped by the canvas.
                canvas.drawRect(xOf(item.getStartTime()), h / 3, xOf(item.getEndTime()), h, regionPaint);
            }
        }
        // Half the visible span plus one hour. With width 1000 and pxPerHour 160 that is 3.125 h +
        // 1 h, so ticks just beyond both edges are drawn and labels slide in smoothly.
        long halfSpan = (long) (getWidth() / 2f / pxPerHour * HOUR) + HOUR;
        Calendar tick = Calendar.getInstance();
        tick.setTimeInMillis(cursorTime - halfSpan);
        // Rounds the first tick down to a whole hour in the default time zone, so ticks sit on
        // clock hours.
        tick.set(Calendar.MINUTE, 0);
        tick.set(Calendar.SECOND, 0);
        tick.set(Calendar.MILLISECOND, 0);
        while (tick.getTimeInMillis() <= cursorTime + halfSpan) {
            float x = xOf(tick.getTimeInMillis());
            canvas.drawLine(x, 0, x, h / 3, rulerPaint);
            // Only the hour is printed, so across midnight the labels run 23:00 then 00:00.
            canvas.drawText(String.format(Locale.US, "%02d:00", tick.get(Calendar.HOUR_OF_DAY)), x + 4, h / 3 - 4, rulerPaint);
            // Calendar.add carries over into the next day.
            tick.add(Calendar.HOUR_OF_DAY, 1);
        }
        float cx = getWidth() / 2f;
        canvas.drawLine(cx, 0, cx, h, cursorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (listener != null) listener.onTimerShaftBarDown();
                // Returning true on DOWN is what makes the view receive the later MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving right makes the cursor earlier. For example, 40 px with
                // pxPerHour 160 is 0.25 h, so cursorTime drops by 900000 ms; the cast truncates
                // toward zero.
                cursorTime -= (long) ((event.getX() - lastX) / pxPerHour * HOUR);
                lastX = event.getX();
                invalidate();
                if (listener != null) listener.onTimerShaftBarPosChanged(cursorCalendar());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onTimerShaftBarUp();
                    // CANCEL is handled like UP, so the listener always gets up followed by stop
                    // when a gesture ends.
                    listener.onTimerShaftBarStop(cursorCalendar());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * A fresh Calendar in the default time zone each time, so a listener may keep or change it
     * without moving the cursor.
     */
    private Calendar cursorCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(cursorTime);
        return calendar;
    }
}
