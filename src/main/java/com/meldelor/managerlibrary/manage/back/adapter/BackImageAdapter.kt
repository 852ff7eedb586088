/*
 * Supplies one centre-cropped ImageView page per path for a ViewPager, each filling its container.
 * A page is built when the pager asks for it and removed again when it is dropped.
 */
package com.meldelor.managerlibrary.manage.back.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.meldelor.baselibrary.utils.glide.GlideUtils

/**
 * Pages of the back dialog's comparison photos.
 */
class BackImageAdapter(private val context: Context, private val paths: ArrayList<String>) : PagerAdapter() {

    override fun getCount(): Int = paths.size

    /**
     * The identity check works because instantiateItem returns the page view itself as its key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        GlideUtils.loadImage(context, paths[position], imageView, 0, 0)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The key is that same ImageView, so it can be cast and removed directly.
        container.removeView(obj as View)
    }
}
