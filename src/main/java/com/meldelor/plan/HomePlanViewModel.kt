/*
 * Turns plan steps into one flat list of days and loads the user's plan overview for observers.
 * progressPlanData walks every step's daily_list in order, tags each step's first day with the
 * step title, then marks a single day as the start day from the button statuses. getUserPlan runs
 * a request in viewModelScope. Each failure branch hides the loading state, shows a toast and,
 * except on token loss, stops the refresh indicator. A state page appears only when no plan has
 * been shown yet. On success the result is posted to plantBean.
 */
package com.meldelor.plan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.StatePageData
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.widget.state.PageState
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.plan.PlanStepDaily
import com.meldelor.commonlibrary.bean.plan.PlanStepList
import com.meldelor.commonlibrary.bean.plan.UserPlanBean
import com.meldelor.plan.api.PlanRetrofit

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class HomePlanViewModel  : BaseViewModel() {
    /**
     * 计划数据
     * */
    fun progressPlanData(data: ArrayList<PlanStepList>): ArrayList<PlanStepDaily> {
        val dailyList = ArrayList<PlanStepDaily>()
        for (i in 0 until data.size) {
            val stepDailyList = data[i].daily_list
            for (j in 0 until stepDailyList.size) {
                val planStepDaily = data[i].daily_list[j]
                // Only the first day of each step gets the step title, so a list can show a header
                // once per step.
                if (j == 0) {
                    planStepDaily.stepTitle = data[i].step
                }
                dailyList.add(planStepDaily)
            }
        }
        var checkDay = 0

        // The last matching entry decides: status 1 points at the following day, status 2 at that
        // same day, and other values change nothing. For statuses [1,1,0] the result is 2; for
        // [1,2,0] it is 1.
        for (k in dailyList.indices) {
            val planStepDaily = dailyList[k]
            if (planStepDaily.start_btn_status == 1) {
                checkDay = k + 1
            } else if (planStepDaily.start_btn_status == 2) {
                checkDay = k
            }
        }
        // When the last match has status 1 and is the final day, checkDay equals size and no day
        // is flagged. An empty list also flags nothing.
        if (checkDay < dailyList.size) {
            dailyList[checkDay].isStartDay = true
        }
        return dailyList
    }

    var plantBean = MutableLiveData<UserPlanBean>()
    var refreshStatus = MutableLiveData<Boolean>()

    //获取计划总览
    fun getUserPlan() {
        viewModelScope.launch {
            val containerModel = try {
                // A null service gives a null result, which the server-error branch below handles.
                PlanRetrofit.service?.userPlan(mutableMapOf())
            } catch (e: Throwable) {
                e.printStackTrace()
                hiddenLoadingByNetErr()
                refreshStatus.value = false
                // Existing plan data stays on screen; the state page covers only an empty screen.
                if (plantBean.value == null) {
                    //判断如果当前有数据的话 不需要显示状态页
                    pageState.value =
                        StatePageData(true).state(PageState.NET_ERROR).msg("网络连接失败")
                            .isTransparent(true)
                }
                CustomToast.showToast("网络连接失败")
                return@launch
            }
            if (containerModel == null) {
                hiddenLoadingByServerErr()
                refreshStatus.value =false
                if (plantBean.value == null) {
                    //判断如果当前有数据的话 不需要显示状态页
                    pageState.value =
                        StatePageData(true).state(PageState.SEVER_ERROR).msg("").isTransparent(true)
                }
                CustomToast.showToast("服务异常")
                return@launch
            }
            if (containerModel.code != BaseViewModel.NET_SUCCESS_CODE) {
                // Token loss posts an event for other components to handle and leaves
                // refreshStatus unchanged.
                if (containerModel.code == BaseViewModel.TOKEN_LOSE) {
                    hiddenLoadingByServerErr()
                    //token过期
                    EventBus.getDefault().post(TokenLoseEvent())
                    return@launch
                }
                hiddenLoadingByServerErr()
                val toast = containerModel.msg
                refreshStatus.value =false

                if (plantBean.value == null) {
                    // Uses the server's message when it is not null and falls back to the default
                    // text.
                    pageState.value =StatePageData(true).state(PageState.SEVER_ERROR).msg("${toast?:"服务异常"}")
                        .isTransparent(true)
                }
                val msg = containerModel.msg
                if (!msg.isNullOrBlank()) {
                    CustomToast.showToast(msg)
                } else {
                    CustomToast.showToast("服务异常")
                }
                return@launch
            }
            // Loading and refresh indicators are cleared before the data is published, so
            // observers see a finished state.
            hiddenLoadingBySuc()
            isPageLoading.value = false
            refreshStatus.value =false

            plantBean.value = containerModel.data
        }
    }

}
