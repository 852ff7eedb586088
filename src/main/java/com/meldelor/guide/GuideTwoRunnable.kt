/*
 * Clears the guide text view and plays the anim_welcome_in animation on it once for 1.5 seconds.
 * Its listener sets the second guide text when the animation starts and calls success 1.5 seconds
 * after it ends.
 */
package com.meldelor.guide

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.meldelor.R

class GuideTwoRunnable(
    private val viewModel: GuideViewModel,
    private val success: () -> Unit
) : Runnable {

    override fun run() {
        viewModel.binding.tvGuide1.text = ""
        viewModel.binding.tvGuide1.clearAnimation()

        var animation = AnimationUtils.loadAnimation(
            viewModel.binding.tvGuide1.context,
            R.anim.anim_welcome_in
        )
        animation.duration = 1500L
        // Zero repeats keeps the animation finite, so onAnimationEnd fires.
        animation.repeatCount = 0
        animation.setAnimationListener(GuideTwoAnimationListener(viewModel, success))
        viewModel.binding.tvGuide1.startAnimation(animation)
    }

}
