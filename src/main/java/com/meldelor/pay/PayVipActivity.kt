/*
 * Runs a VIP purchase screen that loads a promo banner, a price list, payment channels and a
 * coupon offer, and starts an Alipay or WeChat payment. Every network call goes through
 * launchRequest, which clears the given model's loading state and shows a toast on server or
 * network errors. The agreement checkbox state lives in isAgreement and is saved to
 * AppDataManager. Until it is accepted, paying first goes through the agreement dialog. The first
 * close tap tries to offer a coupon, and a later close tap, a successful PayEvent or a true
 * aliPayStatus all open the main route and finish.
 */
package com.meldelor.pay

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.RelativeLayout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.R
import com.meldelor.baselibrary.base.activity.BaseActivity
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.HudData
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.container.ContainerModel
import com.meldelor.baselibrary.utils.datastore.key.DataStoreKey
import com.meldelor.baselibrary.utils.datastore.manager.AppDataManager
import com.meldelor.baselibrary.utils.ext.diffColorBySubStr
import com.meldelor.baselibrary.utils.fastclick.FastClickUtils
import com.meldelor.baselibrary.utils.recycler.GridDecoration
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.vip.VipCoupon
import com.meldelor.commonlibrary.bean.vip.VipCouponBean
import com.meldelor.commonlibrary.event.PayEvent
import com.meldelor.databinding.ActivityPayVipBinding
import com.meldelor.managerlibrary.api.CommonApi
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.meldelor.managerlibrary.manage.dialog.AppDialogManager
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.setShowGuidePage
import com.meldelor.managerlibrary.manage.vip.VipManager
import com.meldelor.managerlibrary.manage.vip.emun.VipPriceType
import com.meldelor.pay.adapter.PayBannerAdapter
import com.meldelor.pay.adapter.PayChannelAdapter
import com.meldelor.pay.adapter.PayPriceAdapter
import com.meldelor.uikit.dialog.vip.VipAgreementDialog
import com.meldelor.uikit.dialog.vip.VipCouponDialog
import com.meldelor.uikit.dialog.vip.VipPriceInfo
import com.umeng.analytics.MobclickAgent

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayVipActivity : BaseActivity<ActivityPayVipBinding, PayVipViewModel>() {
    lateinit var channelAdapter: PayChannelAdapter
    /**
     * Mirrors the saved VIP_AGREEMENT flag. Each toggle writes it back and calls updateUI so the
     * icon and text follow.
     */
    var isAgreement = false
    lateinit var priceAdapter: PayPriceAdapter
    /**
     * Holds the agreement sentence picked by updateUI, which replaces it on every call.
     */
    var message = ""
    /**
     * Filled only when requestPayData succeeds. The agreement link and the agreement dialog read
     * it when they are used, so before that they get the initial value.
     */
    var rechargeUrl = ""
    /**
     * The first close tap clears this and runs the coupon flow instead of leaving, and the next
     * close tap goes straight to the main route.
     */
    var isFirstFinish = true
    override fun isFullscreen(): Boolean = true
    override fun isTransparentNavigationBar(): Boolean = true
    override fun requireGetBinding(): ActivityPayVipBinding {
        return ActivityPayVipBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        // Back press is ignored on this screen
    }
    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
        hiddenNavigation()
    }

    /**
     * bindViewModel runs before any request so the observers get the banner result. initRecycle
     * runs before requestPayData because its callback fills the lateinit adapters.
     */
    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        bindViewModel()
        val screenHeight = ScreenUtils.getStatusBarHeight()
        // The close button is pushed down only when the status bar is taller than 20dp. For
        // example, at density 3 a 96px status bar gives a top margin of 96 + 24 = 120px.
        if (screenHeight > ScreenUtils.dp2px(20f)){
            (binding.vipClose.layoutParams as RelativeLayout.LayoutParams).topMargin = screenHeight + ScreenUtils.dp2px(8f)
        }
        // The banner height scales with screen width and is truncated by toInt. A 1080px-wide
        // screen gives 745.92, which becomes 745px.
        val bannerHeight = (ScreenUtils.screenWidth() * 0.6906666666666667).toInt()
        binding.bannerView.layoutParams.height = bannerHeight
        KUserManager.getInstance().setShowGuidePage(true)
        isAgreement =
            AppDataManager.instance.getData(DataStoreKey.VIP_AGREEMENT, false)
        initEvent()
        updateUI()
        initRecycle()
        viewModel.getVipBanner()
        requestPayData()
        // Prefetches the coupon so showCouponData can usually use it without waiting. The cast
        // requires viewModel.coupon to be a MutableLiveData at runtime.
        launchRequest(viewModel, { it.getNewVipCoupon(LinkedHashMap()) }) { data ->
            (viewModel.coupon as MutableLiveData<VipCouponBean?>).value = data
        }
    }

    private fun initEvent() {
        binding.vipClose.setOnClickListener {
            MobclickAgent.onEvent(this, "vip_top_close")
            // The coupon flow either shows the coupon dialog or itself navigates to main and
            // finishes.
            if (isFirstFinish){
                isFirstFinish = false
                showCouponData()
            }else {
                ARouter.getInstance().build("/module_main/main").navigation()
                finish()
            }
        }
        binding.vipAgreement.setOnClickListener {
            isAgreement = !isAgreement
            AppDataManager.instance.saveData(DataStoreKey.VIP_AGREEMENT, isAgreement)
            updateUI()
        }
        binding.vipBtnNext.setOnClickListener {
            // Taps that FastClickUtils reports as fast for this view id are dropped, so one press
            // cannot start two payments.
            if (FastClickUtils.isFastClick(it.id)) return@setOnClickListener
            MobclickAgent.onEvent(this, "vip_next")
            // Without agreement the dialog opens instead, and its confirm button accepts the
            // agreement and then calls payVip.
            if (!isAgreement) {
                showVipAgreementDialog()
                return@setOnClickListener
            }
            payVip()
        }

    }

    /**
     * Builds the agreement sentence as three tap regions. The agreement title opens the privacy
     * route with rechargeUrl, and the text before and after it toggles acceptance. Both agreement
     * strings must contain the title, because indexOf returns -1 otherwise and the span ranges
     * would be invalid.
     */
    private fun updateUI() {
        if (isAgreement) {
            message = resources.getString(R.string.dialog_vip_agreement_sel)
            binding.vipAgreement.setImageResource(R.mipmap.vip_agreement_check)
        } else {
            message = resources.getString(R.string.dialog_vip_agreement_nor)
            binding.vipAgreement.setImageResource(R.drawable.vip_pay_nor)
        }
        val content = "《会员服务协议》"
        val contentList = mutableListOf("《会员服务协议》")
        val contentColor = mutableListOf(
            getColor(R.color.vip_agreement)
        )
        val text = message.diffColorBySubStr(contentColor, contentList)
        // ClickableSpan only gets taps when LinkMovementMethod is set. The transparent highlight
        // hides the tap background.
        binding.vipAgreementText.movementMethod = LinkMovementMethod.getInstance()
        binding.vipAgreementText.highlightColor = Color.parseColor("#00000000")
        val index = text.indexOf(content)
        text.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getColor(R.color.vip_agreement)
                // Replaces all paint flags, which also drops the underline
                ds.flags = Paint.ANTI_ALIAS_FLAG
            }

            override fun onClick(widget: View) {
                ARouter.getInstance().build("/module_common/privacy")
                    .withString("title", "会员服务协议")
                    .withString("url", rechargeUrl)
                    .navigation()
            }

        }, index, index + content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Covers the text from the start up to the title. It toggles acceptance exactly like the
        // checkbox icon.
        text.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getColor(R.color.text_main)
                ds.flags = Paint.ANTI_ALIAS_FLAG
            }

            override fun onClick(widget: View) {
                isAgreement = !isAgreement
                AppDataManager.instance.saveData(
                    DataStoreKey.VIP_AGREEMENT,
                    isAgreement
                )
                updateUI()
            }

        }, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Covers the text after the title to the end, with the same toggle as the leading span.
        text.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getColor(R.color.text_main)
                ds.flags = Paint.ANTI_ALIAS_FLAG
            }

            override fun onClick(widget: View) {
                isAgreement = !isAgreement
                AppDataManager.instance.saveData(
                    DataStoreKey.VIP_AGREEMENT,
                    isAgreement
                )
                updateUI()
            }

        }, index + content.length, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.vipAgreementText.text = text
    }

    private fun initRecycle() {
        binding.rvPrice.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        priceAdapter = PayPriceAdapter()
        binding.rvPrice.adapter = priceAdapter
        // Tapping the selected price row works as a pay button, with the same fast-click and
        // agreement checks as vipBtnNext. Tapping any other row only moves the selection.
        priceAdapter.setOnItemClickListener { adapter, view, position ->
            if (priceAdapter.selectIndex == position) {
                if (FastClickUtils.isFastClick(view.id)) return@setOnItemClickListener
                if (!isAgreement) {
                    showVipAgreementDialog()
                    return@setOnItemClickListener
                }
                payVip()
            } else {
                priceAdapter.selectIndex = position
                // Redraws the whole list so both the old and the new selected rows update.
                adapter.notifyDataSetChanged()
            }
        }

        // Lays out the payment channels in two columns, with 40dp between them set by the
        // decoration.
        binding.rvPayChannel.layoutManager = GridLayoutManager(this, 2)
        binding.rvPayChannel.addItemDecoration(
            GridDecoration(
                2,
                ScreenUtils.dp2px(40f).toFloat(),
                0f,
                0,
                false,
                0f
            )
        )
        channelAdapter = PayChannelAdapter()
        binding.rvPayChannel.adapter = channelAdapter
        channelAdapter.setOnItemClickListener { adapter, _, position ->
            (0 until adapter.data.size).forEach {
                channelAdapter.data[it].select = it == position
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Requests prices of the GUIDE view type. On success it stores the whole result in VipManager
     * and replaces both adapter lists, and a null result changes nothing. It is called again after
     * a coupon is received so the prices reflect the coupon.
     */
    fun requestPayData() {
        val manager = VipManager.instance
        launchRequest(manager, {
            it.vipInfo(mutableMapOf("price_view_type" to VipPriceType.GUIDE.type.toString()))
        }) { info ->
            if (info != null) {
                manager.vipPayData = info
                priceAdapter.setNewInstance(info.prices)
                channelAdapter.setNewInstance(info.pay_channel)
                rechargeUrl = info.recharge_url
            }
        }
    }

    /**
     * Runs an API call on the given view model's scope, hides its loading state and
     * reports server or network errors. [onError] runs before the error toast.
     */
    private fun <T> launchRequest(
        model: BaseViewModel,
        api: suspend (CommonApi) -> ContainerModel<T>?,
        onError: () -> Unit = {},
        onSuccess: (T?) -> Unit
    ) {
        // The work runs in the model's viewModelScope, so it is cancelled when that model is
        // cleared.
        model.viewModelScope.launch {
            runCatching {
                // If CommonRetrofit.service is null, let is skipped and the result is null, so the
                // call is treated as a server error below.
                CommonRetrofit.service?.let { api(it) }
            }.onSuccess { result ->
                when {
                    result == null -> {
                        model.hiddenLoadingByServerErr()
                        onError()
                        CustomToast.showToast("服务异常")
                    }
                    result.code == 200 -> {
                        model.hiddenLoadingBySuc()
                        onSuccess(result.data)
                    }
                    // Login token is no longer valid
                    result.code == 1800 -> {
                        model.hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        model.hiddenLoadingByServerErr()
                        onError()
                        val msg = result.msg
                        if (msg.isNullOrBlank()) {
                            CustomToast.showToast("服务异常")
                        } else {
                            CustomToast.showToast(msg)
                        }
                    }
                }
            }.onFailure {
                // Cancellation is rethrown so that a cancelled scope is not shown as a network
                // failure toast.
                if (it is CancellationException) throw it
                it.printStackTrace()
                model.hiddenLoadingByNetErr()
                onError()
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    private fun bindViewModel() {
        // A true Alipay status is handled like a successful PayEvent: go to main and close this
        // screen.
        viewModel.aliPayStatus.observe(this){
            if (it == true){
                ARouter.getInstance().build("/module_main/main").navigation()
                finish()
            }
        }
        viewModel.bannerImage.observe(this) {
            // With no banner images the indicator is hidden and the banner is never started.
            if (it == null || it.scroll_img_list.size == 0) {
                binding.bannerIndicator.visibility = View.INVISIBLE
                return@observe
            }
            binding.bannerView.setAdapter(PayBannerAdapter(context()!!, it.scroll_img_list))
                .setIndicator(binding.bannerIndicator, false)
                .setIndicatorNormalColor(Color.parseColor("#66FFFFFF"))
                .setIndicatorSelectedColor(Color.parseColor("#FFFFFF"))
            binding.bannerView.start()
        }
    }



    private fun showVipAgreementDialog() {
        AppDialogManager.instance.showVipAgreementDialog(this, rechargeUrl, object : VipAgreementDialog.OnVipAgreementListener {
            override fun onNextClick() {
                MobclickAgent.onEvent(this@PayVipActivity, "vip_agreement_next")
                isAgreement = true
                updateUI()
                AppDataManager.instance.saveData(
                    DataStoreKey.VIP_AGREEMENT,
                    isAgreement
                )
                payVip()
            }
        })
    }

    /**
     * If the prefetched coupon has not arrived or came back null, it shows the loading HUD and
     * asks again. Any error then leaves for main through onError, so the screen can close.
     * view_coupon decides between showing the dialog and leaving.
     */
    private fun showCouponData() {
        if (viewModel.coupon.value == null) {
            viewModel.isCommitLoading.value = HudData(true)
            launchRequest(viewModel, { it.getNewVipCoupon(LinkedHashMap()) }, onError = {
                ARouter.getInstance().build("/module_main/main").navigation()
                finish()
            }) { data ->
                (viewModel.coupon as MutableLiveData<VipCouponBean?>).value = data
                val bean = viewModel.coupon.value
                if (bean != null && bean.view_coupon) {
                    showCouponDialog(bean.coupon)
                } else {
                    ARouter.getInstance().build("/module_main/main").navigation()
                    finish()
                }
            }
        } else {
            // This branch is reached only after the value was checked to be non-null.
            val bean = viewModel.coupon.value!!
            if (bean.view_coupon){
                showCouponDialog(bean.coupon)
            }else {
                ARouter.getInstance().build("/module_main/main").navigation()
                finish()
            }
        }
    }

    /**
     * Receiving the coupon posts its id. On success it shows a toast, closes the dialog and
     * reloads prices, and on error the dialog stays open. The screen stays open too, and the next
     * close tap leaves because isFirstFinish is already false.
     */
    fun showCouponDialog(coupon: VipCoupon){
        AppDialogManager.instance.showVipCouponDialog(this,coupon.bg_img_url,coupon.btn_img_url,object :
            VipCouponDialog.OnCouponListener {
            override fun getCouponClick(dialog: VipCouponDialog) {
                MobclickAgent.onEvent(this@PayVipActivity, "vip_coupon_receive")
                launchRequest(viewModel, { it.receiveCoupon(mutableMapOf("coupon_id" to coupon.id)) }) {
                    CustomToast.showToast("领取成功")
                    dialog.dismiss()
                    requestPayData()
                }
            }

        })
    }

    /**
     * Nothing happens when no price exists at selectIndex, for example when the list is empty.
     * Nothing happens either when no channel is selected or the channel type is neither "alipay"
     * nor "wechat". Each price item must be a VipPriceInfo for the cast to succeed.
     */
    private fun payVip() {
        val channel = channelAdapter.getSelectedChannel()
        val item = priceAdapter.data.getOrNull(priceAdapter.selectIndex) ?: return
        channel?.run {
            if (type == "alipay"){
                viewModel.payAli(this@PayVipActivity, (item as VipPriceInfo).price.id, item.coupon_user_id, 0)
            }else if (type == "wechat"){
                viewModel.payWechat(this@PayVipActivity, (item as VipPriceInfo).price.id, item.coupon_user_id, 0)
            }
        }
    }


    /**
     * Only events with type 0 lead to main. The success toast appears only for the "wechat"
     * channel, and events of other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PayEvent) {
        if(event.type == 0){
            if (event.channel == "wechat") {
                CustomToast.showToast("支付成功")
            }
            ARouter.getInstance().build("/module_main/main").navigation()
            finish()
        }
    }

    override fun useEventBus(): Boolean = true

}
