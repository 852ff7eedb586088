/*
 * Shows a full-screen dialog where the user picks a price from one grid and a pay channel from
 * another, and must accept a membership agreement before going on. Data comes from vipInfo, which
 * must be set before the dialog is first shown, because onCreate fills both adapters from it once.
 * onCreate loads the agreement flag from AppDataManager. The checkbox image or the text outside
 * the keyword toggles it, each toggle is saved, and updateUI redraws it. Going on calls
 * OnVipOpenListener.onNextClick; without agreement, VipAgreementDialog is shown first, and
 * confirming it sets the flag and goes on.
 */
package com.meldelor.uikit.dialog.vip

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.meldelor.baselibrary.utils.datastore.key.DataStoreKey
import com.meldelor.baselibrary.utils.datastore.manager.AppDataManager
import com.meldelor.baselibrary.utils.ext.diffColorBySubStr
import com.meldelor.baselibrary.utils.fastclick.FastClickUtils
import com.meldelor.baselibrary.utils.recycler.GridDecoration
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.uikit.R
import com.meldelor.uikit.databinding.DialogOpenVipBinding
import com.meldelor.uikit.dialog.vip.adapter.VipDialogChannelAdapter
import com.meldelor.uikit.dialog.vip.adapter.VipDialogPriceAdapter

class VipOpenDialog<T>(context: Context) : Dialog(context, R.style.MyDialog) {

    /**
     * The JVM setter is renamed because the generated setVipInfo(VipBean) would clash with the
     * chainable setVipInfo function below, which has the same JVM parameters.
     */
    @set:JvmName("assignVipInfo")
    var vipInfo: VipBean<T>? = null

    var binding: DialogOpenVipBinding
    lateinit var priceAdapter: VipDialogPriceAdapter
    lateinit var channelAdapter: VipDialogChannelAdapter

    var message = ""
    var isAgreement = false

    var listener: OnVipOpenListener? = null

    init {
        binding = DialogOpenVipBinding.inflate(layoutInflater)
    }

    fun setOnVipOpenListener(openListener: OnVipOpenListener) {
        this.listener = openListener
    }

    /**
     * Returns this so it can be chained before show(); calling it after onCreate has run does not
     * refill the adapters.
     */
    fun setVipInfo(info: VipBean<T>): VipOpenDialog<T> {
        this.vipInfo = info
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        // Read before initEvent and updateUI, so the first render and the click handlers see the
        // saved agreement state.
        isAgreement = AppDataManager.instance.getData(DataStoreKey.VIP_AGREEMENT, false)
        initEvent()
        updateUI()
    }

    override fun show() {
        super.show()
        window?.attributes?.gravity = Gravity.CENTER
        window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setDimAmount(0.4f)
        // Assigning the attributes back to the window is what applies the gravity and size changes
        // made above.
        window?.attributes = window?.attributes
    }

    private fun initEvent() {
        // Height is a fixed fraction of screen width: for a 1080 px screen, 1080 * 0.38133 =
        // 411.84, truncated to 411.
        val vipTitleHeight = ScreenUtils.screenWidth() * 0.38133333333333336

        binding.vipTitle.layoutParams.height = vipTitleHeight.toInt()

        // The image is 40 dp narrower than the screen: at 1080 px with 40 dp = 120 px, the width
        // is 960 and the height is 960 * 1.8279 ≈ 1754.
        val ivBottomHeight =
            (ScreenUtils.screenWidth() - ScreenUtils.dp2px(40f)) * 1.827893175074184

        binding.ivBottom.layoutParams.width = ScreenUtils.screenWidth() - ScreenUtils.dp2px(40f)
        binding.ivBottom.layoutParams.height = ivBottomHeight.toInt()

        // Three columns, matching the first GridDecoration argument.
        binding.rvPrice.layoutManager = GridLayoutManager(context, 3)
        binding.rvPrice.addItemDecoration(
            GridDecoration(
                3,
                ScreenUtils.dp2px(5f).toFloat(),
                0f,
                0,
                false,
                ScreenUtils.dp2px(8f).toFloat()
            )
        )

        priceAdapter = VipDialogPriceAdapter()
        binding.rvPrice.adapter = priceAdapter
        priceAdapter.setNewInstance(vipInfo?.prices)
        // A tap on an unselected price only moves the selection; a second tap on the already
        // selected price acts like the next button.
        priceAdapter.setOnItemClickListener { adapter, view, position ->
            if (priceAdapter.selectIndex == position) {
                // When isFastClick returns true for this view id, the tap does nothing.
                if (!FastClickUtils.isFastClick(view.id)) {
                    if (!isAgreement) {
                        showAgreementDialog()
                    } else {
                        listener?.onNextClick(
                            priceAdapter.data[priceAdapter.selectIndex],
                            channelAdapter.getSelectChannel()!!
                        )
                    }
                }
            } else {
                priceAdapter.selectIndex = position
                adapter.notifyDataSetChanged()
            }
        }

        binding.rvChannel.layoutManager = GridLayoutManager(context, 2)
        binding.rvChannel.addItemDecoration(
            GridDecoration(
                2,
                ScreenUtils.dp2px(40f).toFloat(),
                0f,
                0,
                false,
                0f
            )
        )

        channelAdapter = VipDialogChannelAdapter()
        binding.rvChannel.adapter = channelAdapter
        channelAdapter.setNewInstance(vipInfo?.pay_channel)
        // Rewrites every item's select flag, so only the tapped channel ends up with select set to
        // true.
        channelAdapter.setOnItemClickListener { adapter, view, position ->
            for (index in adapter.data.indices) {
                channelAdapter.data[index].select = index == position
            }
            adapter.notifyDataSetChanged()
        }

        binding.vipAgreement.setOnClickListener {
            // Each toggle is saved at once, and the checkbox and text are redrawn.
            isAgreement = !isAgreement
            AppDataManager.instance
                .saveData(DataStoreKey.VIP_AGREEMENT, isAgreement)
            updateUI()
        }

        // Same gate as a second tap on the selected price: without agreement, the agreement dialog
        // is shown instead of calling the listener.
        binding.vipBtnNext.setOnClickListener {
            if (!FastClickUtils.isFastClick(it.id)) {
                if (!isAgreement) {
                    showAgreementDialog()
                    return@setOnClickListener
                }
                listener?.onNextClick(
                    priceAdapter.data[priceAdapter.selectIndex],
                    channelAdapter.getSelectChannel()!!
                )
            }
        }

        // The listener is told before the dialog is dismissed.
        binding.vipClose.setOnClickListener {
            listener?.onCloseClick()
            dismiss()
        }
    }

    private fun updateUI() {
        // Both the checkbox image and the message text depend on isAgreement, and message is
        // rebuilt on every call.
        message = if (isAgreement) {
            binding.vipAgreement.setImageResource(R.mipmap.vip_agreement_check)
            context.resources.getString(R.string.dialog_vip_agreement_sel)
        } else {
            binding.vipAgreement.setImageResource(R.drawable.vip_pay_nor)
            context.resources.getString(R.string.dialog_vip_agreement_nor)
        }
        val keyWord = mutableListOf("《会员服务协议》")
        val stringBuilder = message.diffColorBySubStr(
            mutableListOf(context.getColor(R.color.vip_agreement)),
            keyWord
        )
        // LinkMovementMethod lets the ClickableSpans below receive taps, and the transparent
        // highlight hides the tap background.
        binding.vipAgreementText.movementMethod = LinkMovementMethod.getInstance()
        binding.vipAgreementText.highlightColor = Color.parseColor("#00000000")
        // Position of the keyword in the colored text, used to split the text into three click
        // ranges.
        val keyWordStart =
            stringBuilder.toString().indexOf(keyWord[0])
        stringBuilder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.getColor(R.color.vip_agreement) //设置出入的文字颜色
                ds.flags = Paint.ANTI_ALIAS_FLAG
            }

            override fun onClick(widget: View) {
                // Opens the agreement page through ARouter, with recharge_url as its url.
                ARouter.getInstance().build("/module_common/privacy")
                    .withString("title", "会员服务协议")
                    .withString("url", vipInfo?.recharge_url)
                    .navigation()
            }
        }, keyWordStart, keyWordStart + keyWord[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Covers text before the keyword, range [0, keyWordStart).
        stringBuilder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.getColor(R.color.text_main) //设置出入的文字颜色
                ds.flags = Paint.ANTI_ALIAS_FLAG
            }

            // Tapping text outside the keyword toggles agreement, just as the checkbox image does.
            override fun onClick(widget: View) {
                isAgreement = !isAgreement
                AppDataManager.instance
                    .saveData(DataStoreKey.VIP_AGREEMENT, isAgreement)
                updateUI()
            }
        }, 0, keyWordStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Covers text after the keyword, up to the end.
        stringBuilder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.getColor(R.color.text_main) //设置出入的文字颜色
                ds.flags = Paint.ANTI_ALIAS_FLAG
            }

            override fun onClick(widget: View) {
                isAgreement = !isAgreement
                AppDataManager.instance
                    .saveData(DataStoreKey.VIP_AGREEMENT, isAgreement)
                updateUI()
            }
        }, keyWordStart + keyWord[0].length, stringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.vipAgreementText.text = stringBuilder
    }

    private fun showAgreementDialog() {
        val agreementDialog = VipAgreementDialog(context)
        agreementDialog.setVipUrl(vipInfo?.recharge_url!!)
        agreementDialog.setOnVipAgreementListener(object : VipAgreementDialog.OnVipAgreementListener {
            override fun onNextClick() {
                // Confirming in the agreement dialog sets and saves the flag, then goes on with
                // the current price and channel, so the user does not have to tap next again.
                isAgreement = true
                updateUI()
                AppDataManager.instance
                    .saveData(DataStoreKey.VIP_AGREEMENT, isAgreement)
                val info = priceAdapter.data[priceAdapter.selectIndex]
                val selectChannel = channelAdapter.getSelectChannel()
                listener?.onNextClick(info, selectChannel!!)
            }
        })
        agreementDialog.show()
    }

    /**
     * onNextClick receives the selected price item and channel; onCloseClick is called when the
     * close button is tapped.
     */
    interface OnVipOpenListener {
        fun onNextClick(price: VipPriceInfo, channel: VipPayChannel)

        fun onCloseClick()
    }
}
