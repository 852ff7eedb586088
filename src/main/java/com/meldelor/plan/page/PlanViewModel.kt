/*
 * Sends a reset request with an empty body and turns the outcome into loading-state updates,
 * toasts, stored VIP status or a token-loss event. runCatching separates thrown errors from server
 * replies. Thrown errors are reported as network failures, and server replies are split by their
 * code.
 */
package com.meldelor.plan.page

import androidx.lifecycle.viewModelScope

import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.meldelor.managerlibrary.manage.user.KUserManager

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class PlanViewModel : BaseViewModel() {
    fun requestReset() {
        viewModelScope.launch {
            val response = kotlin.runCatching {
                CommonRetrofit.service?.replyQa(mutableMapOf())
            }
            response.onSuccess {
                // A null reply, such as when the service itself is null, is treated as a server
                // error.
                if (null == it) {
                    hiddenLoadingByServerErr()
                    CustomToast.showToast("服务异常")
                    return@onSuccess
                }
                // Code 200 stores the returned VIP status; if the data object is missing, the
                // stored status stays unchanged.
                if (it.code == 200) {
                    hiddenLoadingBySuc()
                    it.data?.let { vip ->
                        KUserManager.getInstance().saveVipInfo(vip.vip_status)
                    }
                } else if (it.code == 1800) {
                    // Code 1800 posts a TokenLoseEvent for subscribers to handle, and shows no
                    // toast.
                    hiddenLoadingByServerErr()
                    //登录状态失效
                    EventBus.getDefault().post(TokenLoseEvent())
                } else {
                    hiddenLoadingByServerErr()
                    it.code
                    it.msg
                    val msg = it.msg
                    // A null or blank message falls back to the generic service error text.
                    if (msg.isNullOrBlank()) {
                        CustomToast.showToast("服务异常")
                    } else {
                        CustomToast.showToast(msg)
                    }
                    return@onSuccess
                }
            }
            // Any exception from the call lands here and is reported as a network failure.
            response.onFailure {
                it.printStackTrace()
                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
            }
        }
    }
}
