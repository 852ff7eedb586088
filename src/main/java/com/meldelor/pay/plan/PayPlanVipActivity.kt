/*
 * Runs the VIP purchase screen: it sizes the header from the screen width, loads prices and
 * payment channels into two lists, and starts a payment. The price request runs in VipManager's
 * coroutine scope. Its result fills the price and channel adapters, stores the plan data on
 * VipManager and keeps rechargeUrl, which the agreement link and dialog both open. A purchase goes
 * through payVip only once isAgreement is true; otherwise the agreement dialog asks first and pays
 * on confirm. Completion arrives either through the view model's aliPayStatus or a PayEvent on
 * EventBus, and both routes open the main screen and finish this one.
 */
package com.meldelor.pay.plan

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.R
import com.meldelor.baselibrary.base.activity.BaseActivity
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.utils.datastore.key.DataStoreKey
import com.meldelor.baselibrary.utils.datastore.manager.AppDataManager
import com.meldelor.baselibrary.utils.ext.diffColorBySubStr
import com.meldelor.baselibrary.utils.fastclick.FastClickUtils
import com.meldelor.baselibrary.utils.recycler.GridDecoration
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.event.PayEvent
import com.meldelor.databinding.ActivityPayPlanVipBinding
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.meldelor.managerlibrary.manage.dialog.AppDialogManager
import com.meldelor.managerlibrary.manage.vip.VipManager
import com.meldelor.managerlibrary.manage.vip.emun.VipPriceType
import com.meldelor.pay.adapter.PayChannelAdapter
import com.meldelor.pay.adapter.PayPlanFlipperAdapter
import com.meldelor.pay.adapter.PayPlanPriceAdapter
import com.meldelor.uikit.dialog.vip.VipAgreementDialog
import com.umeng.analytics.MobclickAgent

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayPlanVipActivity : BaseActivity<ActivityPayPlanVipBinding,PayPlanVipViewModel>() {
    /**
     * Stays empty until the price response arrives, so the agreement link and dialog open an empty
     * url if used earlier.
     */
    var rechargeUrl = ""
    /**
     * Starts false on each launch; every toggle writes the new value to the data store but nothing
     * here reads it back.
     */
    var isAgreement = false
    var message: String = ""
    lateinit var priceAdapter: PayPlanPriceAdapter
    lateinit var channelAdapter: PayChannelAdapter
    lateinit var scrollAdapter: PayPlanFlipperAdapter

    //生成Binding
    override fun requireGetBinding(): ActivityPayPlanVipBinding {
        return ActivityPayPlanVipBinding.inflate(layoutInflater)
    }

    override fun isFullscreen(): Boolean {
        return true
    }

    override fun isTransparentNavigationBar(): Boolean {
        return true
    }

    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {
        ImmersionBar.with(this).transparentStatusBar().navigationBarColor(R.color.white).statusBarDarkFont(true).init()
        hiddenNavigation()
    }

    /**
     * The order matters: initRecycle must create the adapters before the response callback calls
     * setNewInstance on them, and bindingView's scroll observer also uses scrollAdapter from
     * initRecycle.
     */
    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        bindingView()
        initView()
        updateUI()
        initRecycle()
        val vipManager = VipManager.instance
        val vipType = VipPriceType.CARD_BACK
        //请求会员价格信息
        vipManager.viewModelScope.launch {
            // runCatching turns a thrown request error into the onFailure branch. A null service
            // gives a null model, which is treated as a server error.
            runCatching {
                CommonRetrofit.service?.vipInfo(mutableMapOf("price_view_type" to vipType.type.toString()))
            }.onSuccess { model ->
                if (model == null) {
                    vipManager.hiddenLoadingByServerErr()
                    CustomToast.showToast("服务异常")
                } else if (model.code == 200) {
                    vipManager.hiddenLoadingBySuc()
                    val data = model.data
                    // A 200 reply with null data clears loading as a success but leaves both lists
                    // empty, and payVip then shows its data error toast.
                    if (data != null) {
                        vipManager.vipPayData = data
                        priceAdapter.setNewInstance(data.prices)
                        channelAdapter.setNewInstance(data.pay_channel)
                        rechargeUrl = data.recharge_url
                    }
                } else if (model.code == 1800) {
                    //登录失效
                    vipManager.hiddenLoadingByServerErr()
                    EventBus.getDefault().post(TokenLoseEvent())
                } else {
                    vipManager.hiddenLoadingByServerErr()
                    val msg = model.msg
                    if (msg.isNullOrBlank()) {
                        CustomToast.showToast("服务异常")
                    } else {
                        CustomToast.showToast(msg)
                    }
                }
            }.onFailure { e ->
                e.printStackTrace()
                vipManager.hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
            }
        }
        viewModel.getScrollText()
    }

    private fun initView() {
        // Example: a 1080 px wide screen gives about 754 px of header height. At a density of 3,
        // dp2px(266) is 798, so scal is about 0.945. The bottom margin becomes 240 × 0.945, which
        // is 226 px, and the image top margin becomes about -184 px.
        val scalW = ScreenUtils.screenWidth() * 0.6986666666666667
        //设置高度
        var bgHeight = scalW
        binding.vipTop.layoutParams.height = bgHeight.toInt()
        val scal = bgHeight / ScreenUtils.dp2px(266F)
        //设置头部的下边距
        val lpTop = binding.llTop.layoutParams as ConstraintLayout.LayoutParams
        lpTop.bottomMargin= (ScreenUtils.dp2px(80F) * scal).toInt()
        //设置图片的上边距
        val lpImg1 = binding.img1.layoutParams as ConstraintLayout.LayoutParams
        lpImg1.topMargin= -(ScreenUtils.dp2px(65F) * scal).toInt()

        //会员协议点击
        binding.vipAgreement.setOnClickListener() {
            isAgreement = !isAgreement
            AppDataManager.instance.saveData(DataStoreKey.VIP_AGREEMENT, isAgreement)
            updateUI()
        }
        binding.vipOpenBtn.setOnClickListener() {
            // The fast-click check drops repeated taps on the same view id, so one press cannot
            // start two payments.
            if (!FastClickUtils.isFastClick(it.id)){
                MobclickAgent.onEvent(this,"vip_plan_open")
                if (!isAgreement) {
                    showVipAgreementDialog()
                }
                else{
                    payVip()
                }
            }
        }
    }


    /**
     * Rebuilds the whole agreement line from scratch on each call. Both string resources must
     * contain the bracketed title, because indexStart comes from it and a missing title gives -1,
     * which is not a valid span start.
     */
    private fun updateUI() {
        //状态显示
        if (isAgreement) {
            message = resources.getString(R.string.dialog_vip_agreement_sel)
            binding.vipAgreement.setImageResource(R.mipmap.vip_agreement_check)
        } else {
            message = resources.getString(R.string.dialog_vip_agreement_nor)
            binding.vipAgreement.setImageResource(R.drawable.vip_pay_nor)
        }

        //设置我已阅读并同意
        val diffStr = mutableListOf("《会员服务协议》")
        val spannableString = message.diffColorBySubStr(
            arrayListOf(
                getColor(R.color.vip_agreement)
            ), diffStr
        )
        // LinkMovementMethod is what passes taps to the ClickableSpans below, and the transparent
        // highlight stops the tapped span from being shaded.
        binding.vipAgreementText.movementMethod = LinkMovementMethod.getInstance()
        binding.vipAgreementText.highlightColor = Color.parseColor("#00000000")
        val indexStart = spannableString.toString().indexOf(diffStr[0])
        // Only the bracketed title opens the agreement page, using the rechargeUrl known at tap
        // time.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance().build("/module_common/privacy").withString("title","会员服务协议").withString("url", rechargeUrl).navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getColor(R.color.vip_agreement)
                ds.flags = Paint.ANTI_ALIAS_FLAG
            }
        }, indexStart, indexStart + diffStr[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //点击文字切换选中
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                isAgreement = !isAgreement
                AppDataManager.instance.saveData(DataStoreKey.VIP_AGREEMENT, isAgreement)
                updateUI()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getColor(R.color.text_main)
                ds.flags = Paint.ANTI_ALIAS_FLAG
            }
        }, 0, indexStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Text after the title up to the end has the same toggle, so any tap outside the title
        // changes the agreement.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                isAgreement = !isAgreement
                AppDataManager.instance.saveData(DataStoreKey.VIP_AGREEMENT, isAgreement)
                updateUI()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getColor(R.color.text_main)
                ds.flags = Paint.ANTI_ALIAS_FLAG
            }
        }, indexStart + diffStr[0].length, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.vipAgreementText.text = spannableString
    }

    private fun initRecycle() {
        scrollAdapter = PayPlanFlipperAdapter(this, ArrayList())
        binding.headFlipper.adapter = scrollAdapter
        //价格
        priceAdapter = PayPlanPriceAdapter()
        binding.rvPrice.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvPrice.adapter = priceAdapter
        // The first tap on a row only moves the selection. A second tap on the row that is already
        // selected starts the purchase, or the agreement dialog if it is not yet accepted.
        priceAdapter.setOnItemClickListener { adapter, view, position ->
            if (priceAdapter.selectIndex == position) {
                if (!FastClickUtils.isFastClick(view.id)){
                    if (!isAgreement) {
                        showVipAgreementDialog()
                    }
                    else{
                        payVip()
                    }
                }

            } else {
                priceAdapter.selectIndex = position
                adapter.notifyDataSetChanged()
            }

        }
        //渠道
        channelAdapter = PayChannelAdapter()
        binding.rvChannel.layoutManager = GridLayoutManager(this, 2)
        binding.rvChannel.addItemDecoration(GridDecoration(2, ScreenUtils.dp2px(40F).toFloat(), 0F, 0, false, 0F))
        binding.rvChannel.adapter = channelAdapter
        // Works like a radio group: the tapped channel is marked selected and every other one is
        // cleared, then the grid is redrawn.
        channelAdapter.setOnItemClickListener { adapter, view, position ->
            val dataAry = adapter.data
            val size = dataAry.size
            for (i in 0 until size) {
                val item = channelAdapter.data[i]
                item.select = i == position
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun bindingView() {
        // The header strip is shown only when at least one scroll entry arrives; an empty list
        // leaves it as it was.
        viewModel.scrollText.observe(this) {
            if (it.scroll_info_list.size > 0) {
                binding.llTop.visibility = View.VISIBLE
                scrollAdapter.data = it.scroll_info_list
                scrollAdapter.notifyDataSetChanged()
            }
        }

        // A true value means the Alipay flow reported success, so the main route opens and this
        // screen closes.
        viewModel.aliPayStatus.observe(this) {
            if (it == true) {
                ARouter.getInstance().build("/module_main/main").navigation()
                finish()
            }
        }
    }
    /**
     * Uses priceAdapter.selectIndex directly as the index into the price list. With no selected
     * channel, or a channel type other than alipay or wechat, nothing is sent.
     */
    private fun payVip(){

        if (channelAdapter.data.isNullOrEmpty() || priceAdapter.data.isNullOrEmpty()){
            CustomToast.showToast("数据异常，请检查您的网络")
            return
        }

        val channel = channelAdapter.getSelectedChannel()
        val priceInfo  = priceAdapter.data[priceAdapter.selectIndex]
        if (channel != null) {
            if (channel.type == "alipay") {
                viewModel.payAli(this, priceInfo.price.id, priceInfo.coupon_user_id, 1)
            } else if (channel.type == "wechat") {
                viewModel.payWechat(this, priceInfo.price.id, priceInfo.coupon_user_id, 1)
            }
        }

    }
    /**
     *  @description : 显示会员用户协议弹窗
     */
    private fun showVipAgreementDialog() {
        AppDialogManager.instance
            .showVipAgreementDialog(this, rechargeUrl, object : VipAgreementDialog.OnVipAgreementListener {
                override fun onNextClick() {
                    // The dialog's confirm counts as consent: it sets the flag, redraws the
                    // checkbox, saves it and then pays at once.
                    isAgreement = true
                    updateUI()
                    AppDataManager.instance.saveData(DataStoreKey.VIP_AGREEMENT, isAgreement)
                    payVip()
                }
            })
    }

    /**
     * Runs on the main thread because it navigates and finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PayEvent) {
        when (event.type) {
            // Type 0 is handled as success. Only the wechat channel shows a toast here, and every
            // other type is ignored.
            0 ->
            {
                if (event.channel == "wechat")
                    CustomToast.showToast("支付成功")
                ARouter.getInstance().build("/module_main/main").navigation()
                finish()
            }
            else -> {

            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
