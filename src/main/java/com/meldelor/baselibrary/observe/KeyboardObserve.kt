/*
 * Detects the soft keyboard appearing or disappearing by watching layout passes of an Activity's
 * decor view. The constructor attaches a global layout listener to the decor view's
 * ViewTreeObserver, and onRemoveObserver detaches it. On each layout pass the listener compares
 * the decor view's bottom with the visible window frame and treats a gap over 100 dp as the
 * keyboard being shown. It reports only changes of that state. The listener keeps the context and
 * decor view through weak references.
 */
package com.meldelor.baselibrary.observe

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver

import java.lang.ref.WeakReference

/**
 * 监听软件盘是否弹出
 */
class KeyboardObserve(context: Context?, listener: KeyboardObserveListener?) {
    private var mDecorView: View? = null
    private var onGlobalLayoutListener: RootViewListener?= null

    init {
        if (context != null) {
            // The context must be an Activity; any other Context makes this cast throw
            // ClassCastException.
            mDecorView = (context as Activity).window.decorView
            onGlobalLayoutListener = RootViewListener(context, mDecorView, listener)
            if(mDecorView != null) {
                if (mDecorView!!.getViewTreeObserver() != null) {
                    mDecorView!!.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener)
                }
            }
        }

    }

    /**
     * After detaching, the listener reference is cleared, so repeated calls do nothing and the
     * observer cannot be re-attached.
     */
    fun onRemoveObserver(){
        if (onGlobalLayoutListener != null) {
            if (mDecorView != null) {
                if (mDecorView!!.viewTreeObserver != null) {
                    mDecorView!!.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
                }
            }
            onGlobalLayoutListener = null
        }
    }

    private class RootViewListener(context : Context, decorView : View?, private val listener : KeyboardObserveListener?): ViewTreeObserver.OnGlobalLayoutListener{
        private val weakContext : WeakReference<Context> = WeakReference(context)
        private val mDecorView : WeakReference<View?> = WeakReference(decorView)
        /**
         * Starts false, so a first layout with the keyboard hidden reports nothing.
         */
        private var beforeState = false
        override fun onGlobalLayout() {
            val r: Rect
            r = Rect()
            var currentState = false
            var keyboardHeight = 0
            // If the decor view has been collected, the state stays false with height 0, which
            // reports a hide only when the last report was a show.
            val view = mDecorView.get()
            if( view != null) {
                view.getWindowVisibleDisplayFrame(r)
                val displayMetrics: DisplayMetrics = view.resources.displayMetrics
                // 判断键盘的状态以及键盘的高度
                val heightDiff: Int = view.bottom - r.bottom
                currentState = heightDiff > 100 * displayMetrics.density // 当前键盘的状态
                keyboardHeight = heightDiff
            }
            //状态不一致才回调,防止键盘一直掉状态
            if (currentState == beforeState) { //状态没有变化
                return
            }
            beforeState = currentState
            //回调
            if (!currentState) {
                if(listener != null) {
                    listener.onKeyBoardShow(false, keyboardHeight)
                }
            } else {
                if(listener != null) {
                    listener.onKeyBoardShow(true, keyboardHeight)
                }
            }
        }
    }


    /**
     * Abstract with an empty default, so subclasses override onKeyBoardShow only if they need it.
     */
    abstract class KeyboardObserveListener {
        /**
         *
         * @param isShow 键盘是否是弹起状态
         * @param kHeight 键盘的高度
         */
        open fun onKeyBoardShow(isShow: Boolean, kHeight: Int) {}
    }
}
