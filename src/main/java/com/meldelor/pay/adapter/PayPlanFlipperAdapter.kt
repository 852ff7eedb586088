/*
 * Supplies rows to a classic AdapterView, such as a flipper, from a list of scroll entries, each
 * showing an avatar, a name and an info line. getView inflates a row only when no recycled view is
 * given. It caches the row's child views in a ViewHolder stored in the view's tag, so reused rows
 * skip the lookups. The rows are rebound from data on each call, so changes to the list appear the
 * next time a row is requested.
 */
package com.meldelor.pay.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.meldelor.R
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.commonlibrary.bean.vip.VipScrollInfo

import java.util.ArrayList

class PayPlanFlipperAdapter(var mContext: Context, var data: ArrayList<VipScrollInfo>) : BaseAdapter() {


    override fun getCount(): Int = data.size

    override fun getItem(position: Int): Any = data.get(position)

    /**
     * Ids are positions, so they are not stable if the list is reordered.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val holder: ViewHolder
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.flipper_pay_text, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            // A recycled view always has a holder in its tag, because every inflated view gets one
            // before it is returned.
            holder = view.tag as ViewHolder
        }
        val info = data.get(position)
        //赋值
        GlideUtils.loadImage(mContext, info.head_img, holder.headImg, 0, 0)
        holder.name.text = info.name
        holder.textView.text = info.info
        return view!!
    }


    inner class ViewHolder(view: View) {
        val headImg: ImageView = view.findViewById(R.id.iv_head)!!
        val name: TextView = view.findViewById(R.id.tv_name)!!
        val textView: TextView = view.findViewById(R.id.tv_info)!!
    }

}
