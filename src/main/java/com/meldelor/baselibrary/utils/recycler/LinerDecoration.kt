/*
 * Adds fixed spacing around each item of a linear RecyclerView. Vertical lists get top and bottom
 * insets, and any other orientation value gets left and right insets. A non-zero firstSpacing
 * replaces the leading inset of the item at layout position 0.
 */
package com.meldelor.baselibrary.utils.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinerDecoration(private var divider: Int, private var orientation: Int,private var firstSpacing:Int=0) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildLayoutPosition(view)
        if (orientation == LinearLayoutManager.VERTICAL) {
            // With firstSpacing 0, every item, the first included, takes divider as its leading
            // inset, so neighbours are divider twice apart: 8 gives 16 px.
            if (firstSpacing==0) {
                outRect.top = divider
            } else {
                if (position == 0) {
                    //如果是第一个
                    outRect.top = firstSpacing
                } else {
                    outRect.top = divider
                }
            }
            // The trailing inset is always divider, whatever firstSpacing is.
            outRect.bottom = divider
        } else {
            if (firstSpacing==0) {
                outRect.left = divider
            } else {
                if (position == 0) {
                    //如果是第一个
                    outRect.left = firstSpacing
                } else {
                    outRect.left = divider
                }
            }
            outRect.right = divider
        }
    }
}
