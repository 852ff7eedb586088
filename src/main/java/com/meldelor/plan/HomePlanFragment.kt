/*
 * Shows the user's training plan on a home tab: a header with title and description, a VIP banner
 * or tip, and a list of daily steps. Loading goes through requestPlan, which sets the view model's
 * page-loading flag and calls getUserPlan. The result comes back through the plantBean and
 * refreshStatus observers set up in bindViewModel. In requireInitUIAndData, observers are bound
 * and the adapter is built before the first request, so the adapter exists when data arrives.
 * Pull-to-refresh, the error view and login, payment and finished-action events all reload through
 * requestPlan, and starting a step may first fetch the open-app config to get the risk text.
 */
package com.meldelor.plan

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.efs.sdk.base.core.util.NetworkUtil
import com.google.android.material.appbar.AppBarLayout
import com.meldelor.baselibrary.base.fragment.BaseFragment
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.LoginSuccessEvent
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.utils.fastclick.FastClickUtils
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.plan.PlanStepDaily
import com.meldelor.commonlibrary.event.FinishActionEvent
import com.meldelor.commonlibrary.event.PayEvent
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.meldelor.managerlibrary.manage.app.AppEnterManager
import com.meldelor.managerlibrary.manage.dialog.AppDialogManager
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.plan.adapter.HomePlanAdapter
import com.meldelor.plan.databinding.FragmentHomePlanBinding
import com.meldelor.uikit.databinding.FootListBaseBinding
import com.meldelor.uikit.dialog.CustomDialogListener
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class HomePlanFragment : BaseFragment<FragmentHomePlanBinding, HomePlanViewModel>() {

    companion object {
        @JvmStatic
        var TAG: String = HomePlanFragment::class.java.name!!
    }

    /**
     * Created in initRecycle; the plantBean observer and the click listeners reach the list data
     * through this reference.
     */
    var planAdapter : HomePlanAdapter ?= null

    fun newInstance(): HomePlanFragment {
        val args = Bundle()
        val fragment = HomePlanFragment()
        fragment.arguments = args
        return fragment
    }

    override fun requireGetBinding(): FragmentHomePlanBinding {
        return FragmentHomePlanBinding.inflate(layoutInflater)
    }

   override fun requireSetNavigationBar(navigationBar: BaseNavigationBar) {
       hiddenNavigation()
   }

    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        bindViewModel()

        val statusHeight = ScreenUtils.getStatusBarHeight()
        // The status-bar spacers and the top background are resized only when the status bar is
        // taller than 20dp. Otherwise the layout's own heights stay; when resized, the background
        // is the status height plus 107dp.
        if (statusHeight > ScreenUtils.dp2px(20f)) {
            binding.viewStatus.layoutParams.height = statusHeight
            binding.barStatus.layoutParams.height = statusHeight
            binding.plantTopBg.layoutParams.height = statusHeight + ScreenUtils.dp2px(107f)
        }

        resizeBanner()
        
        // The offset is negative while collapsing, so its absolute value is the collapsed
        // distance. With a toolbar height of 150, an offset of -100 hides the toolbar and -200
        // shows it.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener{ _, i ->
            if (abs(i) <= binding.toolbar.height) {
                binding.toolbar.visibility = View.GONE
            } else {
                binding.toolbar.visibility = View.VISIBLE
            }
        })
        binding.toolbar.setOnClickListener(null)

        initRecycle()
        
        binding.plantVipCard.setOnClickListener {
            MobclickAgent.onEvent(context, "plan_vip_banner")
            ARouter.getInstance().build("/module_main/pay_vip_plan").navigation()
        }
        binding.plantVipTip.setOnClickListener {

        }

        binding.plantAssess.setOnClickListener {
            MobclickAgent.onEvent(context, "plan_reassess")
            ARouter.getInstance().build("/module_main/guide")
                .withBoolean("showWelcome", false)
                .withBoolean("isReset", true)
                .navigation()
        }

        // This runs last so the observers and adapter are already in place, and true makes it show
        // the page loading state.
        requestPlan(true)
    }

    override fun onClickPageStateErrorView() {
        super.onClickPageStateErrorView()
        // Taps on the error view are throttled under the "requestPlan" key, so a quick second tap
        // does not start another request.
        if (!FastClickUtils.isFastClickByName("requestPlan")) {
            requestPlan(true)
        }
    }

    /**
     * 屏幕适配
     */
    private fun resizeBanner() {
        val screenWidth = ScreenUtils.screenWidth()
        val params = binding.plantVipCard.layoutParams
        params.width = screenWidth
        // The height follows the screen width by a fixed ratio; for a width of 1080 the height is
        // 518 after truncation.
        params.height = (params.width * 0.47989276139410186).toInt()
    }

    private fun initRecycle() {
        // A pull-to-refresh reloads without the page loading state, because the refresh spinner is
        // shown instead.
        binding.refreshPlan.setOnRefreshListener{
            requestPlan(false)
        }

        binding.rvPlan.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        planAdapter = HomePlanAdapter()
        binding.rvPlan.adapter = planAdapter
        //底部view
        val footerView = FootListBaseBinding.inflate(LayoutInflater.from(context))
        planAdapter?.addFooterView(footerView.root)
        planAdapter?.setOnPlanClickListener(object : HomePlanAdapter.OnPlanClickListener {
            override fun startExerciseClick(plant: PlanStepDaily) {
                MobclickAgent.onEvent(context, "plan_list_start")
                // Starting is allowed for VIP users, for free steps (is_vip 0), and for is_vip 2
                // steps while the app is in review mode. Then status 2 opens the risk dialog,
                // status 0 shows a hint, and any other status does nothing.
                if ((KUserManager.isVip() || plant.is_vip == 0 || (plant.is_vip == 2 && AppEnterManager.instance.isReview()))) {
                    if (plant.start_btn_status == 2) {
                        showRiskDialog(plant.id)
                    } else if (plant.start_btn_status == 0) {
                        CustomToast.showToast(getString(R.string.plan_tip))
                    }
                } else {
                    //VIP专享
                    ARouter.getInstance().build("/module_main/pay_vip_plan").navigation()
                }
            }
        })
        planAdapter?.setOnItemClickListener { adapter, view, position ->
            val plant = planAdapter?.data?.get(position)
            plant?.let {
                MobclickAgent.onEvent(context, "plan_list_detail")
                // The detail page gets the step's title, id, button status and start-day flag, so
                // it can show the same start state as the list.
                ARouter.getInstance().build("/module_plan/plan_detail")
                    .withString("title", it.daily_title)
                    .withString("daily_id", it.id)
                    .withInt("status", it.start_btn_status)
                    .withBoolean("isStartDay", it.isStartDay)
                    .navigation()
            }

        }
    }

    /**
     * 展示风险弹窗
     */
    fun showRiskDialog(daily_id: String) {
        activity?.let {
            // A null activity skips the whole method, since the dialog needs it as its host.
            val strRisk = AppEnterManager.instance.appOpenBean?.sports_risk_info
            // When the risk text is not loaded yet, the open-app config is fetched first and this
            // method runs again with the stored data, unless that text is still empty.
            if (TextUtils.isEmpty(strRisk)) {
                //获取开屏配置后重新展示
                val manager = AppEnterManager.instance
                // The request runs in AppEnterManager's viewModelScope, not in a scope tied to
                // this fragment. runCatching turns any exception thrown by openApp into the
                // onFailure branch.
                manager.viewModelScope.launch {
                    runCatching {
                        CommonRetrofit.service?.openApp(LinkedHashMap<String, String>())
                    }.onSuccess { model ->
                        if (model == null) {
                            manager.hiddenLoadingByServerErr()
                            CustomToast.showToast("网络连接失败")
                            CustomToast.showToast("服务异常")
                        } else if (model.code == BaseViewModel.NET_SUCCESS_CODE) {
                            manager.hiddenLoadingBySuc()
                            // The fetched config is stored on the manager before recalling this
                            // method, so the recursive call reads it and takes the dialog branch.
                            manager.appOpenBean = model.data
                            if (TextUtils.isEmpty(model.data?.sports_risk_info)) CustomToast.showToast("服务异常") else showRiskDialog(daily_id)
                        } else if (model.code == BaseViewModel.TOKEN_LOSE) {
                            //登录失效
                            manager.hiddenLoadingByServerErr()
                            // An expired login is reported by posting TokenLoseEvent instead of
                            // showing the server message.
                            EventBus.getDefault().post(TokenLoseEvent())
                        } else {
                            manager.hiddenLoadingByServerErr()
                            CustomToast.showToast("网络连接失败")
                            val msg = model.msg
                            // A blank server message falls back to a generic service error toast.
                            if (msg.isNullOrBlank()) {
                                CustomToast.showToast("服务异常")
                            } else {
                                CustomToast.showToast(msg)
                            }
                        }
                    }.onFailure { e ->
                        e.printStackTrace()
                        manager.hiddenLoadingByNetErr()
                        CustomToast.showToast("网络连接失败")
                        CustomToast.showToast("网络连接失败")
                    }
                }
            } else {
                AppDialogManager.instance.showRiskTipDialog(it, strRisk!!, object : CustomDialogListener {
                    override fun onCommit() {
                        // Confirming the dialog opens the action page only when a network
                        // connection exists. It passes type 0, index 0 and the step id.
                        if (!NetworkUtil.isConnected(context)) {
                            CustomToast.showToast("网络连接失败")
                            return
                        }
                        ARouter.getInstance().build("/module_plan/action")
                            .withInt("type", 0)
                            .withString("id", daily_id)
                            .withInt("index", 0)
                            .navigation()
                    }

                    override fun onCancel() {
                    }
                })
            }
        }

    }

    /**
     * 置顶
     */
    fun scrollTop() {
        binding.appBar?.let { appBarLayout ->
            // 获取该 AppBarLayout 在 CoordinatorLayout 中的 AppBarLayout.Behavior
            val layoutParams = appBarLayout.layoutParams as? CoordinatorLayout.LayoutParams
            (layoutParams?.behavior as? AppBarLayout.Behavior)?.let { behavior ->
                // 判断当前 AppBarLayout 是否有偏移
                if (behavior.topAndBottomOffset != 0) {
                    // RecyclerView 回到顶部
                    binding.rvPlan.layoutManager?.scrollToPosition(0)
                    // AppBarLayout 回到顶部
                    binding.toolbar.visibility = View.GONE
                    behavior.topAndBottomOffset = 0 // 将顶部偏移量设置为0
                }
            }
        }
    }

    /**
     * 加载训练计划
     */
    private fun requestPlan(showLoading: Boolean) {
        // The loading flag is set before the call, so the view model can read it when choosing how
        // to show progress.
        viewModel.isPageLoading.value = showLoading
        viewModel.getUserPlan()
    }

    private fun bindViewModel() {
        viewModel.plantBean.observe(this) {
            it?.let {
                // The header and list update only when plan_view is present, but the VIP info and
                // banner below update either way.
                it.plan_view?.let {
                    binding.plantTitle.text = it.plan?.title
                    binding.plantTip.text = it.plan?.description
                    // The raw step_list goes through progressPlanData before it replaces the
                    // adapter's whole data set.
                    planAdapter?.setNewInstance(viewModel.progressPlanData(it.step_list))
                }
                //vip
                KUserManager.getInstance().saveVipInfo(it.vip_status)
                //专属卡片
                if (it.vip_status == null || it.vip_status?.status != 0) {
                    GlideUtils.loadImage(context, it.subscribe_vip_img, binding.plantVipCard, 0, 0)
                    binding.plantVipCard.visibility = View.VISIBLE
                    binding.plantVipTip.visibility = View.GONE
                } else {
                    binding.plantVipCard.visibility = View.GONE
                    binding.plantVipTip.visibility = View.VISIBLE
                }
            }
        }
        viewModel.refreshStatus.observe(this) {
            // The observed value drives the pull-to-refresh spinner directly.
            binding.refreshPlan.isRefreshing = it!!
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(event: LoginSuccessEvent) {
        // After login the plan is reloaded with the page loading state, as the plan depends on the
        // user.
        requestPlan(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PayEvent) {
        // Only payment events of type 0 trigger a reload, and other types are ignored.
        if (event.type == 0) {
            requestPlan(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishPlan(event: FinishActionEvent) {
        // A finished action of type 0 reloads the plan quietly, without the page loading state.
        if (event.type == 0) {
            requestPlan(false)
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
