/*
 * Fills the three statistic cells of the exercise block from the bean's training summary. It
 * writes a title and a value into each HomeMineExerciseItemView found in binder_mine_exercise, and
 * shows zero in every cell when the summary is missing.
 */
package com.meldelor.mine.index.adapter.binder.exercise

import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.baselibrary.utils.ext.getDoubleData
import com.meldelor.mine.R
import com.meldelor.mine.index.adapter.HomeMineAdapterListener
import com.meldelor.mine.index.adapter.bean.HomeMineExerciseBean
import com.meldelor.mine.index.adapter.binder.exercise.view.HomeMineExerciseItemView

class HomeMineExerciseBinder(val listener: HomeMineAdapterListener?): QuickItemBinder<HomeMineExerciseBean>() {

    override fun getLayoutId(): Int {
        return R.layout.binder_mine_exercise
    }

    override fun convert(holder: BaseViewHolder, data: HomeMineExerciseBean) {
        val viewTotal = holder.getView<HomeMineExerciseItemView>(R.id.v_min)
        val viewDay = holder.getView<HomeMineExerciseItemView>(R.id.v_day)
        val viewKT = holder.getView<HomeMineExerciseItemView>(R.id.v_kt)

        // also returns its non-null receiver, so the elvis branch below runs only when
        // trainUserInfo is null.
        data.trainUserInfo?.also {
            val total = it.total_duration?:0
            // Integer division truncates, so a total of 150 shows as 2.
            viewTotal.refresh("累计(分钟)",(total / 60).toString())
            viewDay.refresh("练习(天)", it.total_days?.toString()?:0.toString())
            // A present summary with no calorie figure shows an empty value rather than "0".
            val kt = it.total_calories_burned?.getDoubleData()?:""
            viewKT.refresh("消耗(千卡)", kt)
        }?:also {
            viewTotal.refresh("累计(分钟)","0")
            viewDay.refresh("练习(天)", "0")
            viewKT.refresh("消耗(千卡)", "0")
        }

    }
}
