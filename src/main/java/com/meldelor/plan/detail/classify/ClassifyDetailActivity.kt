/*
 * Shows one course set's detail page and starts its workout. On create it sizes the banner from
 * the screen width, wires the collapsing bar, builds the list and requests the detail for
 * course_set_id. When the ViewModel publishes detailBean, the observer fills the header and list
 * and decides isVip. The start button sends non-VIP users to a VIP purchase dialog that hands off
 * to payVip. VIP users go through an optional resume prompt and a sports-risk dialog before
 * navigating to the action page with a start index. An Alipay success, a PayEvent of type 0 or an
 * UpdateDetailEvent re-requests the detail, so the VIP state and button refresh.
 */
package com.meldelor.plan.detail.classify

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
import com.meldelor.commonlibrary.event.UpdateDetailEvent
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.meldelor.managerlibrary.manage.app.AppEnterManager
import com.meldelor.managerlibrary.manage.dialog.AppDialogManager
import com.meldelor.managerlibrary.manage.vip.VipManager
import com.meldelor.plan.R
import com.meldelor.plan.databinding.ActivityClassifyDetailBinding
import com.meldelor.plan.detail.classify.adapter.ClassifyDetailAdapter
import com.meldelor.uikit.databinding.FootListBaseBinding
import com.meldelor.uikit.dialog.CustomDialogListener
import com.meldelor.uikit.dialog.vip.VipOpenDialog
import com.meldelor.uikit.dialog.vip.VipPayChannel
import com.meldelor.uikit.dialog.vip.VipPriceInfo
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class ClassifyDetailActivity : BaseActivity<ActivityClassifyDetailBinding, ClassifyDetailViewModel>() {

    /**
     * Created in initRecycle, so the list is only filled if the detail arrives after that call.
     */
    private var adapter: ClassifyDetailAdapter? = null
    /**
     * Set only inside the detailBean observer when vip_status is present; otherwise it stays false
     * and the start button opens the VIP dialog.
     */
    var isVip = false

    /**
     * A plain public field, so the injector can assign it directly; while it is blank the header
     * titles wait for the detail response.
     */
    @JvmField
    var title = "";
    /**
     * Used both for the detail request and as the "id" extra passed to the action page.
     */
    @JvmField
    var course_set_id = "";

    override fun requireGetBinding(): ActivityClassifyDetailBinding {
        return ActivityClassifyDetailBinding.inflate(layoutInflater)
    }


    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {
        ImmersionBar.with(this)
            .transparentStatusBar().navigationBarColor(R.color.white).statusBarDarkFont(true).init()
        hiddenNavigation()
    }

    override fun isFullscreen(): Boolean {
        return true
    }

    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        bindViewModel()
        val statusHeight = ScreenUtils.getStatusBarHeight()
        // The status placeholder takes the real status bar height only when that is taller than
        // 20dp; otherwise the layout's own height stays.
        if (statusHeight > ScreenUtils.dp2px(20f)) {
            binding.barStatus.layoutParams.height = statusHeight
        }
        // The banner height is 0.64 of the screen width; for example, 1080px gives 691.2, which
        // toInt truncates to 691px.
        val scale = 0.64
        val width = ScreenUtils.screenWidth().toDouble()
        val height = width * scale
        binding.detailBanner.layoutParams.height = height.toInt()

        // verticalOffset is 0 when fully expanded and grows negative while collapsing. Up to one
        // toolbar height of scroll keeps a transparent bar with the banner-style back icon; past
        // that, the bar turns white, shows the title and swaps in the dark back icon.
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

        if (title.isNotBlank()) {
            binding.tvBarTitle.text = title
            binding.detailTitle.text = title
        }
        binding.ivBack.setOnClickListener { finish() }
        binding.btnDetailDo.setOnClickListener {
            // Clicks do nothing until the detail has loaded.
            if (viewModel.detailBean.value != null) {
                MobclickAgent.onEvent(this, "workout_course_start")
                if (!isVip) {//非vip提示开通vip
                    showVipDialog()
                } else {
                    showTipDialog()
                }
            }
        }
        // The adapter must exist before the detail arrives, or the observer's adapter?. call skips
        // the list.
        initRecycle()
        requestDetail()
    }

    private fun initRecycle() {
        adapter = ClassifyDetailAdapter()
        binding.detailRecycle.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.detailRecycle.adapter = adapter

        val footBinding = FootListBaseBinding.inflate(layoutInflater)
        // The footer's 50dp bottom view adds blank space after the last item.
        footBinding.baseBottomView.layoutParams.height = ScreenUtils.dp2px( 50f)
        adapter?.addFooterView(footBinding.root)
    }

    private fun showTipDialog() {
        val exerciseTip = viewModel.getExerciseTip()
        // The resume prompt appears only when a tip exists and finishNum is at least 2; for
        // example, finishNum 1 goes straight to the risk dialog at index 0.
        if (exerciseTip == null || exerciseTip.finishNum < 2) {
            showRiskDialog(0)
        } else {
            // Committing resumes at the tip's saved index; cancelling restarts from index 0.
            AppDialogManager.instance
                .showCustomDialog(this, "", exerciseTip.tip, "接着锻炼", true, "重新开始", true, object : CustomDialogListener {
                    override fun onCommit() {
                        showRiskDialog(exerciseTip.index)
                    }

                    override fun onCancel() {
                        showRiskDialog(0)
                    }

                })
                .setCancelable(true)
        }
    }

    private fun showRiskDialog(index: Int) {
        val riskInfo = AppEnterManager.instance.appOpenBean?.sports_risk_info
        // An empty risk text triggers an app-config fetch below, and this method is re-entered
        // with the same index once it succeeds with a risk text.
        if (!TextUtils.isEmpty(riskInfo)) {
            AppDialogManager.instance.showRiskTipDialog(this, riskInfo!!, object : CustomDialogListener {
                override fun onCommit() {
                    // Connectivity is checked when the risk text is confirmed; when offline, only
                    // a toast is shown and no navigation happens.
                    if (!NetworkUtil.isConnected(this@ClassifyDetailActivity)) {
                        CustomToast.showToast("网络连接失败")
                    } else {
                        // The action page gets type 1, the course set id and the index to start
                        // from.
                        ARouter.getInstance().build("/module_plan/action")
                            .withInt("type", 1)
                            .withString("id", course_set_id)
                            .withInt("index", index)
                            .navigation()
                    }
                }

                override fun onCancel() {
                    // Declining clears the stored history for the loaded course set, and does
                    // nothing if no detail has loaded.
                    viewModel.detailBean.value?.let {
                        viewModel.clearClassifyHistory(it.course_set.id)
                    }
                }

            })
        } else {
            // Load the app config first, then try again with the fetched risk info
            val manager = AppEnterManager.instance
            // This runs in AppEnterManager's scope, not this activity's, so the dialog is shown
            // only while this page is still there.
            manager.viewModelScope.launch {
                runCatching {
                    // Any exception thrown by the call goes to onFailure; a null service yields a
                    // null result, which is handled as a server error.
                    CommonRetrofit.service?.openApp(LinkedHashMap())
                }.onSuccess { result ->
                    if (result == null) {
                        manager.hiddenLoadingByServerErr()
                        CustomToast.showToast("网络连接失败")
                        CustomToast.showToast("服务异常")
                    } else if (result.code == BaseViewModel.NET_SUCCESS_CODE) {
                        manager.hiddenLoadingBySuc()
                        // Caching the fetched config lets the re-entered call find the risk text
                        // without another request.
                        manager.appOpenBean = result.data
                        if (TextUtils.isEmpty(result.data?.sports_risk_info)) CustomToast.showToast("服务异常")
                        else if (!isFinishing && !isDestroyed) showRiskDialog(index)
                    } else if (result.code == BaseViewModel.TOKEN_LOSE) {
                        manager.hiddenLoadingByServerErr()
                        // A lost token is reported through TokenLoseEvent rather than handled on
                        // this page.
                        EventBus.getDefault().post(TokenLoseEvent())
                    } else {
                        manager.hiddenLoadingByServerErr()
                        CustomToast.showToast("网络连接失败")
                        // For any other code, the server's message is shown when it is non-blank,
                        // and a generic message otherwise.
                        val msg = result.msg
                        if (msg != null && msg.isNotBlank()) {
                            CustomToast.showToast(msg)
                        } else {
                            CustomToast.showToast("服务异常")
                        }
                    }
                }.onFailure {
                    it.printStackTrace()
                    // Failures hide the loading state with the network-error variant, unlike the
                    // server-error paths above.
                    manager.hiddenLoadingByNetErr()
                    CustomToast.showToast("网络连接失败")
                    CustomToast.showToast("网络连接失败")
                }
            }
        }
    }

    private fun showVipDialog() {
        VipManager.instance
            .showVipOpenDialog(activity(), object : VipOpenDialog.OnVipOpenListener {
                override fun onNextClick(price: VipPriceInfo, channel: VipPayChannel) {
                    MobclickAgent.onEvent(this@ClassifyDetailActivity, "vip_workout_open")
                    payVip(price, channel)
                }

                override fun onCloseClick() {
                    MobclickAgent.onEvent(this@ClassifyDetailActivity, "vip_workout_close")
                }

            })
    }

    private fun payVip(price: VipPriceInfo, channel: VipPayChannel) {
        // A channel type other than "alipay" or "wechat" starts no payment.
        if (channel.type == "alipay") {
            viewModel.payAli(this, price.price.id, price.coupon_user_id, 0)
        } else if (channel.type == "wechat") {
            viewModel.payWechat(this, price.price.id, price.coupon_user_id, 0)
        }
    }

    private fun requestDetail() {
        // The loading flag is raised before each fetch, including the refetches after payment and
        // update events.
        viewModel.isPageLoading.value = true
        viewModel.getClassifyDetail(course_set_id)
    }

    private fun bindViewModel() {
        viewModel.detailBean.observe(this) {
            // Null detail values are ignored.
            it ?: return@observe
            // The review flag is stored first because the VIP rule below reads isReview.
            AppEnterManager.instance.setReview(it.app_review)
            val priceType = it.course_set.is_vip
            it.vip_status?.let { status ->
                isVip = status.status == 0 || priceType == 0 || (priceType == 2 && AppEnterManager.instance.isReview())
                if (isVip) {
                    binding.btnDetailDo.setImageResource(R.mipmap.classify_btn_nor)
                } else {
                    binding.btnDetailDo.setImageResource(R.mipmap.classify_btn_vip)
                }
                binding.btnDetailDo.visibility = View.VISIBLE
            }

            binding.detailTitle.text = it.course_set.title
            binding.tvBarTitle.text = it.course_set.title
            binding.tvTime.text = TimerUtils.getTimeStringBySec(it.course_set.total_duration)
            val hot = it.course_set.total_calories_burned.getDoubleData()
            binding.tvHot.text = "${hot}千卡"
            binding.tvExercise.text = it.course_set.tag
            binding.tvRemark.text = it.course_set.description
            GlideUtils.loadImage(context(), it.course_set.img_url, binding.detailBanner, 0, 0)
            // Each response replaces the whole list with the actions built from course_list.
            adapter?.setNewInstance(viewModel.getClassifyActionList(it.course_list))
        }
        viewModel.aliPayStatus.observe(this) {
            // A successful Alipay result closes the open dialog and reloads, so the button
            // reflects the new VIP state.
            if (it == true) {
                AppDialogManager.instance.dismissOldDialog()
                requestDetail()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(bean: PayEvent) {
        // Only type 0 payments close the dialog and reload; other types are ignored here.
        if (bean.type == 0) {
            AppDialogManager.instance.dismissOldDialog()
            requestDetail()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateInfo(bean: UpdateDetailEvent) {
        // Any detail-update event reloads this page regardless of its content.
        requestDetail()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun isTransparentNavigationBar(): Boolean {
        return true
    }
}
