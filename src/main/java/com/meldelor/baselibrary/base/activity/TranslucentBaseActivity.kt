/*
 * Base Activity that places each screen's own view binding inside a shared translucent container
 * layout and gives it a view model, along with status-bar styling, analytics pause/resume hooks
 * and an optional event-bus subscription. onCreate runs its setup in a fixed order: first
 * registration and view-model creation, then the container and subclass binding, and only then the
 * subclass's requireInitUIAndData, so viewModel and contentBinding are both ready there.
 * showCommitLoading builds a blocking commit HUD lazily, and hiddenCommitLoading tears it down;
 * onDestroy also calls hiddenCommitLoading. A click timer shared by all instances swallows
 * touch-down events that arrive too soon after the previous one.
 */
package com.meldelor.baselibrary.base.activity

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.baselibrary.R
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.HudData
import com.meldelor.baselibrary.databinding.ActivityBaseTranslucentBinding
import com.meldelor.baselibrary.utils.Utils
import com.meldelor.baselibrary.utils.activity.ActivityStack
import com.meldelor.baselibrary.widget.loading.HudCustomView
import com.meldelor.baselibrary.widget.loading.kprogresshud.KProgressHUD
import com.meldelor.baselibrary.widget.state.PageStateView
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

abstract class TranslucentBaseActivity<BD : ViewBinding,VM: BaseViewModel> : Activity(), PageStateView.PageStateListener {

    companion object {
        /** 防抖动间隔时间 */
        private const val MIN_DELAY_TIME = 300

        /** 本地类名 */
        @JvmStatic
        var TAG: String? = null

        /** 最后点击时间 */
        private var lastClickTime: Long = 0

        /**
         * Compares the current time with the last recorded down time, and stores the new time even
         * when it rejects the click. So taps at 0, 200 and 450 ms are all blocked after the first,
         * because each gap (200, 250) is under 300. Because lastClickTime lives in the companion,
         * a tap in one activity also gates the next tap in another.
         */
        fun isFastClick(): Boolean {
            var flag = false
            val curClickTime = System.currentTimeMillis()
            if (curClickTime - lastClickTime < MIN_DELAY_TIME) {
                flag = true
            }
            lastClickTime = curClickTime
            return flag
        }
    }
    lateinit var viewModel: VM

    lateinit var contentBinding: BD

    private lateinit var mBinding: ActivityBaseTranslucentBinding

    /**
     * 简易提交数据 Loading
     */
    private var mCommitLoading: KProgressHUD? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTasks()
        initViews()
        requireInitUIAndData(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    private fun initTasks() {
        // This is a companion field, so it holds the class name of whichever instance ran onCreate
        // most recently.
        TAG = this.localClassName
        ActivityStack.addAt(activity())
        ARouter.getInstance().inject(this)
        // useEventBus is checked both here and at unregister in onDestroy, so an override should
        // return the same value each time.
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }
        viewModel =  Utils.getT<VM>(this,1) as VM
    }

    private fun initViews() {
        ImmersionBar.with(this).transparentStatusBar().navigationBarColor(R.color.white)
                .statusBarDarkFont(true).init()
        mBinding = ActivityBaseTranslucentBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        contentBinding = requireGetBinding()
        mBinding.flBaseContainer.addView(contentBinding.root)
    }

    /**
     * initUIAndData
     */
    protected abstract fun requireInitUIAndData(savedInstanceState: Bundle?)

    protected abstract fun requireGetBinding(): BD

    open fun useEventBus(): Boolean {
        return false
    }

    /**
     * 显示简单的提交数据的loading，不允许点击外部取消
     * @param param 携带参数
     */
    open fun showCommitLoading(param: HudData){
        // The label is applied only when the HUD is built. A later call reuses the existing
        // instance and shows it only if the activity is not finishing and its window has focus.
        if (mCommitLoading == null) {
            mCommitLoading = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            mCommitLoading?.let {
                it.setCustomView(HudCustomView.create(context()))
                it.setBackgroundColor(Color.parseColor("#80000000"))
                it.setCancellable(false)
                it.setLabel(param.msg)
                if (!isFinishing){
                    if (!it.isShowing) it.show()
                }
            }
        }else{
            if (mCommitLoading != null && !mCommitLoading!!.isShowing && !isFinishing && hasWindowFocus()) {
                mCommitLoading!!.show()
            }
        }
    }

    /**
     * 隐藏简单的提交数据loading
     */
    open fun hiddenCommitLoading(){
        if (mCommitLoading != null) {
            try {
                if (mCommitLoading != null) {
                    if (mCommitLoading!!.isShowing) {
                        mCommitLoading!!.dismiss()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Dropped even when dismiss threw.
        mCommitLoading = null
    }

    fun activity(): Activity {
        return this
    }

    fun context(): Context {
        return this
    }

    override fun onClickPageStateErrorView() {
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked. Returning true consumes it before any view sees it, while
        // later events of the same gesture still pass through super.
        if (ev!= null && ev.action == MotionEvent.ACTION_DOWN) {
            // 拦截快速连续点击
            if (TranslucentBaseActivity.isFastClick()) {
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so the HUD is dismissed and released first.
        hiddenCommitLoading()
        ActivityStack.removeAt(activity())
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
