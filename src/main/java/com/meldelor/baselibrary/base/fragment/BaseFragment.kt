/*
 * Provides a generic fragment base that nests a subclass's ViewBinding inside a shared layout made
 * of a navigation bar and a container frame. It also connects a BaseViewModel's LiveData to a page
 * loading view, a commit HUD, a state page and finishing the activity. On the first onCreateView
 * it builds the views, sets up the bar, optionally registers with EventBus, obtains the view model
 * and attaches observers, and only then calls the subclass hook; later calls reuse the cached
 * root. The container frame is shared by the content, the PageLoading view and the PageStateView,
 * which are layered above it. onDestroy dismisses the HUD, drops the cached root and unregisters
 * from EventBus.
 */
package com.meldelor.baselibrary.base.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.HudData
import com.meldelor.baselibrary.base.viewmodel.StatePageData
import com.meldelor.baselibrary.databinding.ActivityBaseBinding
import com.meldelor.baselibrary.utils.Utils
import com.meldelor.baselibrary.widget.loading.HudCustomView
import com.meldelor.baselibrary.widget.loading.PageLoading
import com.meldelor.baselibrary.widget.loading.kprogresshud.KProgressHUD
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.baselibrary.widget.navigation.IBaseNavigationListener
import com.meldelor.baselibrary.widget.state.PageState
import com.meldelor.baselibrary.widget.state.PageStateView
import org.greenrobot.eventbus.EventBus

/**
 * Subclasses fix the binding type BD and view model type VM, and the fragment itself acts as the
 * state page's click listener.
 */
abstract class BaseFragment<BD : ViewBinding, VM : BaseViewModel> : Fragment(), PageStateView.PageStateListener {
    /**
     * Assigned in initViews through requireGetBinding, so it can be used from requireInitUIAndData
     * onward.
     */
    protected lateinit var binding: BD
    private lateinit var mBaseBinding: ActivityBaseBinding
    /**
     * Cached root view; when it is non-null, onCreateView skips all setup and returns it until
     * onDestroy clears it.
     */
    private var mRootView: View? = null
    private var mPageLoading: PageLoading? = null
    private var mCommitLoading: KProgressHUD? = null
    /**
     * Created lazily; reset to null after a PageState.NONE update, so the next visible state
     * builds a fresh view.
     */
    private var mStateView: PageStateView? = null

    /**
     * Set in initTasks, so reading it before the first onCreateView pass throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM

    /**
     * Override to return true to register on the default EventBus in initTasks and unregister in
     * onDestroy.
     */
    open fun useEventBus(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Order matters: initViews creates mBaseBinding before initNavigationBar uses it,
        // initTasks sets viewModel before initObserver reads it, and the subclass hook runs last
        // with everything ready.
        if (mRootView == null) {
            initViews(container)
            initNavigationBar()
            initTasks()
            initObserver()
            requireInitUIAndData(savedInstanceState)
        } else {
            // The cached root view may already be detached from its previous container
            (mRootView?.parent as? ViewGroup)?.removeView(mRootView)
        }
        return mRootView
    }

    protected abstract fun requireInitUIAndData(savedInstanceState: Bundle?)

    protected abstract fun requireGetBinding(): BD

    @Suppress("UNCHECKED_CAST")
    fun initTasks() {
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }
        // The view model comes from Utils.getT with index 1 and is force-cast to VM.
        viewModel = Utils.getT<VM>(this, 1) as VM
    }

    @Suppress("INACCESSIBLE_TYPE")
    fun initViews(container: ViewGroup?) {
        // attachToRoot is false because the returned root is attached to container by the fragment
        // framework, not here.
        mBaseBinding = ActivityBaseBinding.inflate(layoutInflater, container, false)
        mRootView = mBaseBinding.root
        // The subclass's binding root is placed inside flContainer, below any loading or state
        // views added later.
        binding = requireGetBinding()
        mBaseBinding.flContainer.addView(binding.root)
    }

    protected abstract fun requireSetNavigationBar(navigationBar: BaseNavigationBar)

    open fun initNavigationBar() {
        // Bar clicks are routed to the open handlers below, so subclasses override those rather
        // than replacing the listener.
        mBaseBinding.vNavBar.listener = object : IBaseNavigationListener {
            override fun onNavigationClickLeft() {
                this@BaseFragment.onNavigationLeftClick()
            }

            override fun onNavigationClickRight() {
                this@BaseFragment.onNavigationRightClick()
            }
        }
        requireSetNavigationBar(mBaseBinding.vNavBar)
    }

    open fun hiddenNavigation() {
        mBaseBinding.vNavBar.visibility = View.GONE
    }

    /**
     * The default left action closes the hosting activity, if there is one.
     */
    open fun onNavigationLeftClick() {
        activity?.finish()
    }

    open fun onNavigationRightClick() {

    }

    private fun initObserver() {

        // Registering the view model as a lifecycle observer lets it receive this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)

        viewModel.isPageLoading.observe(this) { loading ->
            if (loading) {
                showPageLoading()
            } else {
                hiddenPageLoading()
            }
        }

        viewModel.isCommitLoading.observe(this) { loadingParam ->
            if (loadingParam.isShow) {
                showCommitLoading(loadingParam)
            } else {
                hiddenCommitLoading()
            }
        }

        // With isShow false the state view is removed from its parent, but mStateView keeps the
        // reference for reuse.
        viewModel.pageState.observe(this) { pageParam ->
            if (pageParam.isShow) {
                baseRefreshPageState(pageParam)
            } else if (mStateView?.parent != null) {
                (mStateView?.parent as ViewGroup).removeView(mStateView)
            }
        }

        // Any emitted value finishes the activity; the value itself is ignored.
        viewModel.needFinishActivity.observe(this) {
            activity?.finish()
        }
    }

    open fun showPageLoading() {
        // 加载中
        activity?.let {
            // The PageLoading view is created and added to flContainer only once; later calls just
            // reset its params to fill the container and show it again.
            if (mPageLoading == null) {
                mPageLoading = PageLoading(it)
                mBaseBinding.flContainer.addView(mPageLoading)
            }
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            mPageLoading?.layoutParams = params
            mPageLoading?.showLoading()
        }
    }

    open fun hiddenPageLoading() {
        mPageLoading?.hiddenLoading()
    }

    /**
     * 显示loading
     */
    open fun showCommitLoading(param: HudData) {
        activity?.apply {
            val commitLoading = mCommitLoading
            // The first call builds the HUD and shows it with param.msg; later calls reuse that
            // HUD with its original label and reshow it only while the activity has window focus
            // and is not finishing.
            if (commitLoading == null) {
                mCommitLoading = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                mCommitLoading?.let {
                    it.setCustomView(HudCustomView.create(this))
                    it.setBackgroundColor(Color.parseColor("#80000000"))
                    it.setCancellable(false)
                    it.setLabel(param.msg)
                    if (!this.isFinishing && !it.isShowing) {
                        it.show()
                    }
                }
                // Because apply is inline, this return exits showCommitLoading itself.
                return
            }
            if (!commitLoading.isShowing && this.hasWindowFocus() && !this.isFinishing) {
                commitLoading.show()
            }
        }
    }

    /**
     * 隐藏loading
     */
    open fun hiddenCommitLoading() {
        // Dismiss failures are printed instead of rethrown, and the reference is cleared either
        // way, so the next showCommitLoading creates a new HUD.
        if (mCommitLoading != null) {
            runCatching {
                mCommitLoading?.let {
                    if (it.isShowing) {
                        mCommitLoading?.dismiss()
                    }
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
        mCommitLoading = null
    }

    /**
     * 刷新页面状态显示
     */
    open fun baseRefreshPageState(pageParam: StatePageData): PageStateView? {
        when (pageParam.state) {
            // NONE updates the existing view, forgets it and returns it; if there is no view, it
            // falls through and returns null.
            PageState.NONE -> {
                mStateView?.let {
                    it.updateViewState(pageParam.state)
                    mStateView = null
                    return it
                }
            }

            else -> {
                // A state view is created only while the fragment has a context; without one the
                // method returns null.
                if (mStateView == null && this.context != null) {
                    mStateView =
                        PageStateView(requireContext()).apply { listener = this@BaseFragment }
                }
                mStateView?.let {
                    // Added to flContainer only once; bringToFront below moves it above the
                    // content and any PageLoading view.
                    if (it.parent == null) mBaseBinding.flContainer.addView(it)
                    it.updateViewState(pageParam.state, pageParam.msg, pageParam.img, pageParam.msgColor)
                    if (it.resources != null && pageParam.isTransparent) {
                        it.rootView().setBackgroundColor(Color.parseColor("#00FFFFFF"))
                    }
                    // Zero offsets are skipped, so a margin stays in place: topOffset 120 sets
                    // topMargin to 120, and a later call with 0 leaves it at 120.
                    if (pageParam.topOffset != 0) {
                        val layoutParam = it.layoutParams as FrameLayout.LayoutParams
                        layoutParam.topMargin = pageParam.topOffset
                    }
                    if (pageParam.bottomOffset != 0) {
                        val layoutParam = it.layoutParams as FrameLayout.LayoutParams
                        layoutParam.bottomMargin = pageParam.bottomOffset
                    }
                    it.bringToFront()
                    return it
                }
            }
        }
        return null
    }

    open fun baseRefreshPageStateTopOffset(offset: Int): PageStateView? {
        // Changes only an existing state view and returns null if none exists; the cast relies on
        // it having been added to the FrameLayout flContainer.
        return mStateView?.apply {
            val layoutParam = this.layoutParams as FrameLayout.LayoutParams
            layoutParam.topMargin = offset
        }
    }

    open fun baseRefreshPageStateBottomOffset(offset: Int): PageStateView? {
        return mStateView?.apply {
            val layoutParam = this.layoutParams as FrameLayout.LayoutParams
            layoutParam.bottomMargin = offset
        }
    }

    /**
     * 基类自定义错误状态类
     */
    override fun onClickPageStateErrorView() {

    }

    /**
     * 获取activity对象
     */
    fun activity(): Activity? {
        return this.activity
    }

    fun context(): Context? {
        return this.context
    }

    fun navigationBar(): BaseNavigationBar {
        return mBaseBinding.vNavBar
    }

    /**
     * 打开新的Activity
     */
    fun openExtActivity(clazz: Class<*>, map: Map<String, String>? = null) {
        // Each map entry becomes a String extra; with a null map the intent carries no extras.
        val intent = Intent(this.activity, clazz)
        val bundle = Bundle()
        map?.let {
            it.forEach { entry ->
                bundle.putString(entry.key, entry.value)
            }
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    fun onBackPressed(): Boolean {
        // Checks child fragments in order; the first resumed, visible BaseFragment whose
        // onBackPressed returns true consumes the event.
        val fragments = this.childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            for (fragment in fragments) {
                if (fragment.isResumed && fragment.userVisibleHint) {
                    if (fragment is BaseFragment<*, *> && fragment.onBackPressed()) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun onDestroy() {
        // The HUD is dismissed before super.onDestroy, and clearing mRootView makes a later
        // onCreateView build everything again.
        hiddenCommitLoading()
        super.onDestroy()
        this.mRootView = null
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }
}
