/*
 * Builds a navigation bar from an inflated layout with a title, a left button, right text and
 * image buttons, a status-bar spacer and a bottom line. Most setters return this, so calls can be
 * chained. setLeftViewWidth is the exception and returns nothing. Taps on the left frame go to the
 * listener's left callback. Taps on the right text button or the right container go to its right
 * callback. Setters that change layout params cast them to RelativeLayout or LinearLayout params.
 * They rely on those views' parents in the inflated layout and throw ClassCastException otherwise.
 */
package com.meldelor.baselibrary.widget.navigation

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.meldelor.baselibrary.databinding.ViewNavBarBinding

/**
 * 基本导航条
 */
class BaseNavigationBar : FrameLayout {
    private val binding: ViewNavBarBinding
     /**
      * The listener is read at click time, so it may be set or replaced after construction; while
      * it is null, taps do nothing.
      */
     var listener: IBaseNavigationListener? = null

    constructor(context: Context) : super(context){
        binding = ViewNavBarBinding.inflate(LayoutInflater.from(context),this,true)
        initUI()
    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet){
        binding = ViewNavBarBinding.inflate(LayoutInflater.from(context),this,true)
        initUI()
    }

    /**
     * Two views, the right text and the right container, report the same right callback, so a tap
     * on either gives one onNavigationClickRight call.
     */
    private fun initUI() {
        binding.flNavLeft.setOnClickListener {
            listener?.onNavigationClickLeft()
        }
        binding.tvNavRight.setOnClickListener {
            listener?.onNavigationClickRight()
        }
        binding.llNavRight.setOnClickListener {
            listener?.onNavigationClickRight()
        }
    }

    fun setTitle(title: String?): BaseNavigationBar{
        binding.tvNavTitle.text = title
        return this
    }

    fun setTitle(id: Int): BaseNavigationBar{
        binding.tvNavTitle.setText(id)
        return this
    }

    fun setNewTitleColor(color: Int):BaseNavigationBar{
        binding.tvNavTitle.setTextColor(color)
        return this
    }

    /**
     * Size is in sp, so it scales with the user's font setting; 18 gives 18sp.
     */
    fun setTitleSize(size: Int):BaseNavigationBar{
        binding.tvNavTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,size.toFloat())
        return this
    }

    fun setTitleBold(): BaseNavigationBar{
        binding.tvNavTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        return this
    }

    fun setNavBgColor(color: Int):BaseNavigationBar{
        binding.root.setBackgroundColor(color)
        return this
    }

    fun setLeftImageBtn(img: Int): BaseNavigationBar {
        binding.ivNavLeft.setImageResource(img)
        return this
    }

    /**
     * GONE frees the image's space, unlike the right-side hide methods below, which use INVISIBLE.
     */
    fun setLeftImageBtnHidden(isHidden: Boolean): BaseNavigationBar {
        if (isHidden) {
            binding.ivNavLeft.visibility = GONE
        } else {
            binding.ivNavLeft.visibility = VISIBLE
        }
        return this
    }

    /**
     * Setting a new click listener on this frame replaces the one from initUI, so the left
     * callback stops firing.
     */
    fun getLeftView(): FrameLayout {
        return binding.flNavLeft
    }

    /**
     * Width is in pixels and, unlike the other setters, this does not return the bar; assigning
     * the params back triggers a new layout.
     */
    fun setLeftViewWidth(width: Int) {
        val params = binding.flNavLeft.layoutParams as RelativeLayout.LayoutParams
        params.width = width
        binding.flNavLeft.layoutParams = params
    }

    val leftText: TextView
        get() = binding.tvNavLeftText

    /**
     * Setting text also makes the label visible; leftText gives access to hide it again.
     */
    fun setLeftText(title: String): BaseNavigationBar {
        binding.tvNavLeftText.text = title
        binding.tvNavLeftText.visibility = VISIBLE
        return this
    }

    fun setLeftTextColor(color: Int):BaseNavigationBar{
        binding.tvNavLeftText.setTextColor(color)
        return this
    }

    /**
     * Unlike the sp-based title size, dp ignores font scale: 16f stays 16dp at any font setting.
     */
    fun setLeftTextSizeDp(size: Float):BaseNavigationBar{
        binding.tvNavLeftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size)
        return this
    }

    fun setLeftTextBold(bold: Boolean):BaseNavigationBar{
        if (bold) {
            binding.tvNavLeftText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            binding.tvNavLeftText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        return this
    }

    fun getRightTextBtn(): TextView {
        return binding.tvNavRight
    }

    /**
     * INVISIBLE hides the button but keeps its layout space, and it cannot be tapped while hidden.
     */
    fun setRightBtnTextHidden(isHidden: Boolean): BaseNavigationBar {
        if (isHidden) {
            binding.tvNavRight.visibility = INVISIBLE
        } else {
            binding.tvNavRight.visibility = VISIBLE
        }
        return this
    }

    /**
     * A null value clears the text, yet the button is still made visible.
     */
    fun setRightBtnText(text: String?): BaseNavigationBar {
        binding.tvNavRight.text = text
        binding.tvNavRight.visibility = VISIBLE
        return this
    }

    fun setRightBtnTextColor(color: Int):BaseNavigationBar{
        binding.tvNavRight.setTextColor(color)
        return this
    }

    /**
     * Width is in pixels and needs the button's parent to be a RelativeLayout.
     */
    fun setRightBtnTextWidth(width: Int):BaseNavigationBar{
        val params = binding.tvNavRight.layoutParams as RelativeLayout.LayoutParams
        params.width = width
        binding.tvNavRight.layoutParams = params
        return this
    }

    fun setRightBtnBgResource(reg: Int):BaseNavigationBar{
        binding.tvNavRight.setBackgroundResource(reg)
        return this
    }

    fun setRightBtnTextSize(size: Int):BaseNavigationBar{
        binding.tvNavRight.setTextSize(TypedValue.COMPLEX_UNIT_SP,size.toFloat())
        return this
    }

    /**
     * The drawable goes at the left of the right text button, drawn at its intrinsic size, with
     * padding pixels between it and the text.
     */
    fun setDrawableLeftImage(img: Int, padding: Int):BaseNavigationBar{
        binding.tvNavRight.gravity = Gravity.LEFT or Gravity.CENTER
        binding.tvNavRight.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(img), null, null, null)
        binding.tvNavRight.compoundDrawablePadding = padding
        return this
    }

    fun setRightImageBtn(img: Int): BaseNavigationBar {
        binding.ivNavRight.setImageResource(img)
        binding.ivNavRight.visibility = VISIBLE
        return this
    }

    fun getRightBtnImage(): ImageView {
        return binding.ivNavRight
    }

    /**
     * Height is in pixels; the cast requires the spacer's parent to be a LinearLayout.
     */
    fun setStatusViewHeight(height: Int):BaseNavigationBar{
        val params = binding.vStatusBar.layoutParams as LinearLayout.LayoutParams
        params.height = height
        binding.vStatusBar.layoutParams = params
        return this
    }

    fun setStatusViewHidden(isHidden:Boolean):BaseNavigationBar{
        binding.vStatusBar.visibility = if(isHidden)  GONE else VISIBLE
        return this
    }

    /**
     * INVISIBLE keeps the line's space, so hiding it does not change the bar's height.
     */
    fun setLineHidden(hidden: Boolean):BaseNavigationBar{
        if (hidden){
            binding.vNavLine.visibility = INVISIBLE
        }else{
            binding.vNavLine.visibility = VISIBLE
        }
        return this
    }

}
