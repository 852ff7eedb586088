/*
 * Renders the exercise home page as sections, each an ExerciseCourseBean with an album header and
 * a nested RecyclerView of course sets. Both registered types inflate the same layout. convert
 * fills the nested list with a vertical ExerciseBigImgItemAdapter for BIG_IMAGE and a horizontal
 * ExerciseItemAdapter otherwise. Nested item clicks and header "more" clicks go to one
 * OnExerciseListener, and header clicks are throttled by FastClickUtils. A shared Paint measures
 * titles to decide whether horizontal cards need the multi-line flag.
 */
package com.meldelor.plan.exercise.adapter

import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.baselibrary.utils.fastclick.FastClickUtils
import com.meldelor.baselibrary.utils.recycler.VerticalLinearDecoration
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.commonlibrary.bean.exercise.ExerciseAlbum
import com.meldelor.commonlibrary.bean.exercise.ExerciseCourseBean
import com.meldelor.commonlibrary.bean.exercise.ExerciseCourseSet
import com.meldelor.plan.R
import com.meldelor.plan.exercise.emun.ExerciseItemType

class HomeExerciseAdapter(data: MutableList<ExerciseCourseBean>) :
    BaseMultiItemQuickAdapter<ExerciseCourseBean, BaseViewHolder>(data) {

    /**
     * Stays null until setOnExerciseListener is called, and clicks before then are ignored.
     */
    private var listener: OnExerciseListener? = null
    /**
     * Used only for measuring in checkTitleLines. Its text size is set once in init to 14dp
     * converted by ScreenUtils.
     */
    private val paint = Paint()

    init {
        // Both types share item_exercise, so the section header is identical and only the nested
        // list setup differs.
        addItemType(ExerciseItemType.SINGLE_ROW.itemType, R.layout.item_exercise)
        addItemType(ExerciseItemType.BIG_IMAGE.itemType, R.layout.item_exercise)
        paint.textSize = ScreenUtils.textSizeByDP(14f)
    }

    fun setOnExerciseListener(exerciseListener: OnExerciseListener) {
        listener = exerciseListener
    }

    override fun convert(holder: BaseViewHolder, item: ExerciseCourseBean) {
        // Every type other than BIG_IMAGE, SINGLE_ROW included, takes the horizontal path.
        if (holder.itemViewType == ExerciseItemType.BIG_IMAGE.itemType) {
            convertBigImage(holder,item)
        } else {
            convertAllAndSingle(holder, item)
        }
    }

    private fun convertBigImage(holder: BaseViewHolder,item: ExerciseCourseBean) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvMore = holder.getView<TextView>(R.id.tv_more)
        val ivMore = holder.getView<ImageView>(R.id.iv_more)
        tvTitle.text = item.album.title
        tvMore.text = "全部"
        // Any more_btn value other than 1 hides both text and arrow, which also removes the header
        // click target.
        if (item.album.more_btn == 1) {
            tvMore.visibility = View.VISIBLE
            ivMore.visibility = View.VISIBLE
        } else {
            tvMore.visibility = View.GONE
            ivMore.visibility = View.GONE
        }
        // A new nested adapter is built on each bind, so its click closure always reads the
        // current item's list.
        val exItemAdapter = ExerciseBigImgItemAdapter()
        val rvList = holder.getView<RecyclerView>(R.id.rv_list_1)
        rvList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // 设置Item的间隔
        if (rvList.getItemDecorationCount() <= 0) {
            // 设置Item的间隔
            rvList.addItemDecoration(
                VerticalLinearDecoration(
                    ScreenUtils.dp2px(10f),
                    ScreenUtils.dp2px(14f),
                    0
                )
            )
        }
        rvList.adapter = exItemAdapter
        exItemAdapter.setNewInstance(item.course_set_list)
        // position indexes exItemAdapter.data, the course_set_list submitted just above.
        exItemAdapter.setOnItemClickListener { _, _, position ->
            if (listener != null) {
                listener!!.onClassifyClick(exItemAdapter.data[position])
            }
        }
        // isFastClick, keyed by the view id, drops rapid repeat taps, and the safe call makes this
        // a no-op without a listener.
        tvMore.setOnClickListener {view1 ->
            if (!FastClickUtils.isFastClick(view1.id)) {
                listener?.onAllClick(item.album)
            }
        }
    }

    private fun convertAllAndSingle(holder: BaseViewHolder, item: ExerciseCourseBean) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvMore = holder.getView<TextView>(R.id.tv_more)
        val ivMore = holder.getView<ImageView>(R.id.iv_more)
        tvTitle.text = item.album.title
        tvMore.text = "全部"
        if (item.album.more_btn == 1) {
            tvMore.visibility = View.VISIBLE
            ivMore.visibility = View.VISIBLE
        } else {
            tvMore.visibility = View.GONE
            ivMore.visibility = View.GONE
        }
        val exItemAdapter = ExerciseItemAdapter()
        // Computed before setNewInstance so the first bind of each card already sees the flag.
        exItemAdapter.isManyLines = checkTitleLines(item.course_set_list)
        val rvList = holder.getView<RecyclerView>(R.id.rv_list_1)
        // The horizontal path adds no item decoration, unlike the vertical one.
        rvList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvList.adapter = exItemAdapter
        exItemAdapter.setNewInstance(item.course_set_list)
        exItemAdapter.setOnItemClickListener { _, _, position ->
            if (listener != null) {
                listener!!.onClassifyClick(exItemAdapter.data[position])
            }
        }
        tvMore.setOnClickListener {view1 ->
            if (!FastClickUtils.isFastClick(view1.id)) {
                listener?.onAllClick(item.album)
            }
        }
    }

    /**
     * Returns true at the first title whose measured width exceeds 136dp in pixels, and false for
     * an empty list or when all fit. For titles measuring 120dp and 150dp, the second exceeds 136
     * and the result is true.
     */
    private fun checkTitleLines(item: ArrayList<ExerciseCourseSet>): Boolean {
        val rect = Rect()
        if (item.size > 0) {
            for (i in 0 until item.size) {
                // The bounds come from the 14dp paint, so the result depends on the title text
                // only, not on the card's actual view.
                paint.getTextBounds(item[i].title, 0, item[i].title.length, rect)
                if (rect.width() > ScreenUtils.dp2px(136f)) {
                    return true
                }
            }
            return false
        } else {
            return false
        }
    }

    /**
     * onAllClick receives a section's album from its header. onClassifyClick receives one course
     * set from either kind of nested list.
     */
    interface OnExerciseListener {
        fun onAllClick(album: ExerciseAlbum)
        fun onClassifyClick(courset: ExerciseCourseSet)
    }
}
