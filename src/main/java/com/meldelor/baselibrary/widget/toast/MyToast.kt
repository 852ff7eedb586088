/*
 * Builds a toast whose view is the my_toast_view layout, positioned through chainable setters. The
 * constructor sets that view and gives its view_bottom spacer a quarter of
 * ScreenUtils.screenHeight(). The setters then reach into the same view to change the background,
 * text, color, gravity and spacer visibility. Each setter uses apply and returns this, so
 * CustomToast can chain them before show().
 */
package com.meldelor.baselibrary.widget.toast

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.GravityInt
import com.meldelor.baselibrary.R
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.widget.toast.CustomToast.Companion.Duration

class MyToast(context: Context) : Toast(context) {
    init {
        setView(View.inflate(context, R.layout.my_toast_view, null))
        val view: View? = getView()

        // Throws if the layout lacks view_bottom; a screen height of 2401 gives a 600 spacer
        // through integer division.
        val viewBottomParams = view!!.findViewById<View>(R.id.view_bottom)!!.layoutParams as LinearLayout.LayoutParams
        viewBottomParams.height = ScreenUtils.screenHeight() / 4

    }


    /**
     * 设置背景色
     * @param res
     */
    fun setBackground(@DrawableRes res: Int) = apply {
        val view: View? = getView()
        view?.setBackgroundResource(res)
    }

    fun setCenterGravity() = apply {
        hiddenBottom(false)
        // Uses bottom gravity with the spacer visible, so the spacer's height stays part of the
        // toast's view.
        setGravity(Gravity.BOTTOM, 0, 0)
    }

    /**
     * gravity
     */
    fun setGravity(@GravityInt gravity: Int) = apply {
        // 隐藏占位view
        hiddenBottom(true)
        // Resolves to Toast's three-argument setGravity, not this overload, so there is no
        // recursion; the spacer is hidden first.
        setGravity(gravity, 0, 0)
    }

    /**
     * Does nothing if the view or the spacer is missing.
     */
    private fun hiddenBottom(hidden: Boolean) {
        val view: View? = getView()
        view?.let {
            val bottomView: View? = it.findViewById(R.id.view_bottom)
            bottomView?.let { v ->
                if (hidden) {
                    v.visibility = View.GONE
                } else {
                    v.visibility = View.VISIBLE
                }
            }
        }

    }

    /**
     * set custom text color
     *
     * @param color text color as [ColorInt]
     */
    fun setTextColor(@ColorInt color: Int) = apply {
        getView()?.let {
            it.findViewById<TextView>(R.id.message)?.setTextColor(color)
        }
    }


    /**
     * @param msg
     * @return [MyToast]
     */
    fun setTextContent(msg: String) = apply {
        getView()?.let {
            it.findViewById<TextView>(R.id.message)?.text=msg
        }
    }

    /**
     * 0 - short duration, 1 - long duration
     *
     * @param time
     * @return [MyToast]
     */
    fun setYDDuration(@Duration time: Int) = apply {
        duration = time
    }

}
