/*
 * Loads one day's plan detail from the server into detailBean and answers questions about it.
 * getPlanDetailList fetches by daily_id on viewModelScope and updates the loading state. It then
 * either stores the data, shows a toast, or posts TokenLoseEvent when the token is lost.
 * getPlanTip and getCourseByIndex read detailBean.value, so both give null until a successful load
 * has set it, and getCourseByIndex also writes realIndex into the stored entries.
 * getPlanActionList works only on the list it is given.
 */
package com.meldelor.plan.detail.plan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.exercise.ExerciseTip
import com.meldelor.commonlibrary.bean.plan.PlanCourseList
import com.meldelor.commonlibrary.bean.plan.PlanDetailBean
import com.meldelor.plan.api.PlanRetrofit

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * 计划明细处理
 */
class PlanDetailViewModel : BaseViewModel(){
    /**
     * Set only when the response carries the success code; the resume helpers read its current
     * value.
     */
    var detailBean = MutableLiveData<PlanDetailBean>()

    /**
     * 从当前计划列表获取动作列表
     */
    fun getPlanActionList(list: ArrayList<PlanCourseList>): ArrayList<PlanCourseList> {
        // The new list keeps the view_type 0 entries in their original order; the input list is
        // left unchanged, and an empty input gives an empty list.
        val temList = arrayListOf<PlanCourseList>()
        list.forEach {
            if (it.daily_course.view_type==0) {
                temList.add(it)
            }
        }
        return temList
    }

    /**
     * 获取当前计划的可以续播的位置
     */
    fun getPlanTip(): ExerciseTip? {
        // Example: statuses [1,1,0,0] give doCount 2 and ftIndex 1, so the search starts at index
        // 2 and the prompt names action 3; with none finished it starts at index 0.
        val oldData = detailBean.value
        var doCount = 0
        var checkLastIsOver = false
        var ftIndex = -1
        // A missing bean or an empty daily_course_list skips the scan and ends in null.
        if (oldData!=null&& oldData.daily_course_list.size>0){
            for (i in 0 until  oldData.daily_course_list.size) {
                // ftIndex ends as the last index with status 1, and doCount counts every such
                // entry, whether or not they are adjacent.
                if (oldData.daily_course_list[i].daily_user_course.status == 1){
                    doCount++
                    if (i == oldData.daily_course_list.size-1) {
                        checkLastIsOver = true
                        ftIndex = i
                    }else{
                        ftIndex = i
                    }
                }
            }
            // When the final entry is finished, null is returned whatever the statuses of the
            // earlier entries.
            if (checkLastIsOver) {
                return null
            }else {
                // ftIndex + 1 is never below 0; getCourseByIndex steps past view_type 1 entries
                // and sets realIndex, which the tip carries as the resume position.
                val nextCourse = getCourseByIndex(ftIndex +1)
                if (nextCourse!=null){
                    return ExerciseTip(doCount,
                        nextCourse.daily_course.realIndex,
                        "上次练到第${doCount+1}个动作 ${nextCourse.daily_course.title}，是否继续锻炼？")
                }
            }
        }
        return null
    }

    /**
     * Entries with view_type 1 are skipped by recursing forward, and the found index is written
     * into that entry's realIndex, which changes the stored bean. Past the list end it gives null.
     */
    fun getCourseByIndex(index: Int):PlanCourseList? {
        val oldData = detailBean.value
        // Only the upper bound is checked; the caller here passes ftIndex + 1, which is never
        // negative.
        if (oldData!=null && index < oldData.daily_course_list.size){
            if (oldData.daily_course_list[index].daily_course.view_type==1) {
                return getCourseByIndex(index+1)
            }else {
                oldData.daily_course_list[index].daily_course.realIndex = index
                return oldData.daily_course_list[index]
            }

        }
        return null
    }


    /**
     * 获取计划列表详情
     */
    fun getPlanDetailList(daily_id:String) {
        viewModelScope.launch {
            // loading state is always updated for this request
            val hiddenLoading = true
            val resultData = runCatching {
                // service is nullable, so a null service yields a null result, which the else
                // branch below treats as a server error.
                PlanRetrofit.service?.plantDayDetail(mutableMapOf("daily_id" to daily_id))
            }
            resultData.onSuccess {
                if (it != null) {
                    if(it.code == BaseViewModel.NET_SUCCESS_CODE) {
                        if (hiddenLoading) {
                            hiddenLoadingBySuc()
                        }
                        detailBean.value = it.data
                    }else if (it.code ==BaseViewModel.TOKEN_LOSE) {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }else {
                        if (hiddenLoading) {
                            hiddenLoadingByServerErr()
                        }
                        val msg = it.msg
                        if (!msg.isNullOrBlank()) {
                            CustomToast.showToast(msg)
                        }else{
                            CustomToast.showToast("服务异常")
                        }
                    }
                }else {
                    if (hiddenLoading) {
                        hiddenLoadingByServerErr()
                    }
                    CustomToast.showToast("服务异常")
                }
            }
            // Exceptions thrown by the request end here through runCatching: the trace is printed,
            // loading is hidden as a network error and a toast is shown.
            resultData.onFailure {
                it.printStackTrace()
                if (hiddenLoading) {
                    hiddenLoadingByNetErr()
                }
                CustomToast.showToast("网络连接失败")
            }
        }
    }

}
