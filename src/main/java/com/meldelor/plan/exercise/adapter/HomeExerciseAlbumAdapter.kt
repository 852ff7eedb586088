/*
 * Binds ExerciseAlbum entries into item_head_ablum rows; HomeExerciseAlbumHolder.refresh does all
 * view work for each album.
 */
package com.meldelor.plan.exercise.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldelor.commonlibrary.bean.exercise.ExerciseAlbum
import com.meldelor.plan.R
import com.meldelor.plan.exercise.adapter.holder.HomeExerciseAlbumHolder

class HomeExerciseAlbumAdapter : BaseQuickAdapter<ExerciseAlbum, HomeExerciseAlbumHolder>(R.layout.item_head_ablum) {

    override fun convert(holder: HomeExerciseAlbumHolder, item: ExerciseAlbum) {
        holder.refresh(item)
    }
}
