/*
 * Holds the item binding for an ExerciseAlbum row, created once in the constructor; refresh writes
 * the album title and loads img_url into the image view through GlideUtils.
 */
package com.meldelor.plan.exercise.adapter.holder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.commonlibrary.bean.exercise.ExerciseAlbum
import com.meldelor.plan.databinding.ItemHeadAblumBinding

class HomeExerciseAlbumHolder(view: View) : BaseViewHolder(view) {
    var binding: ItemHeadAblumBinding = ItemHeadAblumBinding.bind(view)

    fun refresh(item: ExerciseAlbum) {
        binding.tvTitle.text = item.title
        GlideUtils.loadImage(binding.root.context, item.img_url, binding.ivImage, 0, 0)
    }
}
