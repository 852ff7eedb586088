/*
 * Shows a list of strings as tappable cells with single selection. A tap stores the row's position
 * in selectIndex and redraws every row so only that row gets the selected background. It then
 * reports the position to the registered OnStrengthListener.
 */
package com.meldelor.plan.complete.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.plan.R

class PlanStrengthAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_complete_strength) {

    private var listener: OnStrengthListener? = null
    /**
     * -1 matches no layout position, so no row is selected; assigning it directly does not redraw,
     * unlike setSelect.
     */
    var selectIndex = -1
    fun setOnStrengthListener(onStrengthListener: OnStrengthListener) {
        this.listener = onStrengthListener
    }

    fun setSelect(index: Int) {
        this.selectIndex = index
        this.notifyDataSetChanged()
    }

    interface OnStrengthListener {
        fun onStrengthClick(position: Int)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val tvNum = holder.getView<TextView>(R.id.tv_num)
        tvNum.text = item
        tvNum.setOnClickListener {
            // layoutPosition is read when the tap happens, not when the row was bound, and the
            // selection is redrawn before the listener is told.
            setSelect(holder.layoutPosition)
            listener?.onStrengthClick(holder.layoutPosition)
        }
        if (holder.layoutPosition == selectIndex) {
            tvNum.setBackgroundResource(R.drawable.plant_strength_sel)
        } else {
            tvNum.setBackgroundResource(R.drawable.plant_strength_nor)
        }
    }
}
