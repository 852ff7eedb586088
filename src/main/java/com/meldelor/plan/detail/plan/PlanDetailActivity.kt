/*
 * Shows one daily plan: it loads the plan by daily_id through the view model, then fills the
 * header and course list and sets isVip from the membership fields when the observed result
 * arrives. The start button then routes to the membership payment page, to a risk-notice dialog
 * that leads to the action screen, or to a toast, depending on isVip, status and isStartDay. The
 * risk text comes from AppEnterManager's cached app-open data. When that text is missing it is
 * fetched from the server and the dialog is retried. A payment event of type 0 reloads the plan,
 * which refreshes the membership state.
 */
package com.meldelor.plan.detail.plan

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.efs.sdk.base.core.util.NetworkUtil
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.baselibrary.base.activity.BaseActivity
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.utils.ext.getDoubleData
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.utils.time.TimerUtils
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.event.PayEvent
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.meldelor.managerlibrary.manage.app.AppEnterManager
import com.meldelor.managerlibrary.manage.dialog.AppDialogManager
import com.meldelor.plan.R
import com.meldelor.plan.databinding.ActivityPlanDetailBinding
import com.meldelor.plan.detail.plan.adapter.PlanDetailAdapter
import com.meldelor.uikit.databinding.FootListBaseBinding
import com.meldelor.uikit.dialog.CustomDialogListener
import com.umeng.analytics.MobclickAgent
import java.util.LinkedHashMap
import kotlin.math.abs
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlanDetailActivity :
    BaseActivity<ActivityPlanDetailBinding, PlanDetailViewModel>() {
    override fun requireGetBinding(): ActivityPlanDetailBinding {
        return ActivityPlanDetailBinding.inflate(layoutInflater);
    }

    @JvmField
    public var title: String = ""

    /**
     * Plan id sent to getPlanDetailList and passed as "id" to the action screen.
     */
    @JvmField
    public var daily_id: String = ""

    /**
     * A non-zero status makes the start button open the risk dialog; 0 falls through to the toast
     * branch.
     */
    @JvmField
    public var status: Int = 0

    /**
     * Only chooses which toast text appears when status is 0 and the user is a member.
     */
    @JvmField
    public var isStartDay: Boolean = false
    override fun isFullscreen(): Boolean {
        return true
    }

    override fun isTransparentNavigationBar(): Boolean {
        return true
    }

    /**
     * Starts false, so the start button sends the user to the payment page until a loaded detail
     * grants membership.
     */
    var isVip = false
    lateinit var plantAdapter: PlanDetailAdapter


    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {
        ImmersionBar.with(this).transparentStatusBar()
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
        hiddenNavigation()
    }

    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        bindViewModel()
        // Only a status bar taller than 20dp resizes the spacer view; otherwise the layout's own
        // height stays.
        var height = ScreenUtils.getStatusBarHeight()
        if (height > ScreenUtils.dp2px(20F)) {
            binding.barStatus.layoutParams.height = height
        }
        // Once the app bar has scrolled further than the toolbar's height, the title shows on a
        // white bar with the other back icon; within that range the bar stays transparent. E.g.
        // with a 56px toolbar, offset -40 keeps it transparent and offset -80 turns it white.
        binding.appBar.addOnOffsetChangedListener { _, verticalOffset ->
            if (abs(verticalOffset) <= binding.toolbar.height) {
                binding.tvBarTitle.visibility = View.GONE
                binding.barStatus.setBackgroundColor(Color.TRANSPARENT)
                binding.ivBack.setImageResource(R.mipmap.classify_btn_back)
            } else {
                binding.tvBarTitle.visibility = View.VISIBLE
                binding.barStatus.setBackgroundColor(Color.WHITE)
                binding.ivBack.setImageResource(R.mipmap.back)
            }
        }

        // Shows the passed title at once so the header has text before the detail arrives; a blank
        // title leaves the layout's text until loading finishes.
        if (!title.isBlank()) {
            binding.tvBarTitle.text = title
            binding.detailTitle.text = title
        }

        binding.ivBack.setOnClickListener {
            finish()
        }
        // Checks run in order (membership, then status, then isStartDay), so a non-member never
        // reaches the risk dialog.
        binding.btnDetailDo.setOnClickListener {
            MobclickAgent.onEvent(this, "plan_detail_start")
            //跳转去支付页面
            if (!isVip) {
                ARouter.getInstance().build("/module_main/pay_vip_plan").navigation()
                return@setOnClickListener
            }
            if (status != 0) {
                showTipDialog()
                return@setOnClickListener
            }
            if (isStartDay) {
                CustomToast.showToast(getString(R.string.plan_tip))
            } else {
                CustomToast.showToast("请先完成前面的课程")
            }

        }
        // initRecycle must run before any detail result is delivered, because the observer writes
        // into the lateinit plantAdapter.
        initRecycle()
        requestDetail()
    }

    private fun initRecycle() {
        plantAdapter = PlanDetailAdapter()
        binding.detailRecycle.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.detailRecycle.adapter = plantAdapter
        // A 50dp footer view adds space after the last course item.
        val footBinding = FootListBaseBinding.inflate(layoutInflater)
        footBinding.baseBottomView.layoutParams.height = ScreenUtils.dp2px(50F)
        plantAdapter.addFooterView(footBinding.root)
    }

    private fun requestDetail() {
        viewModel.getPlanDetailList(daily_id)
    }


    /**
     * Each emission of detailBean redraws the header, recomputes isVip and replaces the course
     * list; a null bean is ignored.
     */
    private fun bindViewModel() {
        viewModel.detailBean.observe(this, { bean ->
            bean?.apply {
                // The review flag is stored first because the else branch below reads isReview().
                AppEnterManager.instance.setReview(app_review)
                val vipStatus = user_step_daily.is_vip
                user_step_daily?.let { stepBean ->
                    GlideUtils.loadImage(
                        this@PlanDetailActivity,
                        stepBean.daily_img_url,
                        binding.detailBanner,
                        0,
                        0
                    )
                    binding.detailTitle.text = stepBean.daily_title
                    binding.tvTime.text =
                        TimerUtils.getTimeStringBySec(stepBean.total_duration)
                    binding.tvHot.text =
                        stepBean.total_calories_burned.getDoubleData() + "千卡"
                    binding.tvExercise.text = stepBean.tag
                    binding.tvBarTitle.text = stepBean.daily_title
                }
                // A null status changes nothing, so isVip keeps its previous value. Status 0 makes
                // the user a member outright. Any other value defers to the step's is_vip, where 0
                // counts as a member and 2 counts only while review mode is on. E.g. status 1,
                // is_vip 2 and review off give the VIP button image and isVip false.
                when (vip_status?.status) {
                    null -> {
                    }
                    0 -> {
                        isVip = true
                        binding.btnDetailDo.setImageResource(R.mipmap.classify_btn_nor)
                    }
                    else -> {
                        if (vipStatus == 0
                            || (vipStatus == 2 && AppEnterManager.instance.isReview())
                        ) {
                            isVip = true
                            binding.btnDetailDo.setImageResource(R.mipmap.classify_btn_nor)
                        } else {
                            binding.btnDetailDo.setImageResource(R.mipmap.classify_btn_vip)
                            isVip = false
                        }
                    }

                }
                // Reveals the bottom bar and start button only after a detail has been applied.
                binding.rlBottom.visibility = View.VISIBLE
                binding.btnDetailDo.visibility = View.VISIBLE
                plantAdapter.setNewInstance(this.daily_course_list)
            }
        })
    }

    /**
     * Returning true opts this activity into EventBus delivery, which paySuccess depends on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    private fun showTipDialog() {
        // Passes position 0, which reaches the action screen as its "index" extra.
        showRiskDialog(0)
    }

    private fun showRiskDialog(position: Int) {
        val appOpenBean = AppEnterManager.instance.appOpenBean
        val sports_risk_info = appOpenBean?.sports_risk_info
        // With cached risk text the dialog shows at once; otherwise the app-open config is fetched
        // and this method is called again.
        if (!TextUtils.isEmpty(sports_risk_info)) {
            //有内容
            AppDialogManager.instance.showRiskTipDialog(this, sports_risk_info!!, object : CustomDialogListener {
                override fun onCommit() {
                    // Confirming checks connectivity before navigating, so the action screen is
                    // not opened while offline.
                    if (!NetworkUtil.isConnected(this@PlanDetailActivity)) {
                        CustomToast.showToast("网络连接失败")
                        return
                    }
                    // Sends type 0, the plan id and the position to the action screen.
                    ARouter.getInstance().build("/module_plan/action")
                        .withInt("type", 0)
                        .withString("id", daily_id)
                        .withInt("index", position)
                        .navigation()
                }

                override fun onCancel() {
                }

            })
        } else {
            //无内容，先拉取配置再重新显示
            val manager = AppEnterManager.instance
            // This runs on the manager's scope, not this activity's, so the dialog is shown only
            // while this page is still there.
            manager.viewModelScope.launch {
                runCatching {
                    // A null service makes the call yield null, which takes the model == null
                    // branch.
                    CommonRetrofit.service?.openApp(LinkedHashMap())
                }.onSuccess { model ->
                    if (model == null) {
                        manager.hiddenLoadingByServerErr()
                        CustomToast.showToast("网络连接失败")
                        CustomToast.showToast("服务异常")
                    } else if (model.code == BaseViewModel.NET_SUCCESS_CODE) {
                        manager.hiddenLoadingBySuc()
                        // Caches the new config so the retried showRiskDialog finds the text and
                        // does not fetch again.
                        manager.appOpenBean = model.data
                        // Retries only when text came back and this activity is still alive; empty
                        // text ends with a toast rather than another fetch.
                        if (TextUtils.isEmpty(model.data?.sports_risk_info)) CustomToast.showToast("服务异常")
                        else if (!isFinishing && !isDestroyed) showRiskDialog(position)
                    } else if (model.code == BaseViewModel.TOKEN_LOSE) {
                        //登录失效
                        manager.hiddenLoadingByServerErr()
                        // Token expiry is posted on EventBus for another subscriber to handle.
                        EventBus.getDefault().post(TokenLoseEvent())
                    } else {
                        manager.hiddenLoadingByServerErr()
                        CustomToast.showToast("网络连接失败")
                        // Prefers the server message when it has non-blank text, else shows a
                        // generic error toast.
                        val msg = model.msg
                        if (msg != null) {
                            if (!msg.isBlank()) {
                                CustomToast.showToast(msg)
                            } else {
                                CustomToast.showToast("服务异常")
                            }
                        } else {
                            CustomToast.showToast("服务异常")
                        }
                    }
                }.onFailure { e ->
                    e.printStackTrace()
                    // Exceptions thrown by the request land here and hide the loading through the
                    // network-error variant.
                    manager.hiddenLoadingByNetErr()
                    CustomToast.showToast("网络连接失败")
                    CustomToast.showToast("网络连接失败")
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PayEvent) {
        // Only type 0 payments reload the detail, which recomputes isVip through the observer.
        if (event.type == 0) {
            requestDetail()
        }
    }


}
