// Stand-in for the RecyclerViewDecoration library's linear divider, which no registry serves: a
// working androidx ItemDecoration that draws a solid line of the given colour and thickness after
// each item (after the last one only with lastLineVisible(true)), inset by paddingStart/End.
// The direction follows the list's LinearLayoutManager (vertical when it has none).
package com.arjinmc.recyclerviewdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewLinearItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int thickness;
    private final boolean lastLineVisible;
    private final int paddingStart;
    private final int paddingEnd;

    private RecyclerViewLinearItemDecoration(Builder builder) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(builder.color);
        thickness = builder.thickness;
        lastLineVisible = builder.lastLineVisible;
        paddingStart = builder.paddingStart;
        paddingEnd = builder.paddingEnd;
    }

    private static boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
    }

    private boolean hasLine(int position, int itemCount) {
        return position != RecyclerView.NO_POSITION && (lastLineVisible || position < itemCount - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (!hasLine(parent.getChildAdapterPosition(view), state.getItemCount())) {
            return;
        }
        if (isHorizontal(parent)) {
            outRect.right = thickness;
        } else {
            outRect.bottom = thickness;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(parent.getChildAdapterPosition(child), itemCount)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                int top = parent.getPaddingTop() + paddingStart;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - paddingEnd;
                canvas.drawRect(left, top, left + thickness, bottom, paint);
            } else {
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                int left = parent.getPaddingLeft() + (rtl ? paddingEnd : paddingStart);
                int right = parent.getWidth() - parent.getPaddingRight() - (rtl ? paddingStart : paddingEnd);
                canvas.drawRect(left, top, right, top + thickness, paint);
            }
        }
    }

    public static class Builder {
        private int color;
        private int thickness = 1;
        private boolean lastLineVisible = true;
        private int paddingStart;
        private int paddingEnd;

        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /** Line thickness in pixels. */
        public Builder thickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        public Builder lastLineVisible(boolean visible) {
            this.lastLineVisible = visible;
            return this;
        }

        public Builder paddingStart(int padding) {
            this.paddingStart = padding;
            return this;
        }

        public Builder paddingEnd(int padding) {
            this.paddingEnd = padding;
            return this;
        }

        public RecyclerViewLinearItemDecoration create() {
            return new RecyclerViewLinearItemDecoration(this);
        }
    }
}
