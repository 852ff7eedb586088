/*
 * Screen that lists the user's courses. It styles the navigation bar and status bar, attaches a
 * vertical list with its adapter, observes the view model's course list and then asks the view
 * model to load it. Tapping a course opens the plan module's classify detail route with that
 * course's id and title. Tapping the page's error view retries the load.
 */
package com.meldelor.mine.course

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.baselibrary.base.activity.BaseActivity
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.mine.R
import com.meldelor.mine.course.adapter.MyCourseAdapter
import com.meldelor.mine.databinding.ActivityMyCourseBinding
import com.meldelor.mine.index.adapter.bean.MyCourseInfo

class MyCourseActivity :BaseActivity<ActivityMyCourseBinding, MyCourseViewModel>() {
    override fun requireGetBinding() = ActivityMyCourseBinding.inflate(layoutInflater)
    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {
        navigationBar.setLeftText("我的课程")
            .setNavBgColor(resources.getColor(R.color.main_bg_color))
            .setLeftViewWidth(ScreenUtils.dp2px(50f))
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true)
            .statusBarColor(R.color.main_bg_color).init();
    }

    private var mAdapter: MyCourseAdapter? = null
    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        bindViewModel()
        mAdapter = MyCourseAdapter().apply {
            // Each item is cast to MyCourseInfo; a missing course set sends empty strings for both
            // id and title.
            setOnItemClickListener { adapter, view, position ->
                val item = adapter.data[position]  as MyCourseInfo
                ARouter.getInstance().build("/module_plan/classify_detail")
                    .withString("course_id",item.course_set?.id ?: "")
                    .withString("title",item.course_set?.title ?: "")
                    .navigation()
            }
        }
        binding.rvList.layoutManager = LinearLayoutManager(this).apply { orientation =  RecyclerView.VERTICAL}
        binding.rvList.adapter = mAdapter

        // The request starts after the adapter is attached, so the observer has a list to fill
        // when data arrives.
        viewModel.requestData()
    }

    private fun bindViewModel() {
        viewModel.dataList.observe(this){
            // Each emission replaces the adapter's whole data set with a mutable copy of the list.
            mAdapter?.setNewInstance(it?.toMutableList())
        }
    }

    override fun onClickPageStateErrorView() {
        super.onClickPageStateErrorView()
        // Retry path: the same request runs again.
        viewModel.requestData()
    }
}
