// Stand-in for com.sightcloud.visioncloud.widget.ScheduleExcelView (a private widget library, not
// available): a week-by-hour grid (rows = days, columns = hours) whose cells are 1 (in the
// schedule) or 0. Tapping or dragging over cells sets them to the opposite of the first touched
// cell; every change is reported with the whole grid.
package com.sightcloud.visioncloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScheduleExcelView extends View {

    public interface OnScheduleChangeListener {
        void onScheduleChange(int[][] schedule);
    }

    private static final String[] DAYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    private int[][] spans = new int[7][24];
    private int scheduleColor = 0xFF1E6FD9;
    private OnScheduleChangeListener listener;
    private final Paint fill = new Paint();
    private final Paint line = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int paintValue = -1;

    public ScheduleExcelView(Context context) {
        this(context, null);
    }

    public ScheduleExcelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(Color.LTGRAY);
        text.setColor(Color.DKGRAY);
        text.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        text.setTextAlign(Paint.Align.CENTER);
    }

    /** Takes a copy of the grid. */
    public void setSpansData(int[][] data) {
        if (data == null || data.length == 0) {
            spans = new int[7][24];
        } else {
            spans = new int[data.length][];
            for (int i = 0; i < data.length; i++) spans[i] = data[i].clone();
        }
        invalidate();
    }

    public void setScheduleColor(int color) {
        this.scheduleColor = color;
    }

    /** Applies the settings made so far. */
    public void commit() {
        invalidate();
    }

    public void setOnScheduleChangeListener(OnScheduleChangeListener listener) {
        this.listener = listener;
    }

    public boolean hasSchedule() {
        for (int[] row : spans) for (int v : row) if (v == 1) return true;
        return false;
    }

    public boolean hasSelectAllSchedule() {
        for (int[] row : spans) for (int v : row) if (v != 1) return false;
        return true;
    }

    public void selectAll() {
        fillAll(1);
    }

    public void clearAllSelect() {
        fillAll(0);
    }

    private void fillAll(int value) {
        for (int[] row : spans) java.util.Arrays.fill(row, value);
        changed();
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            int[][] copy = new int[spans.length][];
            for (int i = 0; i < spans.length; i++) copy[i] = spans[i].clone();
            listener.onScheduleChange(copy);
        }
    }

    private float labelWidth() {
        return text.measureText("Wed") + 8 * getResources().getDisplayMetrics().density;
    }

    private int columns() {
        return spans.length == 0 ? 24 : spans[0].length;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (spans.length * 32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lw = labelWidth();
        int rows = spans.length;
        int cols = columns();
        if (rows == 0) return;
        float cw = (getWidth() - lw) / cols;
        float rh = (float) getHeight() / rows;
        fill.setColor(scheduleColor);
        for (int r = 0; r < rows; r++) {
            canvas.drawText(DAYS[r % DAYS.length], lw / 2, rh * r + rh / 2 - (text.descent() + text.ascent()) / 2, text);
            for (int c = 0; c < cols; c++) {
                if (spans[r][c] == 1) canvas.drawRect(lw + c * cw, r * rh, lw + (c + 1) * cw, (r + 1) * rh, fill);
            }
            canvas.drawLine(lw, r * rh, getWidth(), r * rh, line);
        }
        for (int c = 0; c <= cols; c++) canvas.drawLine(lw + c * cw, 0, lw + c * cw, getHeight(), line);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rows = spans.length;
        int cols = columns();
        if (rows == 0) return false;
        float lw = labelWidth();
        int c = (int) ((event.getX() - lw) / ((getWidth() - lw) / cols));
        int r = (int) (event.getY() / ((float) getHeight() / rows));
        boolean inside = event.getX() >= lw && r >= 0 && r < rows && c >= 0 && c < cols;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                paintValue = inside ? 1 - spans[r][c] : -1;
                if (inside) {
                    spans[r][c] = paintValue;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (inside && paintValue >= 0 && spans[r][c] != paintValue) {
                    spans[r][c] = paintValue;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (paintValue >= 0) changed();
                paintValue = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                paintValue = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
