package com.meldelor.baselibrary.widget.loading.kprogresshud

import android.content.Context
import android.graphics.Canvas

import androidx.appcompat.widget.AppCompatImageView

import com.meldelor.baselibrary.R

/**
 * [AppCompatImageView] 继承自AppCompatImageView，提供旋转功能
 */
internal class SpinView : AppCompatImageView {
        private var mFrameTime = 0
        private var mRotateDegrees = 0f
        private var mNeedToUpdateView = false
        private lateinit var mUpdateViewRunnable: Runnable
        constructor(context: Context) : super(context) {
            init()
        }

        /**
         * 初始化旋转动画
         */
        private fun init() {
            setImageResource(R.drawable.kprogresshud_spinner)
            // 1000 / 12 is integer division, so each frame is 83 ms. Twelve 30-degree steps make
            // one turn in about one second.
            mFrameTime = 1000 / 12
            mUpdateViewRunnable = object : Runnable {
                override fun run() {
                    mRotateDegrees += 30f
                    // Keeps the angle within [0, 360), so it never grows without bound.
                    mRotateDegrees = if (mRotateDegrees < 360) mRotateDegrees else mRotateDegrees - 360
                    invalidate() // 重绘视图（invalidate 方法会触发 onDraw 方法的调用）
                    // The loop reposts itself only while attached. Detaching removes the pending
                    // run, so a later attach starts the only loop.
                    if (mNeedToUpdateView) {
                        postDelayed(this, mFrameTime.toLong())
                    }
                }
            }
        }

        fun setAnimationSpeed(scale: Float) {
            // Example: scale 2f gives 83 / 2 = 41 ms per frame. A scale of 0f yields Infinity,
            // which toInt turns into Int.MAX_VALUE.
            mFrameTime = (1000 / 12 / scale).toInt() // draw roughly 12 frames per second
        }

        override fun onDraw(canvas: Canvas) {
            // Rotates around the view's centre before the image is drawn, so the drawable spins in
            // place.
            canvas.rotate(mRotateDegrees, (width / 2).toFloat(), (height / 2).toFloat()) // rotate canvas for each frame
            super.onDraw(canvas) // 绘制图片
        }

        override fun onAttachedToWindow() { // View 与 Window 关联变化回调该方法（添加到 WindowManager 时调用）
            super.onAttachedToWindow()
            mNeedToUpdateView = true
            post(mUpdateViewRunnable) // post 方法会将 mUpdateViewRunnable 方法切换到主线程
        }

        override fun onDetachedFromWindow() { // View 与 Window 关联变化回调该方法（即从 WindowManager 中移除时调用）
            mNeedToUpdateView = false
            removeCallbacks(mUpdateViewRunnable)
            super.onDetachedFromWindow()
        }

}
