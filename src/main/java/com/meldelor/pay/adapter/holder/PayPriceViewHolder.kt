/*
 * Binds one VIP price row: sale tip, title, price, struck-through original price, remark and
 * detail, with a selected or unselected look chosen by comparing the row's adapter position to
 * selectIndex. The two look branches run the same steps and differ only in text colours and
 * background resources. When a price is present, the price text becomes a spannable whose leading
 * "￥" is drawn smaller and made clickable. Taps on that sign or on the remark go to the adapter's
 * item click listener with this row's position.
 */
package com.meldelor.pay.adapter.holder

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.R
import com.meldelor.baselibrary.utils.ext.diffColorBySubStr
import com.meldelor.databinding.ItemPayPriceBinding
import com.meldelor.pay.adapter.PayPriceAdapter
import com.meldelor.uikit.dialog.vip.VipPriceInfo

class PayPriceViewHolder(view: View):BaseViewHolder(view) {

    var binding:ItemPayPriceBinding = ItemPayPriceBinding.bind(view)

    fun refreshData(
        data: VipPriceInfo,
        selectIndex:Int,
        adapter: PayPriceAdapter
    ){
        // A tip with no sale_info is set to GONE so it takes no space in the layout.
        if (!TextUtils.isEmpty(data.price.sale_info)){
            binding.tvTip.visibility = View.VISIBLE
            binding.tvTip.text = data.price.sale_info
        }else{
            binding.tvTip.visibility = View.GONE
        }

        binding.tvTitle.text = data.price.name
        // drop trailing zeros, then a trailing decimal point
        var money = data.price.money.toString().trimEnd('0').trimEnd('.')
        binding.tvMoney.text = "￥${money}"
        // Plans of exactly 30 days hide the price view; any other sum_day shows it.
        if (data.price.sum_day == 30){
            binding.tvMoney.visibility = View.GONE
        }else{
            binding.tvMoney.visibility = View.VISIBLE
        }
        binding.tvOriginal.text = data.price.original_price_tag
        // Assigning flags replaces all other paint flags, hence anti-aliasing is re-enabled on the
        // next line.
        binding.tvOriginal.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.tvOriginal.paint.isAntiAlias = true
        binding.tvRemark.text = data.price.remark
        binding.tvDetail.text = data.price.name_remark_tag
        // Selected row: near-black text and the _sel backgrounds; the price size stays 30dip in
        // both branches.
        if (layoutPosition == selectIndex){
            binding.tvTitle.setTextColor(Color.parseColor("#1F1F1F"))
            binding.tvRemark.setTextColor(Color.parseColor("#1F1F1F"))
            binding.tvTip.setBackgroundResource(R.mipmap.vip_money_tip_sel)
            binding.llContent.setBackgroundResource(R.drawable.vip_price_sel)

            binding.tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
            binding.tvMoney.setTextColor(Color.parseColor("#FF4609"))
            // An empty money falls through to showing the remark in the price view instead of a
            // price.
            if (!TextUtils.isEmpty(data.price.money)){
                var temp = mutableListOf<String>("￥")
                var builder =   "￥${data.price.money}".diffColorBySubStr(
                    mutableListOf(
                        Color.parseColor("#1F1F1F")),
                    temp
                )
                binding.tvRemark.movementMethod = LinkMovementMethod.getInstance()
                binding.tvRemark.highlightColor = Color.parseColor("#00000000")
                var str :String = builder.toString()
                // indexOf finds the sign in the built text; for "￥12.5" built unchanged it is 0,
                // giving a span over [0, 1) that styles only the sign.
                var firstIndex = str.indexOf(temp[0])
                // Tapping the remark reports this row as clicked; the ?. means nothing happens
                // when the adapter has no listener set.
                binding.tvRemark.setOnClickListener {
                    adapter.getOnItemClickListener()?.onItemClick(
                        adapter,
                        itemView,
                        layoutPosition
                    )
                }
                builder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // layoutPosition is read at tap time, so the reported position follows the
                        // row even if it moved after binding.
                        adapter.getOnItemClickListener()?.onItemClick(
                            adapter,
                            itemView,
                            layoutPosition
                        )
                    }

                    // The sign is drawn at 14dip, converted to pixels with the device's display
                    // metrics, against 30dip for the rest of the price.
                    override fun updateDrawState(ds: TextPaint) {
                        // super applies the default link colour and underline, which the following
                        // lines override.
                        super.updateDrawState(ds)
                        // 设置文字的大小
                        ds.setTextSize(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            14f,
                            binding.tvMoney.context.resources.displayMetrics
                        ))
                        // 设置文字的样式
                        ds.setTypeface(Typeface.DEFAULT)
                        ds.setColor(Color.parseColor("#1F1F1F"))
                        // Assigning flags wipes the underline flag set by super, leaving only
                        // anti-aliasing so the sign is not underlined.
                        ds.flags = Paint.ANTI_ALIAS_FLAG
                    }

                }, firstIndex, firstIndex + temp[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvMoney.text = builder
            }else{
                binding.tvMoney.text = data.price.remark
            }
        }else{
            // Unselected row: grey text and the _nor backgrounds; the steps below mirror the
            // selected branch with grey in place of near-black.
            binding.tvTitle.setTextColor(Color.parseColor("#5D5D5D"))
            binding.tvRemark.setTextColor(Color.parseColor("#5D5D5D"))
            binding.tvTip.setBackgroundResource(R.mipmap.vip_money_tip_nor)
            binding.llContent.setBackgroundResource(R.drawable.vip_price_nor)

            binding.tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
            binding.tvMoney.setTextColor(Color.parseColor("#5D5D5D"))
            if (!TextUtils.isEmpty(data.price.money)){
                var temp = mutableListOf<String>("￥")
                var builder =  "￥${data.price.money}".diffColorBySubStr(
                    mutableListOf(
                        Color.parseColor("#5D5D5D")
                    ),
                    temp
                )
                binding.tvRemark.movementMethod = LinkMovementMethod.getInstance()
                binding.tvRemark.highlightColor = Color.parseColor("#00000000")
                var str :String = builder.toString()
                var firstIndex = str.indexOf(temp[0])
                binding.tvRemark.setOnClickListener {
                    adapter.getOnItemClickListener()?.onItemClick(
                        adapter,
                        itemView,
                        layoutPosition
                    )
                }
                builder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        adapter.getOnItemClickListener()?.onItemClick(
                            adapter,
                            itemView,
                            layoutPosition
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // 设置文字的大小
                        ds.setTextSize(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            14f,
                            binding.tvMoney.context.resources.displayMetrics
                        ))
                        // 设置文字的样式
                        ds.setTypeface(Typeface.DEFAULT)
                        // Grey here keeps the sign matching the unselected price colour instead of
                        // the link colour.
                        ds.setColor(Color.parseColor("#5D5D5D"))
                        ds.flags = Paint.ANTI_ALIAS_FLAG
                    }

                }, firstIndex, firstIndex + temp[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvMoney.text = builder
            }else{
                // As in the selected branch, an empty money shows the remark in the price view.
                binding.tvMoney.text = data.price.remark
            }
        }
    }


}
