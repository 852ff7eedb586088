/*
 * Vertical picker view that draws the adapter's items in rows of itemHeight and scrolls them by
 * one clamped pixel offset. Touch input moves the offset. A drag moves it directly, and a release
 * either snaps it with the Scroller or flings it to an end rounded to an item. computeScroll feeds
 * each Scroller step back into setOffset. setOffset is the one place that clamps the offset,
 * derives selectedPosition and tells the scroll and position listeners. setScrollState reports
 * state changes and fires item-selected whenever motion returns to idle.
 */
package com.meldelor.uikit.wheel;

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

import com.meldelor.uikit.wheel.adapter.ArrayWheelAdapter;
import com.meldelor.uikit.wheel.listener.OnItemPositionChangedListener;
import com.meldelor.uikit.wheel.listener.OnItemSelectedListener;
import com.meldelor.uikit.wheel.listener.OnScrollChangedListener;

/**
 * Vertical picker: the adapter's items stacked one per row, the selected one centred between two
 * lines with the right text beside it. Scrolls by drag or fling and always comes to rest on an item.
 */
public class WheelView extends View {
  /**
   * IDLE means nothing moves, DRAGGING means the finger has passed the touch slop, and SETTLING
   * means the Scroller is animating; each change goes to onScrollStateChanged.
   */
  public static final int SCROLL_STATE_IDLE = 0;
  public static final int SCROLL_STATE_DRAGGING = 1;
  public static final int SCROLL_STATE_SETTLING = 2;

  /**
   * Sets both the measured height (five rows) and the draw range, which is 5 / 2 + 1 = 3 rows on
   * each side of the centre.
   */
  private static final int VISIBLE_ITEMS = 5;
  /**
   * Selected-row and right-text colour; the next two are for other rows and the divider lines.
   */
  private static final int SELECTED_COLOR = Color.parseColor("#1D2026");
  private static final int NORMAL_COLOR = Color.parseColor("#A3A6AD");
  private static final int LINE_COLOR = Color.parseColor("#E5E6EB");

  /**
   * onMeasure and onDraw share this paint, so every use sets its own size, colour, alpha and bold;
   * right-text drawing puts the CENTER alignment back afterwards.
   */
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Runs both snap animations and flings; setAdapter, setSelectedPosition and ACTION_DOWN stop it
   * with forceFinished.
   */
  private final Scroller scroller;
  private final int touchSlop;
  private final int minFlingVelocity;
  private final int maxFlingVelocity;
  /**
   * A float from dp, so offsets are rounded: at density 1.33 a row is 63.84 px and position 3
   * lands at round(191.52) = 192.
   */
  private final float itemHeight;
  private final float textSize;
  private final float selectedTextSize;
  private final float rightTextSize;

  /**
   * A null adapter counts as zero items everywhere through count().
   */
  private ArrayWheelAdapter<?> adapter;
  private String rightText = "";
  /** Scroll distance in px; item i is centred when offset == i * itemHeight. */
  private int offset;
  /**
   * Derived from offset in setOffset; only setAdapter writes it directly.
   */
  private int selectedPosition;
  private int scrollState = SCROLL_STATE_IDLE;
  /**
   * Obtained on the first touch and recycled on ACTION_UP or ACTION_CANCEL.
   */
  private VelocityTracker velocityTracker;
  /**
   * lastY gives each move's delta; downY is the start of the slop test.
   */
  private float lastY;
  private float downY;

  private OnItemSelectedListener onItemSelectedListener;
  private OnScrollChangedListener onScrollChangedListener;
  private OnItemPositionChangedListener onItemPositionChangedListener;

  public WheelView(Context context) {
    this(context, null);
  }

  public WheelView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    scroller = new Scroller(context);
    ViewConfiguration vc = ViewConfiguration.get(context);
    touchSlop = vc.getScaledTouchSlop();
    minFlingVelocity = vc.getScaledMinimumFlingVelocity();
    maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    itemHeight = dp(48);
    textSize = sp(18);
    selectedTextSize = sp(24);
    rightTextSize = sp(14);
    textPaint.setTextAlign(Paint.Align.CENTER);
    linePaint.setColor(LINE_COLOR);
    linePaint.setStrokeWidth(dp(1));
  }

  /**
   * Resets offset and position directly rather than through setOffset, so no listener hears of it;
   * requestLayout is needed because the width depends on the item texts.
   */
  public void setAdapter(ArrayWheelAdapter<?> adapter) {
    this.adapter = adapter;
    scroller.forceFinished(true);
    offset = 0;
    selectedPosition = 0;
    requestLayout();
    invalidate();
  }

  public ArrayWheelAdapter<?> getAdapter() {
    return adapter;
  }

  /** Unit label drawn to the right of the centred item. */
  public void setRightText(String text) {
    // Null becomes empty, which removes the right text from both measuring and drawing.
    rightText = text == null ? "" : text;
    requestLayout();
    invalidate();
  }

  /** The item at the selected position, or null without items. */
  public Object getSelectedItem() {
    // getItem gives null outside the list, so an empty adapter also yields null.
    return adapter == null ? null : adapter.getItem(selectedPosition);
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  /** Jumps to the position, clamped to the items, without animation. */
  public void setSelectedPosition(int position) {
    // Example: position 7 with five items clamps to 4, giving offset 4 * itemHeight. The
    // item-selected callback fires only if the state was not already IDLE, because setScrollState
    // ignores repeats.
    scroller.forceFinished(true);
    setOffset(Math.round(clampPosition(position) * itemHeight));
    setScrollState(SCROLL_STATE_IDLE);
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    onItemSelectedListener = listener;
  }

  public void setOnScrollChangedListener(OnScrollChangedListener listener) {
    onScrollChangedListener = listener;
  }

  public void setOnItemPositionChangedListener(OnItemPositionChangedListener listener) {
    onItemPositionChangedListener = listener;
  }

  private int count() {
    return adapter == null ? 0 : adapter.getItemsCount();
  }

  /**
   * With no items, min(position, -1) is at most -1, so the result is 0.
   */
  private int clampPosition(int position) {
    return Math.max(0, Math.min(position, count() - 1));
  }

  /**
   * 0 for zero or one item, so the view cannot scroll then.
   */
  private int maxOffset() {
    return Math.round(Math.max(0, count() - 1) * itemHeight);
  }

  /**
   * The scroll listener hears only real changes. The position comes from rounding, so selection
   * moves at the half-row: with 126 px rows, offset 189 gives 1.5, which rounds to 2.
   */
  private void setOffset(int value) {
    int clamped = Math.max(0, Math.min(value, maxOffset()));
    if (clamped != offset) {
      offset = clamped;
      if (onScrollChangedListener != null) {
        onScrollChangedListener.onScrollChanged(this, offset);
      }
    }
    int position = clampPosition(Math.round(offset / itemHeight));
    if (position != selectedPosition) {
      int old = selectedPosition;
      selectedPosition = position;
      if (onItemPositionChangedListener != null) {
        onItemPositionChangedListener.onItemChanged(this, old, position);
      }
    }
    invalidate();
  }

  /**
   * Repeated states are ignored. Reaching IDLE reports the current position once, if there are
   * items.
   */
  private void setScrollState(int state) {
    if (state == scrollState) {
      return;
    }
    scrollState = state;
    if (onScrollChangedListener != null) {
      onScrollChangedListener.onScrollStateChanged(this, state);
    }
    if (state == SCROLL_STATE_IDLE && onItemSelectedListener != null && count() > 0) {
      onItemSelectedListener.onItemSelected(this, adapter, selectedPosition);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Width is the widest item at selected size, plus the right text and 8dp counted twice, plus
    // 48dp and padding, with a 160dp floor. The doubled right text keeps the centred item centred.
    // Example at density 1: 60 + 2 * (30 + 8) + 48 = 184.
    textPaint.setTextSize(selectedTextSize);
    float maxText = 0;
    for (int i = 0; i < count(); i++) {
      maxText = Math.max(maxText, textPaint.measureText(adapter.getItemText(i)));
    }
    textPaint.setTextSize(rightTextSize);
    float right = rightText.isEmpty() ? 0 : textPaint.measureText(rightText) + dp(8);
    int wantW = (int) (maxText + 2 * right + dp(48)) + getPaddingLeft() + getPaddingRight();
    int wantH = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(resolveSize(Math.max(wantW, (int) dp(160)), widthMeasureSpec),
        resolveSize(wantH, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The centre of the padded area, so rows stay centred when padding is uneven.
    float cx = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
    float cy = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
    float half = itemHeight / 2f;
    // The two lines sit half a row above and below the centre, framing the selected row.
    canvas.drawLine(getPaddingLeft(), cy - half, getWidth() - getPaddingRight(), cy - half, linePaint);
    canvas.drawLine(getPaddingLeft(), cy + half, getWidth() - getPaddingRight(), cy + half, linePaint);
    int n = count();
    if (n == 0) {
      return;
    }
    int centre = Math.round(offset / itemHeight);
    // Draws one row more than visible on each side, so rows sliding in are already painted.
    int range = VISIBLE_ITEMS / 2 + 1;
    for (int i = Math.max(0, centre - range); i <= Math.min(n - 1, centre + range); i++) {
      // Row i sits on the centre line when offset is i * itemHeight and moves up as offset grows.
      float y = cy + i * itemHeight - offset;
      // 0 at the centre line, 1 one row or more away.
      float distance = Math.min(1f, Math.abs(y - cy) / itemHeight);
      // Size shrinks linearly from 24sp on the line to 18sp one row away; half a row gives 21sp.
      textPaint.setTextSize(selectedTextSize - (selectedTextSize - textSize) * distance);
      // The colour switch happens at half a row, the same point where rounding changes
      // selectedPosition.
      textPaint.setColor(distance < 0.5f ? SELECTED_COLOR : NORMAL_COLOR);
      textPaint.setFakeBoldText(distance < 0.5f);
      // Alpha fades linearly over 3.5 rows with a floor of 0.15. One row away gives 1 - 1/3.5 ≈
      // 0.71, which is alpha 182; three rows away hits the floor, alpha 38.
      float fade = 1f - Math.min(1f, Math.abs(y - cy) / (itemHeight * (range + 0.5f)));
      textPaint.setAlpha((int) (255 * Math.max(0.15f, fade)));
      Paint.FontMetrics fm = textPaint.getFontMetrics();
      // Subtracting half of ascent plus descent centres the glyphs vertically on y.
      canvas.drawText(adapter.getItemText(i), cx, y - (fm.ascent + fm.descent) / 2f, textPaint);
    }
    // The right text is placed half the selected item's width (at selected size) plus 8dp to the
    // right of centre, left-aligned.
    if (!rightText.isEmpty()) {
      textPaint.setTextSize(selectedTextSize);
      float itemWidth = textPaint.measureText(adapter.getItemText(selectedPosition));
      textPaint.setTextSize(rightTextSize);
      textPaint.setColor(SELECTED_COLOR);
      textPaint.setFakeBoldText(false);
      textPaint.setAlpha(255);
      textPaint.setTextAlign(Paint.Align.LEFT);
      Paint.FontMetrics fm = textPaint.getFontMetrics();
      canvas.drawText(rightText, cx + itemWidth / 2f + dp(8), cy - (fm.ascent + fm.descent) / 2f,
          textPaint);
      textPaint.setTextAlign(Paint.Align.CENTER);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning false while disabled or empty lets the touch go to other views.
    if (!isEnabled() || count() == 0) {
      return false;
    }
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(event);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // Stops any fling or snap so the finger takes over from the current offset.
        scroller.forceFinished(true);
        lastY = downY = event.getY();
        if (getParent() != null) {
          // Keeps a scrolling parent from taking the gesture away.
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // Dragging starts only past touchSlop from the down point. lastY is updated on every move,
        // so the slop distance itself is never applied.
        if (scrollState != SCROLL_STATE_DRAGGING && Math.abs(event.getY() - downY) > touchSlop) {
          setScrollState(SCROLL_STATE_DRAGGING);
        }
        if (scrollState == SCROLL_STATE_DRAGGING) {
          // Moving the finger up raises offset, bringing later items towards the centre.
          setOffset(offset + Math.round(lastY - event.getY()));
        }
        lastY = event.getY();
        break;
      case MotionEvent.ACTION_UP:
        // Velocity in px per second, capped at the maximum fling speed.
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        float vy = velocityTracker.getYVelocity();
        if (scrollState != SCROLL_STATE_DRAGGING) {
          // A tap on a row above or below the centre moves that row to the centre.
          float cy = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
          // Example: a tap 1.2 rows below the centre rounds to +1 and selects the next item; a tap
          // on the centre row snaps in place.
          int rows = Math.round((event.getY() - cy) / itemHeight);
          snapTo(clampPosition(selectedPosition + rows));
          performClick();
        } else if (Math.abs(vy) > minFlingVelocity) {
          // Velocity is negated because an upward swipe is negative yet raises offset. The end is
          // then rounded to an item: 400 px with 126 px rows becomes 3 * 126 = 378.
          scroller.fling(0, offset, 0, (int) -vy, 0, 0, 0, maxOffset());
          scroller.setFinalY(Math.round(clampPosition(Math.round(scroller.getFinalY() / itemHeight))
              * itemHeight));
          setScrollState(SCROLL_STATE_SETTLING);
          postInvalidateOnAnimation();
        } else {
          // A slow release snaps back to the row under the centre.
          snapTo(selectedPosition);
        }
        recycleTracker();
        break;
      case MotionEvent.ACTION_CANCEL:
        // A cancelled gesture snaps back the same way.
        snapTo(selectedPosition);
        recycleTracker();
        break;
      default:
        break;
    }
    // Returning true keeps the rest of the gesture coming to this view.
    return true;
  }

  /**
   * Over 250 ms. If the offset is already aligned, going idle at once still fires item-selected.
   */
  private void snapTo(int position) {
    int target = Math.round(position * itemHeight);
    if (target == offset) {
      setScrollState(SCROLL_STATE_IDLE);
      return;
    }
    scroller.startScroll(0, offset, 0, target - offset, 250);
    setScrollState(SCROLL_STATE_SETTLING);
    postInvalidateOnAnimation();
  }

  private void recycleTracker() {
    if (velocityTracker != null) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }

  /**
   * Runs during drawing: each Scroller step goes through setOffset and asks for another frame, and
   * the first call after it ends turns SETTLING into IDLE.
   */
  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      setOffset(scroller.getCurrY());
      postInvalidateOnAnimation();
    } else if (scrollState == SCROLL_STATE_SETTLING) {
      setScrollState(SCROLL_STATE_IDLE);
    }
  }

  private float dp(float value) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
        getResources().getDisplayMetrics());
  }

  /**
   * sp follows the user's font scale, whereas dp follows only density.
   */
  private float sp(float value) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
        getResources().getDisplayMetrics());
  }
}
