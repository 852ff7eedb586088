/*
 * Shows the courses of one classify_id under a title taken from classifyTitle, with both fields
 * injected from intent extras. On start the activity registers view-model observers, builds the
 * list with a footer and then requests the data. Pull-to-refresh and a tap on the error page rerun
 * the same request. Tapping a row opens the detail route with that course's id and title.
 */
package com.meldelor.plan.classify.list

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.baselibrary.base.activity.BaseActivity
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.plan.R
import com.meldelor.plan.classify.list.adapter.ExerciseClassifyAdapter
import com.meldelor.plan.databinding.ActivityExerciseClassifyBinding
import com.meldelor.uikit.databinding.FootListBaseBinding
import com.umeng.analytics.MobclickAgent

/**
 *分类列表
 */
class ExerciseClassifyActivity : BaseActivity<ActivityExerciseClassifyBinding, ExerciseClassifyViewModel>() {

    /**
     * Created in initRecycle; the observers skip updates while it is still null.
     */
    private var adapter: ExerciseClassifyAdapter? = null

    /**
     * Filled from the "classify" extra; a null value skips the whole navigation bar setup below.
     */
    @JvmField
    var classifyTitle: String? = ""

    @JvmField
    var classify_id: String? = ""

    override fun requireGetBinding(): ActivityExerciseClassifyBinding {
        return ActivityExerciseClassifyBinding.inflate(layoutInflater)
    }

    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {
        classifyTitle?.let {
            navigationBar.setLeftText(it)
            navigationBar.setLeftTextSizeDp(20f)
            navigationBar.setLeftTextColor(getColor(R.color.text_main))
            navigationBar.setLeftTextBold(true)
            navigationBar.setRightBtnTextHidden(true)
            navigationBar.setTitle("")
            navigationBar.getLeftView().layoutParams.width = ScreenUtils.dp2px(44F)
            navigationBar.setNavBgColor(getColor(R.color.main_bg_color))
        }
        // Status and navigation bar colours are applied whether or not a title exists.
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_bg_color)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()
    }


    /**
     * The list must exist before data arrives, because the observers reach it only through
     * adapter; the request goes last.
     */
    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        bindViewModel()
        initRecycle()
        requestClassify()
    }

    private fun requestClassify() {
        // The !! throws when classify_id is null.
        viewModel.getClassifyList(classify_id!!)
    }

    private fun bindViewModel() {
        viewModel.exerciseBean.observe(this) {
            // Replaces the whole list with the new course_set_list rather than appending to it.
            adapter?.setNewInstance(it.course_set_list)
        }
        viewModel.isRefreshStatus.observe(this) {
            // The refresh spinner mirrors the view model's flag, so the view model decides when it
            // stops.
            binding.refreshClassify.isRefreshing = it
        }
    }


    private fun initRecycle() {
        binding.refreshClassify.setOnRefreshListener(OnRefreshListener {
            requestClassify()
        })
        adapter = ExerciseClassifyAdapter()
        val footBinding=FootListBaseBinding.inflate(LayoutInflater.from(this@ExerciseClassifyActivity))
        // The footer is added once and stays below each new data set.
        adapter?.addFooterView(footBinding.root)
        this.binding.rvClassify.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        this.binding.rvClassify.adapter = adapter
        adapter?.let { classifyAdapter ->
            classifyAdapter.setOnItemClickListener { _, _, position ->
                MobclickAgent.onEvent(this, "workout_course_detail")
                // The position indexes the adapter's data, so the route gets the id and title of
                // the tapped course.
                ARouter.getInstance().build("/module_plan/classify_detail")
                        .withString("course_id", classifyAdapter.data[position].id)
                        .withString("title", classifyAdapter.data[position].title)
                        .navigation()
            }
        }
    }


    /**
     * 重新加载 点击切换到加载页
     */
    override fun onClickPageStateErrorView() {
        // The base handling runs first, then the list is requested again.
        super.onClickPageStateErrorView()
        requestClassify()
    }

}
