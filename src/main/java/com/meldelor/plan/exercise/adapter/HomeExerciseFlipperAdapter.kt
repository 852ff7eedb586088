/*
 * Supplies a list of strings to a list-style view as single text rows inflated from
 * R.layout.flipper_text, reusing recycled row views and keeping each row's TextView in a
 * ViewHolder stored in the view's tag.
 */
package com.meldelor.plan.exercise.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.meldelor.plan.R

class HomeExerciseFlipperAdapter(var mContext: Context, var data: ArrayList<String>) : BaseAdapter() {

    override fun getCount() = data.size

    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A null convertView means no recycled row is available, so one is inflated with attachToRoot
     * false and gets a new holder; a recycled view already carries its holder, and the cast
     * expects every view passed back to have come from this method.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.flipper_text, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        holder.textView.text = data[position]
        return view
    }


    inner class ViewHolder(view: View) {
        /**
         * The !! throws as soon as a row is created if the inflated layout has no tv_text view.
         */
        val textView: TextView = view.findViewById<TextView>(R.id.tv_text)!!
    }
}
