/*
 * Loads the exercise home data through PlanRetrofit's exerciseIndex call in viewModelScope and
 * publishes it through exerciseBean. Each outcome (null response, code 200, code 1800, any other
 * code, or a thrown exception) calls one of the base class's hiddenLoading helpers and sets
 * isRefreshStatus to false. A full-screen error goes to pageState only while no data has been
 * loaded yet; otherwise a toast is shown and the old content stays visible. Token loss is
 * broadcast to other components as an EventBus TokenLoseEvent.
 */
package com.meldelor.plan.exercise

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.StatePageData
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.widget.state.PageState
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.exercise.ExerciseIndexBean
import com.meldelor.plan.api.PlanRetrofit

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class HomeExerciseViewModel : BaseViewModel() {

    /**
     * Holds the last payload that arrived with code 200. Whether it is null decides below between
     * a full error page and a toast-only error.
     */
    var exerciseBean = MutableLiveData<ExerciseIndexBean>()
    /**
     * Every branch sets this to false, so observers can end a pull-to-refresh on success and on
     * failure.
     */
    var isRefreshStatus = MutableLiveData<Boolean>()

    /**
     * Returns nothing. Each call launches an independent coroutine, so with two calls in flight
     * the one that finishes last writes the LiveData.
     */
    fun getExerciseList() {
        viewModelScope.launch {
            val hiddenLoading = true
            // An exception from the call goes to onFailure. If service is null, the safe call
            // yields null and lands in onSuccess as a null response.
            runCatching {
                PlanRetrofit.service?.exerciseIndex(linkedMapOf())
            }.onSuccess { response ->
                if (response == null) { // data is null
                    if (hiddenLoading) {
                        hiddenLoadingByServerErr()
                    }
                    this@HomeExerciseViewModel.isRefreshStatus.value = false
                    // With earlier data present, the user keeps the old list and only sees the
                    // toast.
                    if (this@HomeExerciseViewModel.exerciseBean.value == null) {
                        pageState.value = StatePageData(true).state(PageState.SEVER_ERROR)
                            .msg("")
                            .isTransparent(true)
                    }
                    // 网络数据异常 未知err
                    CustomToast.showToast("服务异常")
                    return@launch
                }
                // Only this branch publishes data, and response.data is posted directly.
                if (response.code == 200) { // is ok
                    if (hiddenLoading) {
                        hiddenLoadingBySuc()
                    }
                    this@HomeExerciseViewModel.isRefreshStatus.value = false
                    this@HomeExerciseViewModel.exerciseBean.value = response.data
                } else if (response.code == 1800) { // token登出
                    hiddenLoadingByServerErr()
                    this@HomeExerciseViewModel.isRefreshStatus.value = false
                    EventBus.getDefault().post(TokenLoseEvent())
                    return@launch
                } else { // 非200状态 err
                    if (hiddenLoading) {
                        hiddenLoadingByServerErr()
                    }
                    val msg = response.msg
                    // 网络数据异常 已知err
                    this@HomeExerciseViewModel.isRefreshStatus.value = false
                    if (this@HomeExerciseViewModel.exerciseBean.value == null) {
                        // The page and the toast treat the message differently. For msg = "", the
                        // page shows the empty string because it is not null, while the toast
                        // falls back to the fixed text.
                        pageState.value = StatePageData(true).state(PageState.SEVER_ERROR)
                            .msg(msg ?: "服务异常")
                            .isTransparent(true)
                    }
                    if (!msg.isNullOrBlank()) {
                        CustomToast.showToast(msg)
                    } else {
                        CustomToast.showToast("服务异常")
                    }
                    return@launch
                }
            }.onFailure { e ->
                e.printStackTrace()
                if (hiddenLoading) {
                    hiddenLoadingByNetErr()
                }
                this@HomeExerciseViewModel.isRefreshStatus.value = false
                // 网络错误
                if (exerciseBean.value == null) {
                    // Exceptions get the network-error page state, not SEVER_ERROR, and the toast
                    // is shown regardless of cached data.
                    pageState.value = StatePageData(true).state(PageState.NET_ERROR)
                        .msg("网络连接失败")
                        .isTransparent(true)
                }
                CustomToast.showToast("网络连接失败")
            }
        }
    }
}
