/*
 * Loads one exercise classification through PlanRetrofit on viewModelScope and publishes it in
 * exerciseBean. After every outcome, isRefreshStatus is set to false so a refresh indicator can
 * stop. Each outcome (null response, token loss, other non-success code, success, or a thrown
 * failure) hides loading through its matching BaseViewModel helper. An error page is posted to
 * pageState only while exerciseBean is still empty, so a failed reload keeps the content already
 * shown and only shows a toast.
 */
package com.meldelor.plan.classify.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.StatePageData
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.widget.state.PageState
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.exercise.ExerciseClassifyBean
import com.meldelor.plan.api.PlanRetrofit

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class ExerciseClassifyViewModel : BaseViewModel() {
    /**
     * Holds the last classification that loaded successfully. Whether it is null decides if a
     * failure replaces the page with an error state.
     */
    var exerciseBean = MutableLiveData<ExerciseClassifyBean>()
    var isRefreshStatus = MutableLiveData<Boolean>()

    fun getClassifyList(
        classify_id: String
    ) {
        val hiddenLoading = true
        viewModelScope.launch {
            runCatching {
                // The id is sent under the "album_id" key. If service is null, the whole
                // expression is null, so that case goes to the null-response branch below rather
                // than to onFailure.
                PlanRetrofit.service?.getAlbumClassifyList(mutableMapOf<String?, String?>(
                  "album_id" to classify_id
                ))
            }.onSuccess {
                if (it == null) {
                    if (hiddenLoading) {
                        hiddenLoadingByServerErr()
                    }
                    isRefreshStatus.value = false
                    if (exerciseBean.value == null) {
                        pageState.value =
                            StatePageData(true).state(PageState.SEVER_ERROR).msg("").isTransparent(true)
                    }
                    CustomToast.showToast("服务异常")
                } else if (it.code != BaseViewModel.NET_SUCCESS_CODE) {
                    // 1800: the login token is no longer valid
                    if (it.code == BaseViewModel.TOKEN_LOSE) {
                        // This branch does not set pageState.
                        hiddenLoadingByServerErr()
                        isRefreshStatus.value = false
                        // Token loss is broadcast over EventBus to whoever handles it, and no
                        // toast is shown here.
                        EventBus.getDefault().post(TokenLoseEvent())
                    } else {
                        if (hiddenLoading) {
                            hiddenLoadingByServerErr()
                        }
                        val errMsg = it.msg
                        isRefreshStatus.value = false
                        if (exerciseBean.value == null) {
                            pageState.value = StatePageData(true).state(PageState.SEVER_ERROR)
                                .msg(errMsg?:"服务异常")
                                .isTransparent(true)
                        }
                        // A non-blank server msg is shown as the toast. A null or blank msg falls
                        // back to the generic service-error text.
                        errMsg?.let { msg ->
                            if (msg.isNotBlank()) {
                                CustomToast.showToast(msg)
                            } else {
                                CustomToast.showToast("服务异常")
                            }
                        } ?: run {
                            CustomToast.showToast("服务异常")
                        }
                    }
                } else {
                    if (hiddenLoading) {
                        hiddenLoadingBySuc()
                    }
                    isRefreshStatus.value = false
                    // A successful response with null data leaves exerciseBean unchanged, so
                    // observers get no new value.
                    it.data?.let {
                        exerciseBean.value = it
                    }
                }
            }.onFailure { err: Throwable ->
                err.printStackTrace()
                if (hiddenLoading) {
                    // Exceptions thrown by the request end up here and are reported as a network
                    // error (NET_ERROR), not as a server error.
                    hiddenLoadingByNetErr()
                }
                val msg = "网络连接失败"
                isRefreshStatus.value = false
                if (exerciseBean.value == null) {
                    pageState.value =
                        StatePageData(true).state(PageState.NET_ERROR).msg(msg).isTransparent(true)
                }
                CustomToast.showToast(msg)
            }
        }
    }
}
