/*
 * Fetches VIP pricing data from the server through CommonRetrofit, then either opens the VIP
 * purchase dialog or hands the result to caller callbacks. Both methods send the same single-entry
 * parameter map inside viewModelScope and runCatching, then branch on the response code. Code 200
 * caches the data in vipPayData. Code 1800 posts a TokenLoseEvent on the default EventBus. Other
 * codes toast the server message, and thrown exceptions toast a network failure. All callers of
 * the companion instance share vipPayData and the inherited loading state.
 */
package com.meldelor.managerlibrary.manage.vip

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.HudData
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.user.VipStatus
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.meldelor.managerlibrary.manage.dialog.AppDialogManager
import com.meldelor.managerlibrary.manage.vip.emun.VipPriceType
import com.meldelor.uikit.dialog.vip.VipBean
import com.meldelor.uikit.dialog.vip.VipOpenDialog
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * vip管理器
 */

class VipManager : BaseViewModel() {

    /**
     * Holds the last payload from either method that came back with code 200 and non-null data; it
     * is null until then, and later failures do not clear it.
     */
    var vipPayData: VipBean<VipStatus>? = null

    /**
     * 显示VIP开通弹框
     */
    fun showVipOpenDialog(
        context: Context,
        listener: VipOpenDialog.OnVipOpenListener
    ) {
        // The commit HUD is raised before the request and reset to false on every path.
        isCommitLoading.value = HudData(true)
        // The price view type is fixed here, whereas requestVipInfo takes it from its caller.
        val vipType = VipPriceType.NORMAL
        viewModelScope.launch {
            val result =
                runCatching {
                    val params = mutableMapOf<String, String>()
                    params["price_view_type"] = vipType.type.toString()
                    // If service is null, the safe call yields null instead of throwing, so
                    // control reaches the resp == null branch in onSuccess, not onFailure.
                    CommonRetrofit.service?.vipInfo(params)
                }
            result
                .onSuccess { resp ->
                    if (resp == null) {
                        hiddenLoadingByServerErr()
                        isCommitLoading.value = HudData(false)
                        CustomToast.showToast("服务异常")
                        return@onSuccess
                    }
                    if (resp.code == 200) {
                        hiddenLoadingBySuc()
                        // A null data field passes the cast and is skipped, so nothing is cached
                        // or shown; only the HUD is reset.
                        val bean = resp.data as VipBean<VipStatus>?
                        if (bean != null) {
                            vipPayData = bean
                            isCommitLoading.value = HudData(false)
                            // The HUD is cleared before the dialog opens through the shared
                            // AppDialogManager with the caller's context and listener.
                            AppDialogManager.instance.showVipOpenDialog(context, bean, listener)
                        } else {
                            isCommitLoading.value = HudData(false)
                        }
                    } else if (resp.code == 1800) {
                        hiddenLoadingByServerErr()
                        isCommitLoading.value = HudData(false)
                        (EventBus.getDefault().post(TokenLoseEvent()))
                    } else {
                        hiddenLoadingByServerErr()
                        resp.code
                        resp.msg
                        isCommitLoading.value = HudData(false)
                        val msg = resp.msg
                        // A null or blank server message falls back to the fixed text; for
                        // example, msg = " " shows the fallback.
                        if (!msg.isNullOrBlank()) {
                            CustomToast.showToast(msg)
                        } else {
                            CustomToast.showToast("服务异常")
                        }
                    }
                }
                .onFailure {
                    // Any exception thrown inside runCatching lands here and is reported as a
                    // network failure.
                    it.printStackTrace()
                    hiddenLoadingByNetErr()
                    isCommitLoading.value = HudData(false)
                    CustomToast.showToast("网络连接失败")
                }
        }
    }

    /**
     * 请求VIP信息
     */
    fun requestVipInfo(
        vipType: VipPriceType,
        success: (bean: VipBean<VipStatus>) -> Unit,
        error: () -> Unit
    ) {
        // Unlike showVipOpenDialog, this path never sets isCommitLoading, so callers learn the
        // outcome only through success and error.
        viewModelScope.launch {
            val result =
                runCatching {
                    val params = mutableMapOf<String, String>()
                    params["price_view_type"] = vipType.type.toString()
                    CommonRetrofit.service?.vipInfo(params)
                }
            result
                .onSuccess { resp ->
                    if (resp == null) {
                        hiddenLoadingByServerErr()
                        error()
                        CustomToast.showToast("服务异常")
                        return@onSuccess
                    }
                    if (resp.code == 200) {
                        hiddenLoadingBySuc()
                        val bean = resp.data as VipBean<VipStatus>?
                        if (bean != null) {
                            vipPayData = bean
                            // success runs only for code 200 with non-null data; code 200 with
                            // null data calls neither callback.
                            success(bean)
                        }
                    } else if (resp.code == 1800) {
                        // Code 1800 posts TokenLoseEvent without calling error, so the caller gets
                        // no callback on this path.
                        hiddenLoadingByServerErr()
                        (EventBus.getDefault().post(TokenLoseEvent()))
                    } else {
                        hiddenLoadingByServerErr()
                        resp.code
                        resp.msg
                        error()
                        val msg = resp.msg
                        if (!msg.isNullOrBlank()) {
                            CustomToast.showToast(msg)
                        } else {
                            CustomToast.showToast("服务异常")
                        }
                    }
                }
                .onFailure {
                    it.printStackTrace()
                    hiddenLoadingByNetErr()
                    error()
                    CustomToast.showToast("网络连接失败")
                }
        }
    }

    companion object {
        /**
         * The SYNCHRONIZED lazy delegate builds one VipManager on first access from any thread,
         * and every later access returns that same object.
         */
        val instance: VipManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VipManager() }
    }

}
