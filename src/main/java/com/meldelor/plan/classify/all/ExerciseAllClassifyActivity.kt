/*
 * Shows the courses under one album, identified by an album id and title that the router injects.
 * Setup first subscribes to the view model's list and refresh flag, then builds the list with a
 * footer, and then makes the first request. Pull-to-refresh and the error-view retry repeat the
 * same request. Tapping a row logs an analytics event and routes to the course detail page with
 * that row's id and title.
 */
package com.meldelor.plan.classify.all

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.baselibrary.base.activity.BaseActivity
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.plan.R
import com.meldelor.plan.classify.all.adapter.ExerciseAllClassifyAdapter
import com.meldelor.plan.databinding.ActivityExerciseAllClassifyBinding
import com.meldelor.uikit.databinding.FootListBaseBinding
import com.umeng.analytics.MobclickAgent

/**
 * TODO(新增全部课程页面)
 */
class ExerciseAllClassifyActivity :
    BaseActivity<ActivityExerciseAllClassifyBinding, ExerciseAllClassifyViewModel>() {

    /**
     * Set from the title extra by the router injector. It stays empty when no such extra is given.
     */
    @JvmField
    var classifyTitle = ""

    @JvmField
    var albumId = ""
    private var adapter: ExerciseAllClassifyAdapter? = null
    override fun requireGetBinding(): ActivityExerciseAllClassifyBinding {
        return ActivityExerciseAllClassifyBinding.inflate(layoutInflater)
    }

    /**
     * The album title is shown as large bold left text, and the centre title is left blank.
     */
    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {
        classifyTitle?.apply {
            navigationBar.apply {
                setLeftText(this@ExerciseAllClassifyActivity.classifyTitle)
                setLeftTextSizeDp(20f)
                setLeftTextColor(this@ExerciseAllClassifyActivity.getColor(R.color.text_main))
                setLeftTextBold(true)
                setRightBtnTextHidden(true)
                setTitle("")
                getLeftView().layoutParams.width = ScreenUtils.dp2px(44f)
                setNavBgColor(this@ExerciseAllClassifyActivity.getColor(R.color.main_bg_color))
            }
        }
        ImmersionBar.with(this)
            .statusBarColor(R.color.main_bg_color)
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
    }

    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        // Observers are set up before the list is built and the first request is made.
        bindViewModel()
        initRecycle()
        requestClassify()
    }

    private fun requestClassify() {
        viewModel.getClassifyList(albumId)
    }

    private fun bindViewModel() {
        viewModel.exerciseList.observe(this) {
            adapter?.setNewInstance(it)
            // A non-zero scrollIndex puts that row flush with the top edge. For example, index 3
            // puts the fourth course at the top.
            if (viewModel.scrollIndex != 0) {
                (binding.rvClassify.layoutManager as LinearLayoutManager)?.scrollToPositionWithOffset(viewModel.scrollIndex, 0)
            }
        }

        // The swipe spinner mirrors the view model's refresh flag, so it stops only when the view
        // model sets the flag to false.
        viewModel.isRefreshStatus.observe(this) {
            binding.refreshClassify.isRefreshing = it
        }
    }

    private fun initRecycle() {
        binding.refreshClassify.setOnRefreshListener {
            requestClassify()
        }
        adapter = ExerciseAllClassifyAdapter()
        binding.rvClassify.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        val foot = FootListBaseBinding.inflate(LayoutInflater.from(this))
        adapter?.addFooterView(foot.root)
        binding.rvClassify.adapter = adapter
        adapter?.setOnItemClickListener { _, _, position ->
            MobclickAgent.onEvent(this, "workout_course_detail")
            // Both extras are read from the tapped row in adapter.data, so the id and title match
            // the row that was tapped.
            ARouter.getInstance().build("/module_plan/classify_detail")
                .withString("course_id", adapter?.data?.get(position)?.id).withString("title", adapter?.data?.get(position)?.title).navigation()
        }
    }

    /**
     * After the base handling runs, a retry from the error view repeats the same album request.
     */
    override fun onClickPageStateErrorView() {
        super.onClickPageStateErrorView()
        requestClassify()
    }
}
