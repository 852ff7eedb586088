/*
 * A cell that inflates item_mine_exercise into itself and shows a title and a value, both replaced
 * on every refresh call.
 */
package com.meldelor.mine.index.adapter.binder.exercise.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.meldelor.mine.databinding.ItemMineExerciseBinding

/**
 * Only the XML constructor exists, so a non-null AttributeSet is required.
 */
class HomeMineExerciseItemView(context: Context, attr: AttributeSet) : FrameLayout(context,attr) {

    private val binding = ItemMineExerciseBinding.inflate(LayoutInflater.from(context),this,true)

    fun refresh(title:String,value:String){
        binding.tvTitle.text = title
        binding.tvValue.text = value
    }
}
