// Stand-in for contrarywind wheelview (com.contrarywind, not served): a vertical wheel of text
// items; dragging moves the selection one row per row height, lifting the finger reports it.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private int visibleCount = 5;
    private boolean cyclic;
    private float dragStartY;
    private int dragStartItem;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * The attrs reach only View here, unlike the library's WheelView, which also reads its own
     * wheelview_ attributes from them (text size, centre and outer text colours, divider colour),
     * so setting those in a layout changes nothing with this stub.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sp = getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(18 * sp);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextSize(15 * sp);
        outPaint.setColor(0xFFA8A8A8);
        outPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = 0;
        invalidate();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Rows shown at once (made odd so one row is in the middle). */
    public void setItemsVisibleCount(int count) {
        visibleCount = count % 2 == 0 ? count + 1 : count;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        currentItem = normalize(index);
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int normalize(int index) {
        int n = count();
        if (n == 0) return 0;
        if (cyclic) return ((index % n) + n) % n;
        return Math.max(0, Math.min(n - 1, index));
    }

    private float rowHeight() {
        return getHeight() > 0 ? (float) getHeight() / visibleCount : centerPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (centerPaint.getTextSize() * 2 * visibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float row = rowHeight();
        float cx = getWidth() / 2f;
        int half = visibleCount / 2;
        canvas.drawLine(0, row * half, getWidth(), row * half, linePaint);
        canvas.drawLine(0, row * (half + 1), getWidth(), row * (half + 1), linePaint);
        if (n == 0) return;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (!cyclic && (index < 0 || index >= n)) continue;
            Object item = adapter.getItem(normalize(index));
            Paint p = i == 0 ? centerPaint : outPaint;
            float y = row * (half + i) + row / 2 - (p.descent() + p.ascent()) / 2;
            canvas.drawText(String.valueOf(item), cx, y, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getY();
                dragStartItem = currentItem;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                int steps = Math.round((dragStartY - event.getY()) / rowHeight());
                int next = normalize(dragStartItem + steps);
                if (next != currentItem) {
                    currentItem = next;
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float dy = event.getY() - dragStartY;
                if (Math.abs(dy) < rowHeight() / 3) {
                    // a tap above or below the middle moves one row that way
                    int half = visibleCount / 2;
                    int tapped = (int) (event.getY() / rowHeight()) - half;
                    currentItem = normalize(currentItem + tapped);
                    invalidate();
                }
                // The selection is reported as soon as the finger lifts, and the wheel never
                // coasts. The library's wheel keeps scrolling with inertia after a fling, settles
                // on a row, and reports that row a short delay after it stops.
                if (listener != null && count() > 0) listener.onItemSelected(currentItem);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
