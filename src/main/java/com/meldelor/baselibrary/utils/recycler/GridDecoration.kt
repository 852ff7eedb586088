/*
 * Computes per-item insets for a RecyclerView grid. Each child's column comes from its layout
 * position modulo spanCount. Horizontal spacing is split between neighbouring columns, and the
 * outermost columns get firstPadding on their outer side. The first row gets a full
 * verticalSpacing on top, later rows get half, and every item gets half at the bottom, so rows end
 * up a full verticalSpacing apart.
 */
package com.meldelor.baselibrary.utils.recycler

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridDecoration(private var spanCount: Int,
                     private var horizontalSpacing: Float,
                     private var verticalSpacing: Float,
                     private var dividerColor: Int = Color.WHITE,
                     private var includeEdge: Boolean,
                     private var firstPadding: Float = 0f)
    : RecyclerView.ItemDecoration() {

    private val paint: Paint by lazy {
        Paint().apply {
            this.color = this@GridDecoration.dividerColor
            this.style = Paint.Style.FILL
            this.isAntiAlias = true
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        var position = parent.getChildLayoutPosition(view)
        var column = position % spanCount
        if (includeEdge) {
            if (column == 0) {
                outRect.left = firstPadding.toInt()
            } else {
                // With includeEdge, spanCount 3 and horizontalSpacing 30, column 1 gets left 30 -
                // 10 = 20 and right 20, while column 0 gets right 10 and column 2 gets left 10.
                outRect.left = (horizontalSpacing - column * horizontalSpacing / spanCount).toInt()
            }
            if (column == spanCount - 1) {
                outRect.right = firstPadding.toInt()
            } else {
                outRect.right = (horizontalSpacing * (column + 1) / spanCount).toInt()
            }
            // With verticalSpacing 20, first-row items get top 20 and later rows get top 10; added
            // to the previous row's bottom of 10, that also makes 20.
            if (position < spanCount) {
                outRect.top = verticalSpacing.toInt()
            } else {
                outRect.top = (verticalSpacing / 2).toInt()
            }
            outRect.bottom = (verticalSpacing / 2).toInt()
        } else {
            if (column == 0) {
                outRect.left = firstPadding.toInt()
            } else {
                // Without includeEdge, spanCount 3 and spacing 30 give column 1 left 10 and right
                // 10, column 0 right 20 and column 2 left 20.
                outRect.left = (column * horizontalSpacing / spanCount).toInt()
            }
            if (column == spanCount - 1) {
                outRect.right = firstPadding.toInt()
            } else {
                outRect.right = (horizontalSpacing - (column + 1) * horizontalSpacing / spanCount).toInt()
            }
            if (position >= spanCount) {
                outRect.top = (verticalSpacing / 2).toInt()
            } else {
                outRect.top = verticalSpacing.toInt()
            }
            outRect.bottom = (verticalSpacing / 2).toInt()
        }
    }
}
