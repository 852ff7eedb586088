/*
 * A compound tile that inflates its binding into itself and shows a title and value pair set
 * through refresh.
 */
package com.meldelor.mine.index.adapter.binder.mydata.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.meldelor.mine.databinding.ItemMineMyDataBinding

class HomeMineMyDataItemView(context: Context, attr: AttributeSet) : FrameLayout(context, attr) {

    /**
     * Passing this with attachToRoot true makes the inflated layout a child of this FrameLayout.
     */
    private val binding = ItemMineMyDataBinding.inflate(LayoutInflater.from(context),this,true)

    fun refresh(title:String,value:String){
        binding.tvTitle.text = title

        binding.tvValue.text = value
    }

}
