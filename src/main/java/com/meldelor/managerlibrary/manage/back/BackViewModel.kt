/*
 * Requests the left recommendation data in a coroutine and reports the outcome through one of two
 * caller callbacks, hiding the loading state and showing a toast where needed. A 200 code passes
 * the data to success, or an empty bean if data is null.
 */
package com.meldelor.managerlibrary.manage.back

import androidx.lifecycle.viewModelScope
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.back.LeftRecommendBean
import com.meldelor.managerlibrary.api.CommonRetrofit
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class BackViewModel : BaseViewModel() {

    fun getBackInfo(success: (bean: LeftRecommendBean) -> Unit, error: () -> Unit) {
        viewModelScope.launch {
            runCatching {
                // If service is null, the safe call yields null, which the branch below treats as
                // a server error, not a network failure.
                CommonRetrofit.service?.leftRecommend(
                    LinkedHashMap()
                )
            }.onSuccess { result ->
                if (result == null) {
                    hiddenLoadingByServerErr()
                    error()
                    CustomToast.showToast("服务异常")
                    return@onSuccess
                }
                when (result.code) {
                    200 -> {
                        hiddenLoadingBySuc()
                        success(result.data ?: LeftRecommendBean())
                    }
                    // 1800: the login token is no longer valid
                    1800 -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault()
                            .post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        error()
                        val msg = result.msg
                        // A null or blank server message falls back to the generic service-error
                        // toast.
                        if (msg.isNullOrBlank()) {
                            CustomToast.showToast("服务异常")
                        } else {
                            CustomToast.showToast(msg)
                        }
                    }
                }
            }.onFailure {
                // Any exception from the call is reported as a network failure.
                it.printStackTrace()
                hiddenLoadingByNetErr()
                error()
                CustomToast.showToast("网络连接失败")
            }
        }
    }
}
