/*
 * Draws a horizontal tick ruler and turns horizontal touch into a scroll offset, from which the
 * current index and value follow. All movement goes through setOffset. Drags call it directly,
 * while flings and snaps run on a Scroller that computeScroll polls each frame and feeds into
 * setOffset. setOffset clamps the offset, rounds it to the nearest index and notifies the listener
 * on change; onDraw renders from the offset alone. setLines, setSpace and setInitIndex jump
 * straight to a tick with no animation or callback.
 */
package com.meldelor.uikit.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Horizontal ruler of lines + 1 ticks, {@code space} px apart, tick i standing for
 * startLineValue + i * setupValue. Every outSideLine-th tick is long and labelled. The tick under
 * the fixed centre line is the current one; dragging or flinging moves the ticks and the ruler
 * always comes to rest on a tick. Index changes go to the {@link OnItemChangedListener}.
 */
public class HeightView extends View {
  private static final int TICK_COLOR = Color.parseColor("#CCCCCC");
  private static final int LABEL_COLOR = Color.parseColor("#8C8F99");
  private static final int CENTRE_COLOR = Color.parseColor("#FF7A00");

  private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint centrePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Scroller scroller;
  private final int touchSlop;
  private final int minFlingVelocity;
  private final int maxFlingVelocity;

  private int lines = 100;
  private int outSideLine = 5;
  private int setupValue = 1;
  private int space;
  private int startLineValue = 0;
  private int index;
  /** Scroll distance in px; tick i is under the centre line when offset == i * space. */
  private int offset;
  /**
   * False until the finger has moved more than touchSlop from downX in one gesture; moves before
   * that do not scroll.
   */
  private boolean dragging;
  private float lastX;
  private float downX;
  private VelocityTracker velocityTracker;
  private OnItemChangedListener listener;

  public HeightView(Context context) {
    this(context, null);
  }

  public HeightView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HeightView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    scroller = new Scroller(context);
    ViewConfiguration vc = ViewConfiguration.get(context);
    touchSlop = vc.getScaledTouchSlop();
    minFlingVelocity = vc.getScaledMinimumFlingVelocity();
    maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    space = Math.round(dp(10));
    tickPaint.setColor(TICK_COLOR);
    tickPaint.setStrokeWidth(dp(1.5f));
    tickPaint.setStrokeCap(Paint.Cap.ROUND);
    labelPaint.setColor(LABEL_COLOR);
    labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
        getResources().getDisplayMetrics()));
    labelPaint.setTextAlign(Paint.Align.CENTER);
    centrePaint.setColor(CENTRE_COLOR);
    centrePaint.setStrokeWidth(dp(3));
    centrePaint.setStrokeCap(Paint.Cap.ROUND);
  }

  /** Number of intervals, i.e. max value minus min value at step 1. */
  public void setLines(int lines) {
    // Negative counts become 0, and jumpTo then re-clamps the current index. For example, index 80
    // with setLines(50) lands on 50 and offset 50 * space.
    this.lines = Math.max(0, lines);
    jumpTo(index);
  }

  /** A long, labelled tick every this many ticks. */
  public void setOutSideLine(int outSideLine) {
    // At least 1, since onDraw takes i % outSideLine.
    this.outSideLine = Math.max(1, outSideLine);
    invalidate();
  }

  /** Value step between neighbouring ticks. */
  public void setSetupValue(int setupValue) {
    this.setupValue = setupValue;
    invalidate();
  }

  /** Distance between ticks in px. */
  public void setSpace(int space) {
    // At least 1, since setOffset and onDraw divide by space. jumpTo recomputes offset for the
    // current index at the new spacing.
    this.space = Math.max(1, space);
    jumpTo(index);
  }

  /** Value of tick 0. */
  public void setStartLineValue(int startLineValue) {
    this.startLineValue = startLineValue;
    invalidate();
  }

  /** Puts the tick at this index (clamped to 0..lines) under the centre line, without a callback. */
  public void setInitIndex(int initIndex) {
    jumpTo(initIndex);
  }

  public void setOnItemChangedListener(OnItemChangedListener listener) {
    this.listener = listener;
  }

  public int getIndex() {
    return index;
  }

  public int getValue() {
    return startLineValue + index * setupValue;
  }

  private void jumpTo(int newIndex) {
    // Stops any running fling or snap first; otherwise computeScroll would keep moving the ruler
    // away from the new index.
    scroller.forceFinished(true);
    index = Math.max(0, Math.min(newIndex, lines));
    offset = index * space;
    invalidate();
  }

  private void setOffset(int value) {
    offset = Math.max(0, Math.min(value, lines * space));
    // Rounds to the nearest tick: with space 30, offset 44 gives 1.47 and index 1, while offset 45
    // gives 1.5 and index 2. A fast move can skip indices, and only the final one is reported.
    int newIndex = Math.max(0, Math.min(Math.round(offset / (float) space), lines));
    if (newIndex != index) {
      index = newIndex;
      if (listener != null) {
        listener.onItemChanged(index, getValue());
      }
    }
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int wantW = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
    int wantH = Math.round(dp(80)) + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(resolveSize(wantW, widthMeasureSpec), resolveSize(wantH, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float cx = getWidth() / 2f;
    float top = getPaddingTop() + dp(2);
    float shortTick = dp(16);
    float longTick = dp(30);
    canvas.drawLine(0, top, getWidth(), top, tickPaint);
    // Only the ticks that fit on screen, plus one either side.
    int first = Math.max(0, (int) Math.floor((offset - cx) / space) - 1);
    int last = Math.min(lines, (int) Math.ceil((offset + cx) / space) + 1);
    Paint.FontMetrics fm = labelPaint.getFontMetrics();
    for (int i = first; i <= last; i++) {
      float x = cx + i * space - offset;
      boolean isLong = i % outSideLine == 0;
      canvas.drawLine(x, top, x, top + (isLong ? longTick : shortTick), tickPaint);
      if (isLong) {
        // FontMetrics.ascent is negative, so subtracting it places the text's top about 8dp below
        // the long tick.
        canvas.drawText(String.valueOf(startLineValue + i * setupValue), x,
            top + longTick + dp(8) - fm.ascent, labelPaint);
      }
    }
    canvas.drawLine(cx, top, cx, top + longTick + dp(6), centrePaint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(event);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // Touching stops a fling so the finger catches the ruler. The parent is told not to
        // intercept, so a scrolling container does not take the drag.
        scroller.forceFinished(true);
        lastX = downX = event.getX();
        dragging = false;
        if (getParent() != null) {
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
          dragging = true;
        }
        if (dragging) {
          // lastX - x: moving the finger 20px left raises offset by 20, bringing higher indices to
          // the centre. lastX is updated on every move, so the slop distance is not applied as a
          // jump when dragging starts.
          setOffset(offset + Math.round(lastX - event.getX()));
        }
        lastX = event.getX();
        break;
      case MotionEvent.ACTION_UP:
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        float vx = velocityTracker.getXVelocity();
        if (dragging && Math.abs(vx) > minFlingVelocity) {
          // vx is negated because a leftward fling (negative vx) must raise offset; the bounds
          // keep the fling within 0..lines*space.
          scroller.fling(offset, 0, (int) -vx, 0, 0, lines * space, 0, 0);
          // Moves the fling's end to the nearest tick; for example, a final 437 with space 30
          // becomes 450.
          scroller.setFinalX(Math.round(scroller.getFinalX() / (float) space) * space);
          postInvalidateOnAnimation();
        } else {
          // Taps and slow releases snap to the tick already chosen by setOffset.
          snap();
        }
        recycleTracker();
        break;
      case MotionEvent.ACTION_CANCEL:
        snap();
        recycleTracker();
        break;
      default:
        break;
    }
    return true;
  }

  private void snap() {
    // index is already the tick nearest to offset, so the 200 ms scroll covers at most half a
    // space.
    int target = index * space;
    if (target != offset) {
      scroller.startScroll(offset, 0, target - offset, 0, 200);
      postInvalidateOnAnimation();
    }
  }

  private void recycleTracker() {
    if (velocityTracker != null) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }

  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      // Each animation frame goes through setOffset, so the listener also hears index changes
      // during flings and snaps.
      setOffset(scroller.getCurrX());
      postInvalidateOnAnimation();
    }
  }

  private float dp(float value) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
        getResources().getDisplayMetrics());
  }
}
