/*
 * Supplies a generic base activity for view-binding pages, with a shared navigation bar, full-page
 * loading, a blocking progress dialog and error-state pages, each driven by the view model.
 * onCreate runs fixed setup steps: register the page, build the view model by reflection, inflate
 * the base layout around the subclass binding, wire the navigation bar, then observe the view
 * model's LiveData before handing over to the subclass. The loading view, dialog and state view
 * are created lazily, and the activity keeps its only reference to each. A process-wide timestamp
 * in the companion drops touch-downs that come too quickly.
 */
package com.meldelor.baselibrary.base.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.baselibrary.R
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.HudData
import com.meldelor.baselibrary.base.viewmodel.StatePageData
import com.meldelor.baselibrary.databinding.ActivityBaseBinding
import com.meldelor.baselibrary.utils.Utils
import com.meldelor.baselibrary.utils.activity.ActivityStack
import com.meldelor.baselibrary.widget.loading.HudCustomView
import com.meldelor.baselibrary.widget.loading.PageLoading
import com.meldelor.baselibrary.widget.loading.kprogresshud.KProgressHUD
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.baselibrary.widget.navigation.IBaseNavigationListener
import com.meldelor.baselibrary.widget.state.PageState
import com.meldelor.baselibrary.widget.state.PageStateView
import com.umeng.analytics.MobclickAgent
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

/**
 * Subclasses supply the binding, the navigation styling and the page setup through the three
 * abstract require* methods, and turn optional behaviour on or off by overriding the boolean
 * hooks.
 */
abstract class BaseActivity<BD : ViewBinding, VM : BaseViewModel> : AppCompatActivity(), PageStateView.PageStateListener {
    lateinit var viewModel: VM
    lateinit var binding: BD

    private var mCommitLoading: KProgressHUD? = null
    private var mStateView: PageStateView? = null
    private var mPageLoading: PageLoading? = null
    private lateinit var mBaseBinding: ActivityBaseBinding

    /**
     * The order matters: initTasks creates viewModel before initObserver reads it, initViews sets
     * the content view before the navigation bar is touched, and requireInitUIAndData runs last so
     * the subclass sees a fully built page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (userPendingTransition()) {
            //Activity进入、退出动画
            overridePendingTransition(R.anim.right_in, R.anim.noting_out)
        }

        initTasks()                                                     //任务调度
        initViews()                                                     //初始化视图
        initNavigationBar()                                             //初始化导航
        initObserver()                                                  //初始化监听
        requireInitUIAndData(savedInstanceState)                        //初始化页面UI与数据
    }

    /**
     * The exit animation is set after super.finish(), and only when userPendingTransition() still
     * returns true at this point.
     */
    override fun finish() {
        super.finish()

        if (userPendingTransition()) {
            //Activity进入、退出动画
            overridePendingTransition(
                R.anim.noting_in,
                R.anim.right_out
            )
        }
    }

    /**
     * 初始化任务调度
     */
    private fun initTasks() {
        //获取Activity类名
        TAG = this.localClassName
        // Paired with removeAt in onDestroy, so the stack holds the activity only while it is
        // between onCreate and onDestroy.
        ActivityStack.addAt(this)
        //路由服务
        ARouter.getInstance().inject(this)
        //EventBus注册
        if (useEventBus()) EventBus.getDefault().register(this)
        //反射获取ViewModel的类型
        viewModel = Utils.getT<VM>(this, 1) as VM
        //显示导航返回按钮
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * 初始化UI层
     */
    private fun initViews() {
        //设置状态栏属性
        if (isTransparentNavigationBar()) {
            // The transparent branch draws content under the status bar; the other branch uses
            // fitsSystemWindows so the content starts below a white status bar.
            ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()
        } else {
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()
        }

        //初始化基类 Binding
        mBaseBinding = ActivityBaseBinding.inflate(layoutInflater)
        //设置根页面
        setContentView(mBaseBinding.root)
        //实例化Binding
        binding = requireGetBinding()
        //添加至基类容器中
        mBaseBinding.flContainer.addView(binding.root)
    }

    /**
     * 初始化导航
     */
    private fun initNavigationBar() {
        //自定义导航
        mBaseBinding.vNavBar.listener = object : IBaseNavigationListener {
            // Both callbacks forward to open methods, so subclasses change navigation behaviour by
            // overriding those methods rather than replacing the listener.
            override fun onNavigationClickLeft() {
                onNavigationLeftClick()
            }

            override fun onNavigationClickRight() {
                onNavigationRightClick()
            }
        }

        //设置全屏
        if (isFullscreen()) {
            // Only the bar is hidden here; requireSetCustomNavigationBar is still called in
            // fullscreen mode.
            mBaseBinding.vNavBar.visibility = View.GONE
        }

        //回调前置方法便用户对导航进行样式设置
        requireSetCustomNavigationBar(mBaseBinding.vNavBar)
    }

    open fun hiddenNavigation() {
        mBaseBinding.vNavBar.visibility = View.GONE
    }

    open fun onNavigationRightClick() {}

    /**
     * 默认左键点击
     */
    open fun onNavigationLeftClick() {
        // onBackPressed also routes here, so overriding this method changes the back key too.
        finish()
    }


    /**
     * 初始化观察者
     */
    private fun initObserver() {
        // Registering the view model lets it receive this activity's lifecycle events.
        lifecycle.addObserver(viewModel)

        //显示整个页面的Loading
        viewModel.isPageLoading.observe(this) {
            // Every true value reuses the same PageLoading view, and false only hides it without
            // detaching it.
            if (it) showPageLoading() else hiddenPageLoading()
        }

        //提交数据时弹出Loading
        viewModel.isCommitLoading.observe(this) {
            if (it.isShow) showCommitLoading(it)
            else hiddenCommitLoading()
        }

        //显示异常状态页面
        // When isShow is false, the state view is detached from its parent and forgotten, so the
        // next error state adds a new one.
        viewModel.pageState.observe(this) {
            if (it.isShow) baseRefreshPageState(it)
            else {
                val stateView = mStateView
                if (stateView != null) {
                    if (stateView.parent != null) (stateView.parent as ViewGroup).removeView(stateView)
                    mStateView = null
                }
            }
        }

        //关闭页面
        // Any emitted value finishes the page; the value itself is ignored.
        viewModel.needFinishActivity.observe(this) {
            // Any emitted value finishes the page; the value itself is ignored.
            finish()
        }
    }

    /**
     * 显示页面Loading
     */
    open fun showPageLoading() {
        // Built and added to the container once; later calls only reset its full-size layout
        // params and show it again.
        var pageLoading = mPageLoading
        if (pageLoading == null) {
            pageLoading = PageLoading(this)
            mPageLoading = pageLoading
            mBaseBinding.flContainer.addView(pageLoading)
        }

        mPageLoading?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        mPageLoading?.showLoading()
    }

    /**
     * 关闭页面Loading
     */
    open fun hiddenPageLoading() {
        mPageLoading?.hiddenLoading()
    }

    /**
     * 显示提交数据的Loading
     */
    open fun showCommitLoading(param: HudData) {
        // A HUD is reused only when show is called twice with no hide in between, because
        // hiddenCommitLoading clears the field. The label is applied only when the HUD is built,
        // so a reused HUD keeps its first message.
        val commitLoading = mCommitLoading
        if (commitLoading == null) {
            val hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            mCommitLoading = hud
            // The safe call covers create returning null; in that case nothing is shown, but the
            // field is still set to null.
            hud?.run {
                //自定义View
                setCustomView(HudCustomView.create(context()))
                //设置属性
                setBackgroundColor(Color.parseColor("#80000000"))
                setCancellable(false)
                setLabel(param.msg)
                if (!this@BaseActivity.isFinishing && !isShowing) {
                    show()
                }
            }
        } else {
            // A reused HUD is shown only while the window has focus; without focus the request is
            // dropped, and the next observed true tries again.
            if (!commitLoading.isShowing && !isFinishing) {
                if (hasWindowFocus()) {
                    commitLoading.show()
                }
            }
        }
    }

    /**
     * 关闭提交数据的Loading
     */
    open fun hiddenCommitLoading() {
        // Exceptions from dismiss are caught so that hiding can always run during onDestroy.
        mCommitLoading?.let {
            try {
                if (it.isShowing) {
                    it.dismiss()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // This is cleared even when dismiss threw, so the next show builds a fresh HUD.
        mCommitLoading = null
    }

    /**
     * 页面状态显示
     * PageState.NONE 会隐藏异常状态页面
     */
    open fun baseRefreshPageState(pageParam: StatePageData): PageStateView? {
        // Only one state view exists at a time. Later calls update that view instead of stacking
        // new ones.
        var stateView = mStateView
        when (pageParam.state) {
            PageState.NONE -> {
                // NONE passes the state to the existing view and forgets it, so the next non-NONE
                // state builds a new view.
                if (stateView != null) {
                    stateView.updateViewState(pageParam.state)
                    mStateView = null
                }
            }

            else -> {
                // Setting this activity as listener routes error-view clicks to
                // onClickPageStateErrorView.
                if (stateView == null) {
                    stateView = PageStateView(this)
                    mStateView = stateView
                    //异常状态点击回调
                    stateView.listener = this
                    // 添加到基类容器中
                    mBaseBinding.flContainer.addView(stateView)
                }

                stateView?.run {
                    //更新页面数据
                    updateViewState(pageParam.state, pageParam.msg, pageParam.img, pageParam.msgColor)
                    //设置背景色
                    if (resources != null && pageParam.isTransparent) rootView().setBackgroundColor(Color.parseColor("#00FFFFFF"))
                    //除去头部高度
                    if (pageParam.topOffset != 0) (layoutParams as FrameLayout.LayoutParams).topMargin = pageParam.topOffset
                    //除去底部高度
                    if (pageParam.bottomOffset != 0) (layoutParams as FrameLayout.LayoutParams).bottomMargin = pageParam.bottomOffset
                    //保证其显示位于顶部
                    bringToFront()
                }
            }
        }

        return stateView
    }

    /**
     * 更新状态页面顶部偏移
     */
    open fun baseRefreshPageStateTopOffset(offset: Int): PageStateView? {
        // Does nothing and returns null when no state view is shown.
        val stateView = mStateView
        stateView?.run {
            (layoutParams as FrameLayout.LayoutParams).topMargin = offset
        }
        return stateView
    }

    /**
     * 更新状态页面底部偏移
     */
    open fun baseRefreshPageStateBottomOffset(offset: Int): PageStateView? {
        val stateView = mStateView
        stateView?.run {
            (layoutParams as FrameLayout.LayoutParams).bottomMargin = offset
        }
        return stateView
    }

    /**
     * 异常状态点击事件
     */
    override fun onClickPageStateErrorView() {
    }

    /**
     * 实例化Binding
     */
    protected abstract fun requireGetBinding(): BD

    /**
     * 初始化页面UI与数据
     */
    protected abstract fun requireInitUIAndData(savedInstanceState: Bundle?)

    /**
     * 设置自定义导航
     */
    protected abstract fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar)

    open fun userPendingTransition(): Boolean {
        return true
    }

    open fun useEventBus(): Boolean {
        return false
    }

    open fun useRefreshLayout(): Boolean {
        return false
    }

    /**
     * 是否设置全屏
     */
    open fun isFullscreen(): Boolean {
        return false
    }

    /**
     * 是否设置透明导航
     */
    open fun isTransparentNavigationBar(): Boolean {
        return false
    }

    fun activity(): Activity {
        return this
    }

    fun context(): Context {
        return this
    }

    fun navigationBar(): BaseNavigationBar {
        return mBaseBinding.vNavBar
    }

    /**
     * Returns "" when the name is null, when there are no extras or when the key is missing.
     */
    fun getBundleString(name: String?) = if (intent == null || name == null) "" else intent.extras?.getString(name) ?: ""

    /**
     * Extras are added only when a map is given. The default requestCode of -1 uses startActivity,
     * and any value of 0 or more uses startActivityForResult.
     */
    fun openExtActivity(clazz: Class<*>, map: Map<String, String>? = null, requestCode: Int = -1) {
        val intent = Intent(this, clazz)
        val bundle = Bundle()
        map?.run {
            entries.forEach {
                bundle.putString(it.key, it.value)
            }
            intent.putExtras(bundle)
        }
        if (requestCode > -1) {
            this.startActivityForResult(intent, requestCode)
        } else {
            this.startActivity(intent)
        }
    }

    /**
     * MobclickAgent.onResume and onPause are paired so that time on each page is counted.
     */
    override fun onResume() {
        super.onResume()
        //统计时长
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Only ACTION_DOWN is dropped; move and up events of the same gesture are still dispatched.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.run {
            if (action == MotionEvent.ACTION_DOWN && isFastClick()) {
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Back goes through the left navigation hook alone, which finishes the page by default.
     */
    override fun onBackPressed() {
        // super.onBackPressed is not called, so the page closes only if the left-click handler
        // finishes it.
        onNavigationLeftClick()
    }

    /**
     * The HUD is dismissed before super.onDestroy, while the activity window still exists.
     * useEventBus() must return the same value here as it did in onCreate, or the unregister does
     * not match the register.
     */
    override fun onDestroy() {
        hiddenCommitLoading()
        ActivityStack.removeAt(this)
        if (useEventBus()) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        /**
         * Overwritten by every activity's initTasks, so it holds the localClassName of the
         * activity created most recently.
         */
        @JvmStatic
        var TAG: String? = null

        /**
         * Shared by all activities in the process, so a tap on a new page within 300 ms of a tap
         * on the old page is also dropped.
         */
        private var lastClickTime: Long = 0
        private val lastClickMap = HashMap<String, Long>()
        private const val MIN_DELAY_TIME = 300

        /**
         * The time is updated even when the call returns true. Taps at 0, 200 and 450 ms are all
         * dropped after the first, because each gap is measured from the previous tap: 200 and 250
         * are both under 300.
         */
        fun isFastClick(): Boolean {
            val currentTimeMillis = System.currentTimeMillis()
            val flag = (currentTimeMillis - lastClickTime) < MIN_DELAY_TIME
            lastClickTime = currentTimeMillis
            return flag
        }
    }
}
