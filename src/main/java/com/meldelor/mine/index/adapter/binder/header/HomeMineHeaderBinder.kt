/*
 * Binds the header by first stretching the background and pushing the content below the status
 * bar. It then fills the user card and the VIP card from the bean and routes their clicks to
 * HomeMineAdapterListener. Each card is refreshed only when its part of the bean is non-null, and
 * a null listener makes the clicks do nothing.
 */
package com.meldelor.mine.index.adapter.binder.header

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.mine.R
import com.meldelor.mine.index.adapter.HomeMineAdapterListener
import com.meldelor.mine.index.adapter.bean.HomeMineHeaderBean
import com.meldelor.mine.index.adapter.binder.header.view.HomeMineHeadUserView
import com.meldelor.mine.index.adapter.binder.header.view.HomeMineHeadVipView

class HomeMineHeaderBinder(val listener: HomeMineAdapterListener?): QuickItemBinder<HomeMineHeaderBean>() {

    override fun getLayoutId(): Int {
        return R.layout.binder_mine_header
    }

    override fun convert(holder: BaseViewHolder, data: HomeMineHeaderBean) {
        // The adapter context is cast to Activity to read the status bar height that both layout
        // adjustments below add.
        val statusBarHeight = ImmersionBar.getStatusBarHeight(context as Activity)
        holder.getView<View>(R.id.v_bg).apply {
            this.layoutParams.height = ScreenUtils.dp2px(127f) + statusBarHeight
        }
        holder.getView<LinearLayout>(R.id.ll_content).apply {
            (this.layoutParams as RelativeLayout.LayoutParams).topMargin  = statusBarHeight
        }

        data.userInfo?.also {
            val vView = holder.getView<HomeMineHeadUserView>(R.id.v_user)
            vView.refreshUserInfo(it,data.bindWeChat,data.bindPhone)
            vView.setOnClickListener {
                // Tapping the user card asks for login only when neither WeChat nor phone is
                // bound.
                if (!data.bindWeChat && !data.bindPhone){
                    listener?.onClickLogin()
                }
            }
            // A fresh listener is set on every bind so the service click uses this bean's
            // kefuWeixin.
            vView.listener = object :HomeMineHeadUserView.HomeMineHeadUserViewListener{
                override fun onClickService() {
                    listener?.onClickOpenService(data.kefuWeixin)
                }
            }
        }

        data.vipInfo?.also { vipInfo ->
            val vView = holder.getView<HomeMineHeadVipView>(R.id.v_vip)
            vView.refreshVipInfo(vipInfo)
            vView.setOnClickListener {
                // The card opens VIP only when status is not 0; status 0 is the state
                // HomeMineHeadVipView draws with the has-VIP background.
                if (vipInfo.status != 0) {
                    listener?.onClickVip()
                }
            }
        }
    }
}
