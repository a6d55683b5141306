/*
 * Draws a horizontally scrollable ruler over one day of seconds, with a fixed line at the view's
 * centre marking currentTime and coloured bars for recorded time ranges. Touch moves
 * mCurrentDistance, the pixel offset of currentTime from second zero. computeTime clamps that
 * offset, converts it back to seconds and posts at most one onTimeChanged per animation frame. A
 * fling runs through mScroller and computeScroll, and a gesture that moved the time ends with one
 * delayed onTimeChangeEnd. A pinch changes mScale, which picks the zoom level behind mUnitSecond
 * and mUnitGap.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.dratebex.yunshi.R;
import com.dratebex.yunshi.util.TimeUtil;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.sdk.logger.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewTimeRuleView extends View {

    /**
     * Pixel x ranges tested when a finger lifts without a drag or pinch. A release inside the
     * first pair of bounds calls beforeDayClick, and a release inside the second pair calls
     * afterDayClick.
     */
    float before_x_start;
    float before_x_end;
    float after_x_start;
    float after_x_end;

    private String TAG = "NewTimeRuleView";

    private int bgColor;                //背景颜色
    private int gradationColor;         //刻度颜色
    private float partHeight;           //视频时长条行高度
    private int partColor;              //视频标识条形颜色
    private float gradationWidth;       //刻度线宽度
    private float secondLen;            //每秒刻度线高度
    private float minuteLen;            //每分钟刻度线高度
    private float hourLen;              //每小时刻度线高度
    private int gradationTextColor;     //刻度文本颜色
    private float gradationTextSize;    //刻度文本字号
    private float gradationTextGap;     //刻度和文本之间的距离
    /**
     * Seconds from the start of the day under the indicator. computeTime keeps it in step with
     * mCurrentDistance by turning distance into time, and calculateValues does the reverse.
     */
    private long currentTime;           //当前的时间
    private float indicatorTriangleB;   //当前时间指示的三角形底边长度
    private float indicatorTriangleH;   //三角形高度
    private float indicatorWidth;       //指示线的宽度
    private int indicatorColor;         //指示线颜色

    private int mWidth;
    private int mHeight;
    /**
     * The x of the indicator line; every bar and tick position is measured from it, so nothing is
     * placed correctly before the first measure.
     */
    private int mHalfWidth;

    /**
     * Length of the ruler in seconds. computeTime clamps mCurrentDistance so that currentTime
     * stays between 0 and this value, and the fling bound is derived from it.
     */
    public static final int MAX_TIME_VALUE = 24 * 60 * 60;

    // 以下参数用于实时计算
    private float mOneSecondGap = dp2px(10) / 60f;
    /**
     * Pixel distance from second zero to currentTime at the current zoom, equal to currentTime /
     * mUnitSecond * mUnitGap. Touch and fling change this value first, and the time is derived
     * from it.
     */
    private float mCurrentDistance;
    /**
     * Pixel width of one tick step of mUnitSecond seconds. It starts at mOneSecondGap * 60, which
     * is 10dp for the initial 60-second step at scale 1, and onScale sets it to mScale *
     * mOneSecondGap * mUnitSecond. mUnitGap / mUnitSecond is therefore the pixels per second used
     * by every drawing method.
     */
    private float mUnitGap = mOneSecondGap * 60;
    /**
     * Shared by ticks, bars and the indicator; each draw method sets the colour and stroke width
     * it needs before drawing.
     */
    private Paint mPaint;
    private TextPaint mTextPaint;
    private Path mTrianglePath;
    private Path mTrianglePath2;
    // 两刻度之间相隔多少秒
    private static int[] mUnitSeconds = {10, 10, 10, 10, 60, 60, 60 * 5, 60 * 5, 60 * 15, 60 * 15, 60 * 15, 60 * 15, 60 * 15, 60 * 15};
    // 各缩放级别下，文本提示之间相隔多少秒
    private static int[] mPerTextCounts = {60, 60, 60 * 2, 60 * 4, 60 * 5, 60 * 10, 60 * 20, 60 * 30, 60 * 60, 60 * 60 * 2, 60 * 60 * 3, 60 * 60 * 4, 60 * 60 * 6, 60 * 60 * 6};

    // 放大缩小缩放范围
    private float[] mPerCountScaleThresholds = new float[]{6F, 3.6F, 1.8F, 1.5F, 0.8F, 0.4F, 0.25F, 0.125F, 0.07F, 0.04F, 0.03F, 0.025F, 0.02F};
    /**
     * Zoom factor, kept by onScale between the last and first entries of mPerCountScaleThresholds
     * (0.02 to 6). That table is in descending order, and level i is chosen when threshold i <=
     * mScale < threshold i-1.
     */
    private float mScale = 1.0f;

    /**
     * Half the width of a label such as "00:00", used to centre each label on its tick. It is
     * measured once in the constructor, after init has set the text size.
     */
    private float mTextHalfWidth;
    /**
     * Obtained on the first touch and fed every event. onDetachedFromWindow recycles and nulls it,
     * so the next touch obtains a new one.
     */
    private VelocityTracker mVelocityTracker;
    // 最后一次触摸的坐标、滑动过程中的最后一个点和初始点
    private int mLastX, mLastY, mInitialX;
    private OnTimeChangedListener mListener;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * True while a pinch is in progress. While it is true, moves do not pan, and ACTION_UP neither
     * flings nor counts as a tap.
     */
    private boolean isScaling;

    /**
     * Zoom level that indexes both mUnitSeconds (seconds per tick step) and mPerTextCounts
     * (seconds per label). It starts at 4, giving a 60-second step and a label every 300 seconds,
     * which matches findScaleIndex(1.0).
     */
    private int mPerTextCountIndex = 4;
    private int mUnitSecond = mUnitSeconds[mPerTextCountIndex];

    private Scroller mScroller;
    /**
     * Touch slop and fling velocity limits from ViewConfiguration, filled in by the constructor.
     */
    private int SCROLL_SLOP;
    private int MIN_VELOCITY, MAX_VELOCITY;
    /**
     * Set once a drag passes the slop, and cleared by ACTION_DOWN and by a second finger. It
     * decides whether ACTION_UP is treated as a tap or as the end of a drag.
     */
    private boolean isMoving;
    /**
     * True from the start of a fling until computeScroll finds mScroller finished. ACTION_DOWN and
     * ACTION_CANCEL also clear it.
     */
    private boolean mIsFlinging = false;
    // 防止重复回调结束事件
    private boolean mHasDispatchedEnd = false;
    /**
     * Delay before onTimeChangeEnd is delivered. A touch that goes down within this time cancels
     * the pending end, as ACTION_DOWN shows.
     */
    private static final long TIME_CHANGE_END_DELAY_MS = 150L;
    /**
     * Holds the queued end callback while it waits and is null otherwise, which lets
     * cancelPendingTimeChangeEnd tell whether anything is queued.
     */
    private Runnable mDispatchEndRunnable;
    /**
     * True while mTimeChangedNotifyRunnable is queued, so a burst of computeTime calls within one
     * frame posts it only once.
     */
    private boolean mTimeChangedNotifyPosted = false;
    private final Runnable mTimeChangedNotifyRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing the flag before calling out lets any later time change queue the next
            // notification. The callback reads currentTime when it runs, so it reports the newest
            // value of the frame, not the value that queued it.
            mTimeChangedNotifyPosted = false;
            if (mListener != null) {
                mListener.onTimeChanged(currentTime);
            }
        }
    };
    /**
     * Main recording ranges, drawn in partColor while isAllVideo is true. It stays null until
     * setTimePartList or setTimePartListAndCurrentTime runs, so every reader checks it for null.
     */
    private List<TimePart> mTimePartList;
    /**
     * Each colour list below is replaced by its setter with a copy and drawn by drawTimeParts in a
     * fixed colour. These lists start empty rather than null.
     */
    private List<TimePart> mTimePartRedList = new ArrayList<>();
    private List<TimePart> mTimePartGunRedList = new ArrayList<>();
    private List<TimePart> mTimePartGreenList = new ArrayList<>();
    private List<TimePart> mTimePartOrangeList = new ArrayList<>();
    private List<TimePart> mTimePartPurpleList = new ArrayList<>();
    private List<TimePart> mTimePartPinkList = new ArrayList<>();
    private List<TimePart> mTimePartDeepOrangeList = new ArrayList<>();
    private List<TimePart> mTimePartLightPurpleList = new ArrayList<>();
    private List<TimePart> mTimePartDeepBlueList = new ArrayList<>();
    private List<TimePart> mTimePartDeepRedList = new ArrayList<>();
    private List<TimePart> mTimePartDeepGestureList = new ArrayList<>();
    private List<TimePart> mTimePartBirdList = new ArrayList<>();
    private List<TimePart> mTimePartSomeoneAppearedList = new ArrayList<>();
    private List<TimePart> mTimePartSomeoneIsLingeringList = new ArrayList<>();
    private List<TimePart> mTimePartSomeoneRingsTheDoorbellList = new ArrayList<>();
    private List<TimePart> mTimePartPackageDetectionList = new ArrayList<>();
    /**
     * Selects the landscape layout in drawRule, where ticks hang from the top with labels below
     * them instead of sitting near the bottom with labels above.
     */
    private boolean isLand = false;
    /**
     * Maps an event-type key to its ranges, which drawTimePartsNew draws after the fixed lists.
     * Lists are stored as given, not copied, so later changes by the caller show on the next draw.
     */
    private final Map<Integer, List<TimePart>> mTimePartsMap = new HashMap<>();

    public NewTimeRuleView(Context context) {
        this(context, null);
    }

    public NewTimeRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here. initAttrs must run before init, because init sizes and colours the text
     * paint from the attributes, and mTextHalfWidth needs that paint. calculateValues then places
     * the attribute's currentTime under the indicator.
     */
    public NewTimeRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init(context);
        initScaleGestureDetector(context);
        mTextHalfWidth = mTextPaint.measureText("00:00") * 0.5f;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        SCROLL_SLOP = viewConfiguration.getScaledTouchSlop();
        MIN_VELOCITY = viewConfiguration.getScaledMinimumFlingVelocity();
        MAX_VELOCITY = viewConfiguration.getScaledMaximumFlingVelocity();
        calculateValues();

    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimeRuleView);

        bgColor = ta.getColor(R.styleable.TimeRuleView_zjun_bgColor, Color.parseColor("#F8F8F8"));
        gradationColor = ta.getColor(R.styleable.TimeRuleView_zjun_gradationColor, Color.BLACK);
        partHeight = ta.getDimension(R.styleable.TimeRuleView_trv_partHeight, dp2px(20f));
        partColor = ta.getColor(R.styleable.TimeRuleView_trv_partColor, context.getResources().getColor(R.color.color_all_event));
        gradationWidth = ta.getDimension(R.styleable.TimeRuleView_trv_gradationWidth, dp2px(0.5f));
        secondLen = ta.getDimension(R.styleable.TimeRuleView_trv_secondLen, dp2px(3));
        minuteLen = ta.getDimension(R.styleable.TimeRuleView_trv_minuteLen, dp2px(5));
        hourLen = ta.getDimension(R.styleable.TimeRuleView_trv_hourLen, dp2px(8));
        gradationTextColor = ta.getColor(R.styleable.TimeRuleView_trv_gradationTextColor, Color.BLACK);
        gradationTextSize = ta.getDimension(R.styleable.TimeRuleView_trv_gradationTextSize, sp2px(12));
        gradationTextGap = ta.getDimension(R.styleable.TimeRuleView_trv_gradationTextGap, dp2px(2));
        currentTime = ta.getInt(R.styleable.TimeRuleView_trv_currentTime, 0);
        // The triangle base and height read the same attribute and differ only in their defaults,
        // 7dp and 5dp.
        indicatorTriangleB = ta.getDimension(R.styleable.TimeRuleView_trv_indicatorTriangleSideLen, dp2px(7));
        indicatorTriangleH = ta.getDimension(R.styleable.TimeRuleView_trv_indicatorTriangleSideLen, dp2px(5));
        indicatorWidth = ta.getDimension(R.styleable.TimeRuleView_zjun_indicatorLineWidth, dp2px(1));
        indicatorColor = ta.getColor(R.styleable.TimeRuleView_zjun_indicatorLineColor, ContextCompat.getColor(getContext(), R.color.mainThemeColor));
        ta.recycle();
    }

    /**
     * Moves the bars' centre line to half of this height. Bar thickness is a fixed 45 px set in
     * drawTimeParts and does not follow it.
     */
    public void setPartHeight(int height) {
        this.partHeight = height;
        postInvalidate();
    }

    /**
     * 是否为缩放状态
     *
     * @param scaling 是否为缩放状态
     */
    public void setScaling(boolean scaling) {
        // Lets a caller block panning from outside. The value holds until the scale detector or a
        // pointer change writes it again.
        this.isScaling = scaling;
    }

    /**
     * Switches to a black background with white ticks and text for landscape, or light grey with
     * black for portrait. It does not invalidate, so the colours appear on the next redraw. The
     * text paint colour must be set here, because drawRule sets only mPaint's colour.
     */
    public void setLandscape(boolean isLand) {
        LogUtils.e(TAG, "setLandscape:" + isLand);
        this.isLand = isLand;
        if (isLand) {
            this.bgColor = Color.parseColor("#FF000000");
            this.gradationColor = Color.WHITE;
            this.gradationTextColor = Color.WHITE;
        } else {
            this.bgColor = Color.parseColor("#F8F8F8");
            this.gradationColor = Color.BLACK;
            this.gradationTextColor = Color.BLACK;
        }
        mPaint.setColor(gradationColor);
        mTextPaint.setColor(gradationTextColor);
    }

    /**
     * Inverse of computeTime, converting currentTime to pixels. For example, 90 s with a 60-second
     * step 30 px wide gives 45 px. It neither clamps the result nor notifies the listener.
     */
    private void calculateValues() {
        mCurrentDistance = 1f * currentTime / mUnitSecond * mUnitGap;
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(gradationTextSize);
        mTextPaint.setColor(gradationTextColor);
        mTrianglePath = new Path();
        mTrianglePath2 = new Path();
        mScroller = new Scroller(context);
    }

    /**
     * Pinch handling; the detector receives every touch event before the switch in onTouchEvent
     * looks at it.
     */
    private void initScaleGestureDetector(Context context) {
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                float scaleMax = mPerCountScaleThresholds[0];
                float scaleMin = mPerCountScaleThresholds[mPerCountScaleThresholds.length - 1];

                // At a limit, a factor that pushes further outward is ignored. A factor that
                // overshoots is clamped just below, so mScale never leaves the range 0.02 to 6.
                if (scaleFactor > 1f && mScale >= scaleMax)
                    return true;
                if (scaleFactor < 1f && mScale <= scaleMin)
                    return true;
                mScale *= scaleFactor;
                mScale = Math.max(scaleMin, Math.min(scaleMax, mScale));
                // 计算index
                mPerTextCountIndex = findScaleIndex(mScale);
                // Example: mScale 2.0 falls between 1.8 and 3.6, giving index 2. The step becomes
                // 10 s with a label every 120 s, and mUnitGap becomes 2 * mOneSecondGap * 10.
                mUnitSecond = mUnitSeconds[mPerTextCountIndex];
                mUnitGap = mScale * mOneSecondGap * mUnitSecond;

                // Recomputing the distance from currentTime keeps the same second under the
                // indicator while the ruler stretches or shrinks. No listener is called, because
                // the time does not change.
                mCurrentDistance = 1f * currentTime / mUnitSecond * mUnitGap;

                invalidate();
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                isScaling = true;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                isScaling = false;
            }
        });
    }

    /**
     * Binary search over the descending thresholds for the index i where thresholds[i] <= scale <
     * thresholds[i-1], returning 0 when scale is at or above thresholds[0]. Trace for 1.0: m=6,
     * and 1.0 >= 0.4 sets e=6 and m=3. Then 1.0 < 1.8 sets s=4 and m=5. Then 1.0 >= 0.8 sets e=5
     * and m=4. Finally 0.8 <= 1.0 < 1.5 returns 4.
     */
    private int findScaleIndex(float scale) {
        int e = mPerCountScaleThresholds.length - 1;
        int m = e >> 1;
        int s = 0;
        while (true) {
            if (scale >= mPerCountScaleThresholds[m] && scale < mPerCountScaleThresholds[m - 1])
                return m;
            else if (scale >= mPerCountScaleThresholds[m - 1]) {
                e = m;
            } else {
                s = ++m;
            }
            // Shift binds more loosely than +, so this is (s + e) / 2. The m == 0 exit keeps the
            // next pass from reading thresholds[-1].
            m = s + e >> 1;
            if (s >= e || m == 0)
                return m;
        }
    }

    /**
     * Takes both sizes from the specs; an AT_MOST height is replaced by 60dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            mHeight = dp2px(60);
        }

        mHalfWidth = mWidth >> 1;
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int act = event.getAction();
        int actionIndex = event.getActionIndex();
        int pointerId = event.getPointerId(actionIndex);
        int maskedAction = event.getActionMasked();
        int pointerCount = event.getPointerCount();
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Fed first, so a pinch can set isScaling before the switch decides whether to pan.
        mScaleGestureDetector.onTouchEvent(event);

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
                // 决定父容器是否拦截事件，不让父容器拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                // A new touch drops any queued onTimeChanged; the time it would report is already
                // stored in currentTime.
                removeCallbacks(mTimeChangedNotifyRunnable);
                mTimeChangedNotifyPosted = false;
                isMoving = false;
                mInitialX = x;
                // Drops a pending end left by a previous drag. If this touch becomes a drag, that
                // drag reports its own end. If it is only a tap, no end is sent for the earlier
                // drag.
                cancelPendingTimeChangeEnd();
                // A running fling stopped by this touch still gets its onTimeChangeEnd, after
                // TIME_CHANGE_END_DELAY_MS, unless a drag starts first.
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                    scheduleTimeChangeEndIfNeeded();
                }
                mIsFlinging = false;
                // Re-armed so the gesture that starts here can report its own end.
                mHasDispatchedEnd = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // 缩放时不处理移动
                if (!isScaling) {
                    // 单指左右移动
                    int dx = x - mLastX;
                    // 处理左右移动
                    if (!isMoving) {
                        int dy = y - mLastY;
                        // A drag starts only when the finger is more than SCROLL_SLOP from where
                        // it went down and this step moved more sideways than vertically. Until
                        // then, small jitter and vertical movement leave the time alone.
                        if (Math.abs(x - mInitialX) > SCROLL_SLOP && Math.abs(dx) > Math.abs(dy)) {
                            isMoving = true;
                            // The drag reports its own end, so a pending end from a stopped fling
                            // is dropped.
                            cancelPendingTimeChangeEnd();
                            mHasDispatchedEnd = false;
                            // A finger moving right (dx > 0) lowers the distance, so earlier
                            // seconds slide under the indicator.
                            mCurrentDistance -= dx;
                            computeTime();
                        }
                    } else {
                        mCurrentDistance -= dx;
                        computeTime();
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns the gesture into a pinch. Clearing isMoving means a later
                // one-finger drag must pass the slop again.
                isScaling = true;
                isMoving = false;
                // 表现为多点触控滑动
                break;
            case MotionEvent.ACTION_POINTER_UP:
                isScaling = false;
                // Restarts the slop check from the finger that stays down: index 1 when the first
                // pointer lifts, otherwise index 0.
                int newPointerIndex = actionIndex == 0 ? 1 : 0;
                mInitialX = (int) event.getX(newPointerIndex);
                // 多点触控离开
                break;

            case MotionEvent.ACTION_UP:
                // Both ranges are checked, so if they overlap, a single tap calls both callbacks.
                if (!isScaling && !isMoving) {
                    if (x >= before_x_start && x <= before_x_end && mListener != null) {
                        mListener.beforeDayClick();
                    }
                    if (x >= after_x_start && x <= after_x_end && mListener != null) {
                        mListener.afterDayClick();
                    }
                }

                if (!isScaling && isMoving) {
                    // 如果不是在缩放状态，且按住时间轴移动
                    mVelocityTracker.computeCurrentVelocity(1000, MAX_VELOCITY);
                    int xVelocity = (int) mVelocityTracker.getXVelocity();
                    if (Math.abs(xVelocity) >= MIN_VELOCITY) {
                        // Fling bound in pixels, from 0 to the end of the day at this zoom. The
                        // integer division is exact, because every step in mUnitSeconds divides
                        // 86400.
                        int maxX = (int) (MAX_TIME_VALUE / mUnitSecond * mUnitGap);
                        // The velocity is negated because a finger moving right must lower the
                        // distance, as it does during a drag.
                        mScroller.fling((int) mCurrentDistance, 0, -xVelocity, 0, 0, maxX, 0, 0);
                        mIsFlinging = true;
                        mHasDispatchedEnd = false;
                        // Starts the frame loop; computeScroll then moves the time and schedules
                        // the end once the scroller finishes.
                        postInvalidateOnAnimation();
                    } else {
                        // Too slow to fling, so the drag ends here.
                        scheduleTimeChangeEndIfNeeded();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still gets one end callback, unless one was already
                // delivered.
                scheduleTimeChangeEndIfNeeded();
                mIsFlinging = false;
                break;

        }

        // Stored after the switch, so the move handler compares against the previous event's
        // position.
        mLastX = x;
        mLastY = y;
        return true;
    }

    /**
     * Removes a queued end callback and forgets it; does nothing when none is queued.
     */
    private void cancelPendingTimeChangeEnd() {
        if (mDispatchEndRunnable != null) {
            removeCallbacks(mDispatchEndRunnable);
            mDispatchEndRunnable = null;
        }
    }

    /**
     * Queues onTimeChangeEnd after TIME_CHANGE_END_DELAY_MS and replaces any end already queued,
     * so triggers close together yield one callback carrying currentTime at the moment it runs.
     * After an end has been delivered, further calls do nothing until ACTION_DOWN, a new drag or a
     * new fling clears mHasDispatchedEnd.
     */
    private void scheduleTimeChangeEndIfNeeded() {
        // 如果已经分发过end，不再重复调度
        if (mHasDispatchedEnd) {
            return;
        }
        cancelPendingTimeChangeEnd();
        mDispatchEndRunnable = new Runnable() {
            @Override
            public void run() {
                mDispatchEndRunnable = null;
                // Rechecked when the callback runs. Setting the flag before calling out blocks any
                // further end for this gesture.
                if (mHasDispatchedEnd) {
                    return;
                }
                mHasDispatchedEnd = true;
                if (mListener != null) {
                    mListener.onTimeChangeEnd(currentTime);
                }
            }
        };
        postDelayed(mDispatchEndRunnable, Math.max(0, TIME_CHANGE_END_DELAY_MS));
    }

    /**
     * Coalesces time updates by queuing mTimeChangedNotifyRunnable for the next animation frame
     * unless it is already queued. With no listener nothing is queued, so a listener set later
     * sees only subsequent changes.
     */
    private void notifyTimeChangedThrottled() {
        if (mListener == null) {
            return;
        }
        if (!mTimeChangedNotifyPosted) {
            mTimeChangedNotifyPosted = true;
            postOnAnimation(mTimeChangedNotifyRunnable);
        }
    }

    /**
     * Example at scale 1 where 10dp is 30 px (mUnitGap 30, step 60 s): a distance of 45 px gives
     * 45 / 30 * 60 = 90 s, and the cast drops fractions of a second. The upper bound is 1440 * 30
     * = 43200 px, which maps to 86400 s.
     */
    private void computeTime() {
        // 将距离限制在有效范围内
        mCurrentDistance = Math.min(MAX_TIME_VALUE / mUnitSecond * mUnitGap, Math.max(0, mCurrentDistance));
        // 计算时间
        currentTime = (int) (mCurrentDistance / mUnitGap * mUnitSecond);
        notifyTimeChangedThrottled();
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(bgColor);
        drawTimeParts(canvas);
        // Pixels per second, the same factor that drawTimeParts computes for itself.
        drawTimePartsNew(canvas, mUnitGap / mUnitSecond);
        drawRule(canvas);
        drawTimeIndicator(canvas);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mCurrentDistance = mScroller.getCurrX();
            computeTime();
            postInvalidateOnAnimation();
            if (mIsFlinging && mScroller.isFinished()) {
                mIsFlinging = false;
                scheduleTimeChangeEndIfNeeded();
            }
        } else {
            if (mIsFlinging) {
                mIsFlinging = false;
                scheduleTimeChangeEndIfNeeded();
            }
        }
    }

    /**
     * 绘制标尺
     *
     * @param canvas 画板
     */
    private void drawRule(Canvas canvas) {
        // Saved so that restore undoes the translation. In portrait the origin drops to 18 px
        // above the bottom, with ticks hanging down and labels 10 px above the origin. In
        // landscape, ticks hang from the top and labels sit at baseline 50.
        canvas.save();
        // mCurrentDistance增大，说明当前时间（currentTime）在往大移动
        if (isLand) {
            canvas.translate(0, 0);
        } else {
            canvas.translate(0, mHeight - 18);
        }
        mPaint.setColor(gradationColor);
        mPaint.setStrokeWidth(gradationWidth);
        // Anti-aliasing is turned off for the thin ticks; drawTimeIndicator turns it back on.
        mPaint.setAntiAlias(false);

        // 可见区域左右两侧额外绘制的距离
        float margin = dp2px(80);
        // 零点对应的横坐标
        float startX = mHalfWidth - mCurrentDistance;
        // Label spacing for this zoom level, for example 300 s at index 4.
        int perCount = mPerTextCounts[mPerTextCountIndex];


        int startSecond = 0, endSecond = MAX_TIME_VALUE;
        // The seconds at the left and right edges, margin included, come from dividing the pixel
        // offset from second zero by pixels per second, rounding inward to whole steps and
        // clamping to the day. Example: width 1080, mHalfWidth 540, mUnitGap 30 per 60 s, margin
        // 240 and currentTime 3600 give startX = 540 - 1800 = -1260, a first tick at 2040 s and a
        // last tick at 5160 s.
        if (mUnitGap > 0.0001f) {
            int visibleStart = (int) (Math.ceil((double) ((-margin - startX) * mUnitSecond / mUnitGap) / mUnitSecond) * mUnitSecond);
            visibleStart = visibleStart < 0 ? 0 : visibleStart;
            int visibleEnd = (int) (Math.floor((double) ((((float) mWidth) + margin - startX) * mUnitSecond / mUnitGap) / mUnitSecond) * mUnitSecond);
            visibleEnd = visibleEnd > MAX_TIME_VALUE ? MAX_TIME_VALUE : visibleEnd;
            // If the day lies wholly outside the view, the range inverts and the defaults from 0
            // to 86400 s are kept.
            if (visibleStart <= visibleEnd) {
                startSecond = visibleStart;
                endSecond = visibleEnd;
            }
        }
        // 往右侧移动距离应该增加，startSecond就越大 --》合理的

        int index = startSecond;
        // Moves startX from second zero to the first drawn tick. In the example above, -1260 +
        // 2040 / 60 * 30 = -240, which is the left margin edge.
        startX += (float) startSecond / mUnitSecond * mUnitGap;
        // Index starts on a multiple of mUnitSecond, and every step divides 3600, so hour and
        // minute ticks land exactly on their seconds.
        while (index <= endSecond) {
            if (index % 3600 == 0) { // 1小时
                canvas.drawLine(startX, 0, startX, hourLen, mPaint);
            } else if (index % 60 == 0) { //分钟
                canvas.drawLine(startX, 0, startX, minuteLen, mPaint);
            } else {
                canvas.drawLine(startX, 0, startX, secondLen, mPaint);
            }

            // Each mPerTextCounts entry is a multiple of the matching step, so every label falls
            // on a drawn tick and is centred on it by mTextHalfWidth.
            if (index % perCount == 0) {
                String text = formatTimeHHmm(index);
                if (isLand) {
                    canvas.drawText(text, startX - mTextHalfWidth, 50, mTextPaint);
                } else {
                    canvas.drawText(text, startX - mTextHalfWidth, -10, mTextPaint);
                }
            }
            index += mUnitSecond;
            startX += mUnitGap;
        }
        canvas.restore();

    }


    /**
     * 绘制中间的当前时间指示器
     *
     * @param canvas 画板
     */
    private void drawTimeIndicator(Canvas canvas) {
        // The line at mHalfWidth is shortened at both ends by sin(60°) times half the triangle
        // base. For example, a 7dp base gives B = 3.5dp and an inset of about 3.03dp.
        final float B = indicatorTriangleB * 0.5f;

        mPaint.setColor(indicatorColor);
        mPaint.setStrokeWidth(this.indicatorWidth);

        // 画一条线
        canvas.drawLine(mHalfWidth, (float) (Math.sin(Math.toRadians(60.0)) * B), mHalfWidth, (float) mHeight - (float) (Math.sin(Math.toRadians(60.0)) * B), mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(indicatorColor);
        mPaint.setStrokeWidth(1);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 画事件
     *
     * @param canvas 画板
     */
    private void drawTimeParts(Canvas canvas) {
        //设置线条的粗细
        mPaint.setStrokeWidth(45);
        // The stroke width set just above is 45 px regardless of density or partHeight. gapSecond
        // is pixels per second, equal to mScale * mOneSecondGap.
        float gapSecond = mUnitGap / mUnitSecond;


        // The full recording list is drawn first, under every event colour, and only while
        // isAllVideo is true.
        if (isAllVideo) {
            mPaint.setColor(partColor);
            if (mTimePartList != null && mTimePartList.size() > 0) {
                for (int i = 0; i < mTimePartList.size(); i++) {
                    TimePart tp = mTimePartList.get(i);
                    float y1 = partHeight * 0.5f;
                    canvas.drawLine(mHalfWidth - mCurrentDistance + tp.startTime * gapSecond, y1,
                            mHalfWidth - mCurrentDistance + tp.endTime * gapSecond, y1, mPaint);
                }
            }
        }

        if (mTimePartGreenList != null && mTimePartGreenList.size() > 0) {
            mPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.color_voice_detection));
            float y1 = partHeight * 0.5f;
            for (int i = 0; i < mTimePartGreenList.size(); i++) {
                TimePart tp = mTimePartGreenList.get(i);
                // Each end time is cut to the end of the list's last range and written back into
                // the TimePart itself. Example: if the last range ends at 5000 s, an earlier range
                // ending at 5200 s is stored and drawn as ending at 5000 s. The setters copy only
                // the list, so the caller's TimePart objects change as well.
                if (tp.endTime > mTimePartGreenList.get(mTimePartGreenList.size() - 1).endTime) {
                    tp.endTime = mTimePartGreenList.get(mTimePartGreenList.size() - 1).endTime;
                }
                canvas.drawLine(mHalfWidth - mCurrentDistance + tp.startTime * gapSecond, y1,
                        mHalfWidth - mCurrentDistance + tp.endTime * gapSecond, y1, mPaint);
            }
        }

        // This colour is drawn only while the main list has ranges. Its ends are clipped to the
        // main list's last end rather than to its own.
        if (mTimePartList != null && mTimePartList.size() > 0 && mTimePartRedList != null && mTimePartRedList.size() > 0) {
            mPaint.setColor(this.getContext().getResources().getColor(R.color.color_event_undefine));
            float y1 = partHeight * 0.5f;
            for (int i = 0; i < mTimePartRedList.size(); i++) {
                TimePart tp = mTimePartRedList.get(i);
                if (mTimePartList.size() > 0 && tp.endTime > mTimePartList.get(mTimePartList.size() - 1).endTime) {
                    tp.endTime = mTimePartList.get(mTimePartList.size() - 1).endTime;
                }
                canvas.drawLine(mHalfWidth - mCurrentDistance + tp.startTime * gapSecond, y1,
                        mHalfWidth - mCurrentDistance + tp.endTime * gapSecond, y1, mPaint);
            }
        }

        // 移动侦测事件
        if (mTimePartGunRedList != null && mTimePartGunRedList.size() > 0) {
            mPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.color_motion_detection));
            for (int i = 0; i < mTimePartGunRedList.size(); i++) {
                TimePart tp = mTimePartGunRedList.get(i);
                if (tp.endTime > mTimePartGunRedList.get(mTimePartGunRedList.size() - 1).endTime) {
                    tp.endTime = mTimePartGunRedList.get(mTimePartGunRedList.size() - 1).endTime;
                }
                canvas.drawLine(mHalfWidth - mCurrentDistance + tp.startTime * gapSecond, partHeight * 0.5f,
                        mHalfWidth - mCurrentDistance + tp.endTime * gapSecond, partHeight * 0.5f, mPaint);
            }
        }

        // 车辆侦测事件
        if (mTimePartDeepOrangeList != null && mTimePartDeepOrangeList.size() > 0) {
            mPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.color_vehicle_detection));
            for (int i = 0; i < mTimePartDeepOrangeList.size(); i++) {
                TimePart tp = mTimePartDeepOrangeList.get(i);
                if (tp.endTime > mTimePartDeepOrangeList.get(mTimePartDeepOrangeList.size() - 1).endTime) {
                    tp.endTime = mTimePartDeepOrangeList.get(mTimePartDeepOrangeList.size() - 1).endTime;
                }
                canvas.drawLine(mHalfWidth - mCurrentDistance + tp.startTime * gapSecond, partHeight * 0.5f,
                        mHalfWidth - mCurrentDistance + tp.endTime * gapSecond, partHeight * 0.5f, mPaint);
            }
        }
        // 宠物侦测事件
        if (mTimePartPurpleList != null && mTimePartPurpleList.size() > 0) {
            mPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.color_pet_detection));
            for (int i = 0; i < mTimePartPurpleList.size(); i++) {
                TimePart tp = mTimePartPurpleList.get(i);
                if (tp.endTime > mTimePartPurpleList.get(mTimePartPurpleList.size() - 1).endTime) {
                    tp.endTime = mTimePartPurpleList.get(mTimePartPurpleList.size() - 1).endTime;
                }
                canvas.drawLine(mHalfWidth - mCurrentDistance + tp.startTime * gapSecond, partHeight * 0.5f,
                        mHalfWidth - mCurrentDistance + tp.endTime * gapSecond, partHeight * 0.5f, mPaint);
            }
        }
        // 人形侦测事件
        if (mTimePartOrangeList != null && mTimePartOrangeList.size() > 0) {
            mPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.color_human_detection));
            for (int i = 0; i < mTimePartOrangeList.size(); i++) {
                TimePart tp = mTimePartOrangeList.get(i);
                if (tp.endTime > mTimePartOrangeList.get(mTimePartOrangeList.size() - 1).endTime) {
                    tp.endTime = mTimePartOrangeList.get(mTimePartOrangeList.size() - 1).endTime;
                }
                canvas.drawLine(mHalfWidth - mCurrentDistance + tp.startTime * gapSecond, partHeight * 0.5f,
                        mHalfWidth - mCurrentDistance + tp.endTime * gapSecond, partHeight * 0.5f, mPaint);
            }
        }
        // 手势侦测事件
        if (mTimePartDeepGestureList != null && mTimePartDeepGestureList.size() > 0) {
            // Logs once on every frame in which gesture ranges are present.
            Log.d("TimeRuleView", "开始渲染手势");
            mPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.color_gesture_detection));
            for (int i = 0; i < mTimePartDeepGestureList.size(); i++) {
                TimePart tp = mTimePartDeepGestureList.get(i);
                if (tp.endTime > mTimePartDeepGestureList.get(mTimePartDeepGestureList.size() - 1).endTime) {
                    tp.endTime = mTimePartDeepGestureList.get(mTimePartDeepGestureList.size() - 1).endTime;
                }
                canvas.drawLine(mHalfWidth - mCurrentDistance + tp.startTime * gapSecond, partHeight * 0.5f,
                        mHalfWidth - mCurrentDistance + tp.endTime * gapSecond, partHeight * 0.5f, mPaint);
            }
        }
        // 人脸检测事件
        if (mTimePartLightPurpleList != null && mTimePartLightPurpleList.size() > 0) {
            mPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.color_face_check));
            for (int i = 0; i < mTimePartLightPurpleList.size(); i++) {
                TimePart tp = mTimePartLightPurpleList.get(i);
                if (tp.endTime > mTimePartLightPurpleList.get(mTimePartLightPurpleList.size() - 1).endTime) {
                    tp.endTime = mTimePartLightPurpleList.get(mTimePartLightPurpleList.size() - 1).endTime;
                }
                canvas.drawLine(mHalfWidth - mCurrentDistance + tp.startTime * gapSecond, partHeight * 0.5f,
                        mHalfWidth - mCurrentDistance + tp.endTime * gapSecond, partHeight * 0.5f, mPaint);
            }
        }
        // 人脸识别事件
        if (mTimePartDeepBlueList != null && mTimePartDeepBlueList.size() > 0) {
            mPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.color_face_recognition));
            for (int i = 0; i < mTimePartDeepBlueList.size(); i++) {
                TimePart tp = mTimePartDeepBlueList.get(i);
                if (tp.endTime > mTimePartDeepBlueList.get(mTimePartDeepBlueList.size() - 1).endTime) {
                    tp.endTime = mTimePartDeepBlueList.get(mTimePartDeepBlueList.size() - 1).endTime;
                }
                canvas.drawLine(mHalfWidth - mCurrentDistance + tp.startTime * gapSecond, partHeight * 0.5f,
                        mHalfWidth - mCurrentDistance + tp.endTime * gapSecond, partHeight * 0.5f, mPaint);
            }
        }
        // 绘制哭声事件
        if (mTimePartPinkList != null && mTimePartPinkList.size() > 0) {
            mPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.color_cry_detection));
            for (int i = 0; i < mTimePartPinkList.size(); i++) {
                TimePart tp = mTimePartPinkList.get(i);
                if (tp.endTime > mTimePartPinkList.get(mTimePartPinkList.size() - 1).endTime) {
                    tp.endTime = mTimePartPinkList.get(mTimePartPinkList.size() - 1).endTime;
                }
                canvas.drawLine(mHalfWidth - mCurrentDistance + tp.startTime * gapSecond, partHeight * 0.5f,
                        mHalfWidth - mCurrentDistance + tp.endTime * gapSecond, partHeight * 0.5f, mPaint);
            }
        }

        // 绘制火焰检测事件
        if (mTimePartDeepRedList != null && mTimePartDeepRedList.size() > 0) {
            mPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.color_fire_detection));
            for (int i = 0; i < mTimePartDeepRedList.size(); i++) {
                TimePart tp = mTimePartDeepRedList.get(i);
                if (tp.endTime > mTimePartDeepRedList.get(mTimePartDeepRedList.size() - 1).endTime) {
                    tp.endTime = mTimePartDeepRedList.get(mTimePartDeepRedList.size() - 1).endTime;
                }
                canvas.drawLine(mHalfWidth - mCurrentDistance + tp.startTime * gapSecond, partHeight * 0.5f,
                        mHalfWidth - mCurrentDistance + tp.endTime * gapSecond, partHeight * 0.5f, mPaint);
            }
        }
        // 绘制小鸟识别事件
        if (mTimePartBirdList != null && mTimePartBirdList.size() > 0) {
            mPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.color_bird_check));
            for (int i = 0; i < mTimePartBirdList.size(); i++) {
                TimePart tp = mTimePartBirdList.get(i);
                if (tp.endTime > mTimePartBirdList.get(mTimePartBirdList.size() - 1).endTime) {
                    tp.endTime = mTimePartBirdList.get(mTimePartBirdList.size() - 1).endTime;
                }
                canvas.drawLine(mHalfWidth - mCurrentDistance + tp.startTime * gapSecond, partHeight * 0.5f,
                        mHalfWidth - mCurrentDistance + tp.endTime * gapSecond, partHeight * 0.5f, mPaint);
            }
        }
        // 绘制有人出现事件
        if (mTimePartSomeoneAppearedList != null && mTimePartSomeoneAppearedList.size() > 0) {
            mPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.color_someone_appears));
            for (int i = 0; i < mTimePartSomeoneAppearedList.size(); i++) {
                TimePart tp = mTimePartSomeoneAppearedList.get(i);
                if (tp.endTime > mTimePartSomeoneAppearedList.get(mTimePartSomeoneAppearedList.size() - 1).endTime) {
                    tp.endTime = mTimePartSomeoneAppearedList.get(mTimePartSomeoneAppearedList.size() - 1).endTime;
                }
                canvas.drawLine(mHalfWidth - mCurrentDistance + tp.startTime * gapSecond, partHeight * 0.5f,
                        mHalfWidth - mCurrentDistance + tp.endTime * gapSecond, partHeight * 0.5f, mPaint);
            }
        }
        // 有人逗留事件
        if (mTimePartSomeoneIsLingeringList != null && mTimePartSomeoneIsLingeringList.size() > 0) {
            mPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.color_someone_staying));
            for (int i = 0; i < mTimePartSomeoneIsLingeringList.size(); i++) {
                TimePart tp = mTimePartSomeoneIsLingeringList.get(i);
                if (tp.endTime > mTimePartSomeoneIsLingeringList.get(mTimePartSomeoneIsLingeringList.size() - 1).endTime) {
                    tp.endTime = mTimePartSomeoneIsLingeringList.get(mTimePartSomeoneIsLingeringList.size() - 1).endTime;
                }
                canvas.drawLine(mHalfWidth - mCurrentDistance + tp.startTime * gapSecond, partHeight * 0.5f,
                        mHalfWidth - mCurrentDistance + tp.endTime * gapSecond, partHeight * 0.5f, mPaint);
            }
        }
        // 门铃呼叫事件
        if (mTimePartSomeoneRingsTheDoorbellList != null && mTimePartSomeoneRingsTheDoorbellList.size() > 0) {
            mPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.color_doorbell_rings));
            for (int i = 0; i < mTimePartSomeoneRingsTheDoorbellList.size(); i++) {
                TimePart tp = mTimePartSomeoneRingsTheDoorbellList.get(i);
                if (tp.endTime > mTimePartSomeoneRingsTheDoorbellList.get(mTimePartSomeoneRingsTheDoorbellList.size() - 1).endTime) {
                    tp.endTime = mTimePartSomeoneRingsTheDoorbellList.get(mTimePartSomeoneRingsTheDoorbellList.size() - 1).endTime;
                }
                canvas.drawLine(mHalfWidth - mCurrentDistance + tp.startTime * gapSecond, partHeight * 0.5f,
                        mHalfWidth - mCurrentDistance + tp.endTime * gapSecond, partHeight * 0.5f, mPaint);
            }
        }
        // 绘制包裹侦测事件
        if (mTimePartPackageDetectionList != null && mTimePartPackageDetectionList.size() > 0) {
            mPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.color_package_detection));
            for (int i = 0; i < mTimePartPackageDetectionList.size(); i++) {
                TimePart tp = mTimePartPackageDetectionList.get(i);
                if (tp.endTime > mTimePartPackageDetectionList.get(mTimePartPackageDetectionList.size() - 1).endTime) {
                    tp.endTime = mTimePartPackageDetectionList.get(mTimePartPackageDetectionList.size() - 1).endTime;
                }
                canvas.drawLine(mHalfWidth - mCurrentDistance + tp.startTime * gapSecond, partHeight * 0.5f,
                        mHalfWidth - mCurrentDistance + tp.endTime * gapSecond, partHeight * 0.5f, mPaint);
            }
        }
    }

    /**
     * 动态渲染视频事件
     *
     * @param canvas 画板
     */
    private void drawTimePartsNew(Canvas canvas, float gapSecond) {
        if (mTimePartsMap.isEmpty()) {
            return;
        }
        for (Map.Entry<Integer, List<TimePart>> map : mTimePartsMap.entrySet()) {
            List<TimePart> list = map.getValue();
            if (list == null || list.isEmpty()) {
                continue;
            }
            float y = partHeight * 0.5f;
            mPaint.setColor(ContextCompat.getColor(this.getContext(), GetEventType.getEventTypeColorRes(map.getKey())));
            for (int i = 0; i < list.size(); i++) {
                TimePart tp = list.get(i);
                if (tp.endTime > list.get(list.size() - 1).endTime) {
                    tp.endTime = list.get(list.size() - 1).endTime;
                }
                canvas.drawLine(mHalfWidth - mCurrentDistance + tp.startTime * gapSecond, y,
                        mHalfWidth - mCurrentDistance + tp.endTime * gapSecond, y, mPaint);
            }
        }
    }

    /**
     * 按事件类型设置时间片列表
     */
    public void setEventTimePartList(int eventType, List<TimePart> list) {
        // Replaces the list for this key. A null or empty list hides that type without removing
        // the key. The list is kept by reference, and drawing may shorten the end times of its
        // TimePart objects.
        mTimePartsMap.put(eventType, list);
        postInvalidate();
    }

    /**
     * Empties every fixed list in place and removes all map entries, then redraws. A list returned
     * earlier by getTimePartList therefore becomes empty too.
     */
    public void clearAllDetectionEvent() {
        if (mTimePartList != null) {
            mTimePartList.clear();
        }
        if (mTimePartRedList != null) {
            mTimePartRedList.clear();
        }
        if (mTimePartGunRedList != null) {
            mTimePartGunRedList.clear();
        }
        if (mTimePartGreenList != null) {
            mTimePartGreenList.clear();
        }
        if (mTimePartOrangeList != null) {
            mTimePartOrangeList.clear();
        }
        if (mTimePartPurpleList != null) {
            mTimePartPurpleList.clear();
        }
        if (mTimePartPinkList != null) {
            mTimePartPinkList.clear();
        }
        if (mTimePartDeepOrangeList != null) {
            mTimePartDeepOrangeList.clear();
        }
        if (mTimePartLightPurpleList != null) {
            mTimePartLightPurpleList.clear();
        }
        if (mTimePartDeepBlueList != null) {
            mTimePartDeepBlueList.clear();
        }
        if (mTimePartDeepRedList != null) {
            mTimePartDeepRedList.clear();
        }
        if (mTimePartDeepGestureList != null) {
            mTimePartDeepGestureList.clear();
        }
        if (mTimePartBirdList != null) {
            mTimePartBirdList.clear();
        }
        if (mTimePartSomeoneAppearedList != null) {
            mTimePartSomeoneAppearedList.clear();
        }
        if (mTimePartSomeoneIsLingeringList != null) {
            mTimePartSomeoneIsLingeringList.clear();
        }
        if (mTimePartSomeoneRingsTheDoorbellList != null) {
            mTimePartSomeoneRingsTheDoorbellList.clear();
        }
        if (mTimePartPackageDetectionList != null) {
            mTimePartPackageDetectionList.clear();
        }
        mTimePartsMap.clear();
        postInvalidate();
    }

    /**
     * 传递过来的是0 ~24*60*60之间的秒数
     *
     * @param secs from ZERO to 24*60*60
     * @return 格式化的秒数，格式 HH:mm
     */
    public static String formatTimeHHmm(int secs) {
        // Negative input is treated as 0, and leftover seconds are dropped. Example: 3725 gives
        // hour 1 and minute 2, so "01:02"; 86400 gives "24:00".
        if (secs < 0) {
            secs = 0;
        }
        int hour = secs / 3600;
        int minute = secs % 3600 / 60;

        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append('0');
        }
        sb.append(hour).append(':');

        if (minute < 10) {
            sb.append('0');
        }
        sb.append(minute);

        return sb.toString();
    }

    /**
     * Same as formatTimeHHmm but with seconds and no clamp for negative input. Example: 3725 gives
     * "01:02:05"; secs % 3600 % 60 equals secs % 60.
     */
    public static String formatTimeHHmmss(int secs) {
        int hour = secs / 3600;
        int minute = secs % 3600 / 60;
        int seconds = secs % 3600 % 60;
        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append('0');
        }
        sb.append(hour).append(':');
        if (minute < 10) {
            sb.append('0');
        }
        sb.append(minute);
        sb.append(':');
        if (seconds < 10) {
            sb.append('0');
        }
        sb.append(seconds);
        return sb.toString();
    }

    private int dp2px(float dp) {
        // The cast truncates toward zero, so fractional pixel sizes round down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks arrive through posts on the view. onTimeChanged comes at most once per frame while
     * the time moves, onTimeChangeEnd comes once after a gesture settles, and the day callbacks
     * come on taps inside the configured ranges. Time values are seconds from the start of the
     * day.
     */
    public interface OnTimeChangedListener {
        void onTimeChanged(long newTime);

        void onTimeChangeEnd(long overTime);

        void afterDayClick();

        void beforeDayClick();
    }

    /**
     * A time range in seconds from the start of the day; equals compares both bounds.
     */
    public static class TimePart {
        public int startTime;
        public int endTime;

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof TimePart) {
                TimePart other = (TimePart) o;
                return this.getStartTime() == other.getStartTime() && this.getEndTime() == other.getEndTime();
            }

            return false;
        }

        @Override
        public String toString() {
            return "startTime=" + startTime + ", endTime=" + endTime + "--" + formatTimeHHmmss(startTime) + "---" + formatTimeHHmmss(endTime);
        }
    }

    public void setTimePartList(List<TimePart> list) {
        // Stores a copy of the list, so later adds or removes by the caller are not seen; null
        // becomes an empty list.
        this.mTimePartList = mutableTimePartList(list);
        postInvalidate();
    }

    public List<TimePart> getTimePartList() {
        // Returns the internal list itself. Changes made to it show on the next draw, and the
        // clear methods empty it.
        return mTimePartList;
    }

    public void setTimePartRedList(List<TimePart> list) {
        this.mTimePartRedList = mutableTimePartList(list);
        postInvalidate();
    }

    public void setTimePartGunRedList(List<TimePart> list) {
        this.mTimePartGunRedList = mutableTimePartList(list);
        postInvalidate();
    }

    public void clearTimeGunRedPartLists() {
        if (mTimePartGunRedList != null) {
            mTimePartGunRedList.clear();
        }
        postInvalidate();
    }


    public void setTimePartGreenList(List<TimePart> list) {
        this.mTimePartGreenList = mutableTimePartList(list);
        postInvalidate();
    }

    public void clearTimeGreenPartLists() {
        if (mTimePartGreenList != null) {
            mTimePartGreenList.clear();
        }
        postInvalidate();
    }

    public void setTimePartOrangeList(List<TimePart> list) {
        this.mTimePartOrangeList = mutableTimePartList(list);
        postInvalidate();
    }
    public void setTimePartPurpleList(List<TimePart> list) {
        this.mTimePartPurpleList = mutableTimePartList(list);
        postInvalidate();
    }
    public void setTimePartPinkList(List<TimePart> list) {
        this.mTimePartPinkList = mutableTimePartList(list);
        postInvalidate();
    }
    public void setTimePartDeepOrangeList(List<TimePart> list) {
        this.mTimePartDeepOrangeList = mutableTimePartList(list);
        postInvalidate();
    }
    public void setTimePartLightPurpleList(List<TimePart> list) {
        this.mTimePartLightPurpleList = mutableTimePartList(list);
        postInvalidate();
    }
    public void setTimePartDeepBlueList(List<TimePart> list) {
        this.mTimePartDeepBlueList = mutableTimePartList(list);
        postInvalidate();
    }
    public void setTimePartDeepRedList(List<TimePart> list) {
        this.mTimePartDeepRedList = mutableTimePartList(list);
        postInvalidate();
    }
    public void setTimePartDeepGestureList(List<TimePart> list) {
        this.mTimePartDeepGestureList = mutableTimePartList(list);
        postInvalidate();
    }
    public void setTimePartBirdGestureList(List<TimePart> list) {
        this.mTimePartBirdList = mutableTimePartList(list);
        postInvalidate();
    }
    public void setTimePartSomeoneAppearedList(List<TimePart> list) {
        this.mTimePartSomeoneAppearedList = mutableTimePartList(list);
        postInvalidate();
    }

    public void setTimePartSomeoneIsLingeringList(List<TimePart> list) {
        this.mTimePartSomeoneIsLingeringList = mutableTimePartList(list);
        postInvalidate();
    }

    public void setTimePartSomeoneRingsTheDoorbellList(List<TimePart> list) {
        this.mTimePartSomeoneRingsTheDoorbellList = mutableTimePartList(list);
        postInvalidate();
    }

    public void setTimePartPackageDetectionList(List<TimePart> list) {
        this.mTimePartPackageDetectionList = mutableTimePartList(list);
        postInvalidate();
    }

    /**
     * 复制传入的列表，传入为空时返回空列表
     *
     * @param inputList 输入的时间片列表
     * @return 可修改的列表（不为 null）
     */
    private ArrayList<TimePart> mutableTimePartList(List<TimePart> inputList) {
        return inputList == null ? new ArrayList<>() : new ArrayList<>(inputList);
    }

    public void clearTimeDeepBlueList() {
        if (mTimePartDeepBlueList != null) {
            mTimePartDeepBlueList.clear();
        }
        postInvalidate();
    }

    public void clearTimeLightPurpleList() {
        if (mTimePartLightPurpleList != null) {
            mTimePartLightPurpleList.clear();
        }
        postInvalidate();
    }

    public void clearTimeOrangePartLists() {
        if (mTimePartOrangeList != null) {
            mTimePartOrangeList.clear();
        }
        postInvalidate();
    }
    public void clearTimePurplePartLists() {
        if (mTimePartPurpleList != null) {
            mTimePartPurpleList.clear();
        }
        postInvalidate();
    }
    public void clearTimePinkPartLists() {
        if (mTimePartPinkList != null) {
            mTimePartPinkList.clear();
        }
        postInvalidate();
    }
    public void clearTimePartDeepOrangeList() {
        if (mTimePartDeepOrangeList != null) {
            mTimePartDeepOrangeList.clear();
        }
        postInvalidate();
    }
    public void clearTimePartDeepRedList() {
        if (mTimePartDeepRedList != null) {
            mTimePartDeepRedList.clear();
        }
        postInvalidate();
    }
    public void clearTimePartDeepGestureList() {
        if (mTimePartDeepGestureList != null) {
            mTimePartDeepGestureList.clear();
        }
        postInvalidate();
    }
    /**
     * This method and the three that follow do not invalidate, so the cleared ranges stay on
     * screen until something else redraws the view.
     */
    public void clearTimePartSomeoneAppearedList() {
        if (mTimePartSomeoneAppearedList != null) {
            mTimePartSomeoneAppearedList.clear();
        }
    }

    public void clearTimePartSomeoneIsLingeringList() {
        if (mTimePartSomeoneIsLingeringList != null) {
            mTimePartSomeoneIsLingeringList.clear();
        }
    }
    public void clearTimePartSomeoneRingsTheDoorbellList() {
        if (mTimePartSomeoneRingsTheDoorbellList != null) {
            mTimePartSomeoneRingsTheDoorbellList.clear();
        }
    }
    public void clearTimePartPackageDetectionList() {
        if (mTimePartPackageDetectionList != null) {
            mTimePartPackageDetectionList.clear();
        }
    }

    /**
     * Replaces the main list and jumps to the given second, without clamping and without notifying
     * the listener; the distance is recomputed from the new time.
     */
    public void setTimePartListAndCurrentTime(List<TimePart> timePartList, int currentTime) {
        this.mTimePartList = mutableTimePartList(timePartList);
        this.currentTime = currentTime;
        calculateValues();
        postInvalidate();
    }

    /**
     * Clears only the main and red lists. The red list is not drawn anyway once the main list is
     * empty.
     */
    public void clearTimePartLists() {
        if (mTimePartList != null) {
            mTimePartList.clear();
        }
        if (mTimePartRedList != null) {
            mTimePartRedList.clear();
        }
        postInvalidate();
    }

    public void setCurrentTime(long currentTime) {
        // An equal value returns early, which avoids a redraw.
        if (this.currentTime == currentTime) {
            return;
        }
        // No listener callback follows, and the value is not clamped. A fling that is still
        // running keeps control, because its next computeScroll overwrites mCurrentDistance.
        this.currentTime = currentTime;
        calculateValues();
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A queued onTimeChanged or onTimeChangeEnd must not run after the view leaves the window.
        removeCallbacks(mTimeChangedNotifyRunnable);
        mTimeChangedNotifyPosted = false;
        cancelPendingTimeChangeEnd();
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public float getScale() {
        return mScale;
    }

    public int getPerTextCountIndex() {
        return mPerTextCountIndex;
    }

    public void setIsAllVideo(boolean allVideo) {
        // Takes effect on the next redraw; this method does not invalidate.
        this.isAllVideo = allVideo;
    }

    /**
     * Defaults to true, so the main list is drawn until setIsAllVideo(false) is called.
     */
    private boolean isAllVideo = true;

}
