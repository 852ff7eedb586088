package com.meldelor.guide

import android.view.animation.Animation
import androidx.core.view.isVisible

class GuideTwoAnimationListener(
    private val viewModel: GuideViewModel,
    private val success: () -> Unit
) : Animation.AnimationListener {

    /**
     * Notifies the start of the animation.
     *
     * @param animation The started animation.
     */
    override fun onAnimationStart(animation: Animation) {
        // text2 is set when the animation starts, after GuideTwoRunnable cleared the text.
        viewModel.binding.tvGuide1.text = viewModel.text2
        viewModel.binding.tvGuide1.isVisible = true
    }

    /**
     * Notifies the end of the animation. This callback is not invoked
     * for animations with repeat count set to INFINITE.
     *
     * @param animation The animation which reached its end.
     */
    override fun onAnimationEnd(animation: Animation) {
        // Keeps text2 on screen for 1500 ms after the animation ends, then calls success.
        viewModel.binding.tvGuide1.postDelayed(GuideTwoAnimationEndRunnable(success), 1500L)
    }

    /**
     * Notifies the repetition of the animation.
     *
     * @param animation The animation which was repeated.
     */
    override fun onAnimationRepeat(animation: Animation) {

    }

}
