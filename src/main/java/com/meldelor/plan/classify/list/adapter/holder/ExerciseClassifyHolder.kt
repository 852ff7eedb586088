/*
 * Fills one classify row by sizing its content area from the screen width, then loading the cover
 * and tag images and setting the title and a "description·tag" line.
 */
package com.meldelor.plan.classify.list.adapter.holder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.commonlibrary.bean.exercise.ExerciseCourseSet
import com.meldelor.plan.databinding.ItemExerciseClassifyBinding

class ExerciseClassifyHolder(view: View):BaseViewHolder(view){

   var  binding:ItemExerciseClassifyBinding= ItemExerciseClassifyBinding.bind(view)


   fun refresh(item: ExerciseCourseSet) {
      val width= ScreenUtils.screenWidth()- ScreenUtils.dp2px(24F)
      // The height keeps a fixed ratio to the row width (screen minus 24dp); e.g. a 1080px screen
      // at 3x density gives 1008 × 0.4171… = 420.48, truncated by toInt to 420px.
      val height=width*0.41714285714285715;
      binding.contentView.layoutParams.height=height.toInt()


      GlideUtils.loadImage(binding.root.context,item.img_url, binding.ivImage, 0, 0)
      GlideUtils.loadImage(binding.root.context,item.tag_img_url, binding.ivTag, 0, 0)
      binding.tvTitle.text=item.title
      binding.tvTip.text=item.short_description+"·"+item.tag
   }

}
