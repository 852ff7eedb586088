/*
 * Shows the exercise home screen: a collapsing app bar with an optional banner, then a list of
 * course sets under a header holding a title, a text flipper and an album grid. getExerciseList
 * sets the page-loading flag and asks HomeExerciseViewModel for data. The exerciseBean observer
 * then rebuilds the banner and the whole list from each response. Setup, swipe refresh, the error
 * view, a login event and a type 0 pay event all go through getExerciseList. Taps on banners,
 * albums and course sets open other screens through ARouter paths with string extras, most after
 * logging an analytics event.
 */
package com.meldelor.plan.exercise

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.meldelor.baselibrary.base.fragment.BaseFragment
import com.meldelor.baselibrary.base.viewmodel.LoginSuccessEvent
import com.meldelor.baselibrary.utils.fastclick.FastClickUtils
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.commonlibrary.bean.exercise.ExerciseAlbum
import com.meldelor.commonlibrary.bean.exercise.ExerciseBanner
import com.meldelor.commonlibrary.bean.exercise.ExerciseCourseSet
import com.meldelor.commonlibrary.bean.exercise.ExerciseIndexBean
import com.meldelor.commonlibrary.event.PayEvent
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.plan.databinding.FragmentHomeExerciseBinding
import com.meldelor.plan.databinding.HeadExerciseClassBinding
import com.meldelor.plan.exercise.adapter.HomeExerciseAdapter
import com.meldelor.plan.exercise.adapter.HomeExerciseAlbumAdapter
import com.meldelor.plan.exercise.adapter.HomeExerciseBannerAdapter
import com.meldelor.plan.exercise.adapter.HomeExerciseFlipperAdapter
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class HomeExerciseFragment :
    BaseFragment<FragmentHomeExerciseBinding, HomeExerciseViewModel>(),
    HomeExerciseAdapter.OnExerciseListener {

    /**
     * Assigned only in initRecycle, so reading it before the first non-null exerciseBean throws
     * UninitializedPropertyAccessException; each load replaces it.
     */
    lateinit var headBinding: HeadExerciseClassBinding

    companion object {
        @JvmStatic
        var TAG: String = HomeExerciseFragment::class.java.name
    }

    /**
     * Builds a separate fragment with an empty arguments bundle; the instance this is called on is
     * not changed.
     */
    fun newInstance(): HomeExerciseFragment {
        val bundle = Bundle()
        val fragment = HomeExerciseFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun requireGetBinding(): FragmentHomeExerciseBinding {
        return FragmentHomeExerciseBinding.inflate(layoutInflater)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun requireSetNavigationBar(navigationBar: BaseNavigationBar) {
        this@HomeExerciseFragment.hiddenNavigation()
    }

    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        // Observers are set up before the request at the end of this method starts.
        bindViewModel()
        val statsBarHeight = ScreenUtils.getStatusBarHeight()
        // Spacers are resized only when the status bar is taller than 20dp; shorter bars keep the
        // layout's height for both views.
        if (statsBarHeight > ScreenUtils.dp2px(20f)) {
            binding.exerciseTop.layoutParams.height = statsBarHeight
            binding.barStatus.layoutParams.height = statsBarHeight
        }
        // Show the toolbar title only once the app bar has scrolled past the toolbar height
        binding.appBar.addOnOffsetChangedListener { _, i ->
            if (binding.exerciseBanner.visibility == View.VISIBLE) {
                if (abs(i) <= binding.toolbar.height) {
                    binding.toolTitle.visibility = View.INVISIBLE
                    return@addOnOffsetChangedListener
                } else {
                    binding.toolTitle.visibility = View.VISIBLE
                    return@addOnOffsetChangedListener
                }
            } else {
            }
        }
        binding.exerciseRefresh.setOnRefreshListener {
            // Swipe refresh passes false, so no page-loading state is shown; the spinner is driven
            // by isRefreshStatus instead.
            getExerciseList(false)
        }
        getExerciseList(true)
    }

    private fun getExerciseList(showLoading: Boolean) {
        viewModel.isPageLoading.value = showLoading
        viewModel.getExerciseList()
    }

    private fun bindViewModel() {
        // Null values are ignored; each non-null one rebuilds the banner and list, then stores
        // vip_status through KUserManager.
        viewModel.exerciseBean.observe(this) {
            if (it != null) {
                initBanner(it)
                initRecycle(it)
                KUserManager.getInstance().saveVipInfo(it.vip_status)
            }
        }
        viewModel.isRefreshStatus.observe(this) {
            binding.exerciseRefresh.isRefreshing = it
        }
    }

    private fun initBanner(data: ExerciseIndexBean) {
        // An empty banner_list hides the banner, indicator, toolbar and bar title, which also
        // stops the offset listener from toggling toolTitle.
        if (data.banner_list.size > 0) {
            binding.exerciseBannerIndicator.visibility = View.VISIBLE
            binding.exerciseBanner.visibility = View.VISIBLE
            binding.toolbar.visibility = View.VISIBLE
            binding.tvBarTitle.visibility = View.VISIBLE
            binding.exerciseBanner.setAdapter(HomeExerciseBannerAdapter(context()!!, data.banner_list))
                .setIndicator(binding.exerciseBannerIndicator, false)
                .start()
            binding.exerciseBanner.setOnBannerListener { data, position ->
                val banner = data as ExerciseBanner
                ARouter.getInstance().build("/module_common/privacy")
                    .withString("title", banner.title)
                    .withString("url", banner.url)
                    .navigation()
            }
        } else {
            binding.exerciseBanner.visibility = View.GONE
            binding.exerciseBannerIndicator.visibility = View.GONE
            binding.toolbar.visibility = View.GONE
            binding.tvBarTitle.visibility = View.GONE
        }
    }

    private fun initRecycle(data: ExerciseIndexBean) {
        // Every load builds a new header and adapter, so earlier rows, header views and listeners
        // are replaced, not updated.
        headBinding = HeadExerciseClassBinding.inflate(layoutInflater)
        binding.exerciseRecycle.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val adapter = HomeExerciseAdapter(data.course_set)
        adapter.addHeaderView(headBinding.root)
        adapter.setOnExerciseListener(this)
        binding.exerciseRecycle.adapter = adapter
        adapter.notifyDataSetChanged()
        headBinding.headTitle.text = data.required_course_name
        headBinding.headFlipper.adapter = HomeExerciseFlipperAdapter(context()!!, data.popular_science_txt)
        // Albums go four per row: eight albums make two rows.
        headBinding.rvAlbum.layoutManager = GridLayoutManager(context, 4)
        val albumAdapter = HomeExerciseAlbumAdapter()
        headBinding.rvAlbum.adapter = albumAdapter
        albumAdapter.setNewInstance(data.album_list)
        // The album is read back by position from albumAdapter.data; the route title is the
        // required course name, not the album's.
        albumAdapter.setOnItemClickListener { _, _, position ->
            MobclickAgent.onEvent(context, "workout_sort")
            ARouter.getInstance().build("/module_plan/all_classify")
                .withString("title", data.required_course_name)
                .withString("albumId", albumAdapter.data[position].id)
                .navigation()
        }
    }

    override fun onClickPageStateErrorView() {
        super.onClickPageStateErrorView()
        // Keyed on getExerciseList, so quick repeated taps on the error view start only one
        // reload.
        if (!FastClickUtils.isFastClickByName("getExerciseList")) {
            getExerciseList(true)
        }
    }

    /**
     * Acts only when the app bar is in a CoordinatorLayout with an AppBarLayout.Behavior, and does
     * nothing if the offset is already 0.
     */
    fun scrollTop() {
        binding.appBar?.apply {
            if(layoutParams is CoordinatorLayout.LayoutParams) {
                val params = layoutParams as CoordinatorLayout.LayoutParams
                val behavior = params.behavior
                if(behavior != null && behavior is AppBarLayout.Behavior) {
                    if(behavior.topAndBottomOffset != 0) {
                        binding.exerciseRecycle.apply {
                            layoutManager?.scrollToPosition(0)
                        }
                        // Resetting the offset to 0 fully expands the app bar after the list is
                        // back at its first position.
                        behavior.topAndBottomOffset = 0
                        // Matches the offset listener's rule, since abs(0) is within the toolbar
                        // height.
                        binding.toolTitle.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    override fun onAllClick(album: ExerciseAlbum) {
        MobclickAgent.onEvent(context, "workout_course_all")
        ARouter.getInstance().build("/module_plan/classify")
            .withString("classify", album.title)
            .withString("classify_id", album.id.toString())
            .navigation()
    }

    override fun onClassifyClick(courset: ExerciseCourseSet) {
        MobclickAgent.onEvent(context, "workout_course_detail")
        ARouter.getInstance().build("/module_plan/classify_detail")
            .withString("course_id", courset.id)
            .withString("title", courset.title)
            .navigation()
    }

    /**
     * Delivered on the main thread, where writing isPageLoading and touching views is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(event: LoginSuccessEvent) {
        getExerciseList(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PayEvent) {
        // Only type 0 reloads; every other PayEvent type is ignored.
        if (event.type == 0) {
            getExerciseList(true)
        }
    }

}
