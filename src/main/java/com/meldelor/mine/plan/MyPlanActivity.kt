/*
 * A plan-list screen. requireInitUIAndData first subscribes to viewModel.dataList, then wires the
 * adapter and a vertical list, and then asks the view model to load. Each emitted list replaces
 * the adapter's contents. Tapping any plan posts a HomeTabEvent for tab 0 through EventBus and
 * closes the screen, and tapping the error view loads again.
 */
package com.meldelor.mine.plan

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.baselibrary.base.activity.BaseActivity
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.commonlibrary.event.HomeTabEvent
import com.meldelor.mine.R
import com.meldelor.mine.databinding.ActivityMyPlanBinding
import com.meldelor.mine.plan.adapter.MyPlanAdapter
import org.greenrobot.eventbus.EventBus

class MyPlanActivity : BaseActivity<ActivityMyPlanBinding, MyPlanViewModel>() {

    private var mAdapter: MyPlanAdapter? = null

    override fun requireGetBinding(): ActivityMyPlanBinding = ActivityMyPlanBinding.inflate(layoutInflater)

    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {
        navigationBar.setLeftText("我的计划")
            .setNavBgColor(resources.getColor(R.color.main_bg_color))
            .setLeftViewWidth(ScreenUtils.dp2px(50f))

        // Status bar color and dark icons are set to match the navigation bar's main_bg_color
        // background.
        ImmersionBar.with(this)
            .run {
                fitsSystemWindows(true)
                statusBarDarkFont(true)
                statusBarColor(R.color.main_bg_color)
                init()
            }
    }

    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        // The subscription is made before requestData below, so the first result already has an
        // observer.
        bindViewModel()

        mAdapter = MyPlanAdapter()
        // Every position gives the same result: the event asks for tab 0 and finish closes this
        // screen.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            EventBus.getDefault().post(HomeTabEvent().apply {
                tabIndex = 0
            })
            finish()
        }
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvList.layoutManager = mLayoutManager
        binding.rvList.adapter = mAdapter

        viewModel.requestData()
    }

    private fun bindViewModel() {
        viewModel.dataList.observe(this) {
            mAdapter?.setNewInstance(it?.toMutableList())
        }
    }

    /**
     * A retry from the error view repeats the same requestData call used on start.
     */
    override fun onClickPageStateErrorView() {
        super.onClickPageStateErrorView()
        viewModel.requestData()
    }

}
