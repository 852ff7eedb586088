/*
 * Loads the user's training plans through MineRetrofit and exposes them as LiveData, along with
 * loading and page-state signals from BaseViewModel. requestData turns on the loading flag and
 * then launches a coroutine that runs the call. The result splits into four paths: a null
 * response, a token-loss code, any other error code, and success. Each error path shows a
 * full-page error state only while no list has been loaded yet, so a list that loaded earlier
 * stays on screen and the user sees just a toast.
 */
package com.meldelor.mine.plan

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.StatePageData
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.widget.state.PageState
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.mine.R
import com.meldelor.mine.api.MineRetrofit
import com.meldelor.mine.index.adapter.bean.MyPlanInfo
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class MyPlanViewModel: BaseViewModel() {
    /**
     * Holds the last loaded plan list; it stays null until a success response arrives, and the
     * error paths check that null to decide whether to cover the page.
     */
    val dataList = MutableLiveData<List<MyPlanInfo>>()
    fun requestData() {
        isPageLoading.value = true
        // the page loading state is hidden once the request finishes
        val hiddenLoading = true
        viewModelScope.launch {
            kotlin.runCatching {
                MineRetrofit.service?.myTrainPlan(mutableMapOf<String, String>())
            }.onSuccess {
                // A null result comes either from a null MineRetrofit.service or from a null
                // response body; both are treated as a server error.
                if (it == null) {
                    if (hiddenLoading) hiddenLoadingByServerErr()
                    if (dataList.value == null) {
                        pageState.value =
                            StatePageData(true).state(PageState.SEVER_ERROR)
                                .msg("")
                                .img(R.mipmap.ic_mine_empty)
                                .msgColor(Color.parseColor("#BABABA"))
                                .isTransparent(true)
                        dataList.value = null
                    }
                    CustomToast.showToast("服务异常")
                } else {
                    if (it.code != BaseViewModel.NET_SUCCESS_CODE) {
                        // On token loss the method only hides the loading state and posts
                        // TokenLoseEvent, with no page state or toast.
                        if (BaseViewModel.TOKEN_LOSE == it.code) {
                            hiddenLoadingByServerErr()
                            EventBus.getDefault().post(TokenLoseEvent())
                        } else {
                            if (hiddenLoading) hiddenLoadingByServerErr()
                            val msg = it.msg
                            if (dataList.value == null) {
                                // The page message falls back only when msg is null, so a blank
                                // msg gives a blank message here, while the toast below uses the
                                // fixed text.
                                pageState.value =
                                    StatePageData(true).state(PageState.SEVER_ERROR)
                                        .msg(msg ?: "服务异常")
                                        .img(R.mipmap.ic_mine_empty)
                                        .msgColor(Color.parseColor("#BABABA"))
                                        .isTransparent(true)
                                dataList.value = null
                            }
                            if (msg != null) {
                                if (msg.isNotBlank()) {
                                    CustomToast.showToast(msg)
                                } else {
                                    CustomToast.showToast("服务异常")
                                }
                            } else {
                                CustomToast.showToast("服务异常")
                            }
                        }
                    } else {//成功
                        if (hiddenLoading) hiddenLoadingBySuc()

                        val data = it.data
                        dataList.value = data?.plan_list

                        // Elvis binds tighter than <=, so a null plan_list counts as size 0 and
                        // shows the no-data page, the same as an empty list.
                        if (dataList.value?.size ?: 0 <= 0) {
                            pageState.value =
                                StatePageData(true).state(PageState.NO_DATA)
                                    .msg("你还没有计划，快去试试吧！")
                                    .img(R.mipmap.ic_mine_empty)
                                    .msgColor(Color.parseColor("#BABABA"))
                        }
                    }
                }
            }.onFailure {
                // runCatching sends every exception thrown by the call here, and each one is
                // treated as a network failure.
                it.printStackTrace()
                if (hiddenLoading) hiddenLoadingByNetErr()
                if (dataList.value == null) {
                    pageState.value =
                        StatePageData(true).state(PageState.NET_ERROR)
                            .msg("网络连接失败")
                            .img(R.mipmap.ic_mine_empty)
                            .msgColor(Color.parseColor("#BABABA"))
                            .isTransparent(true)
                    dataList.value = null
                }
                CustomToast.showToast("网络连接失败")
            }
        }
    }
}
