package com.meldelor.baselibrary.utils.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a vertical list: divider between items, firstSpacing above the first item and
 * lastSpacing below the last one.
 */
class VerticalLinearDecoration(private var divider: Int, private var firstSpacing: Int, private var lastSpacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildLayoutPosition(view)
        // state.itemCount is the adapter's count during layout, so the last row is known even
        // when it is off screen.
        val last = state.itemCount - 1
        outRect.top = if (position == 0) firstSpacing else divider
        outRect.bottom = if (position == last) lastSpacing else 0
    }
}
