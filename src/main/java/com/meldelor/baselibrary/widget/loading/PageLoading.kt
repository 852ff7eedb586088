/*
 * Works as a loading overlay: it inflates its layout into itself, lets callers show or hide the
 * progress bar, and can raise itself over sibling views when shown.
 */
package com.meldelor.baselibrary.widget.loading

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.meldelor.baselibrary.databinding.ViewPageLoadingBinding

class PageLoading : FrameLayout {
    private val binding: ViewPageLoadingBinding
    constructor(context: Context) : super(context) {
        binding = ViewPageLoadingBinding.inflate(LayoutInflater.from(context),this,true)
        // The empty listener makes the root clickable, so taps on it are consumed rather than
        // reaching views beneath.
        binding.root.setOnClickListener {  }
    }

    /**
     * Pass false to show the spinner without changing the view's drawing order among its siblings.
     */
    fun showLoading(bringToFront: Boolean = true) {
        if (bringToFront){
            bringToFront()
        }
        binding.pbLoading.visibility = View.VISIBLE
    }

    fun hiddenLoading() {
        binding.pbLoading.visibility = View.GONE
    }

}
