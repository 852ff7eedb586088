/*
 * Loads the full exercise classification from the plan service and flattens it into one list of
 * course sets for the screen. getClassifyList starts a request in viewModelScope, and on a success
 * code passes the data to progressData, which publishes the flat list through exerciseList. Every
 * outcome sets isRefreshStatus to false and hides the loading indicator. Error page states are set
 * only while exerciseList has no value, so a list already on screen stays visible.
 */
package com.meldelor.plan.classify.all

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.StatePageData
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.widget.state.PageState
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.exercise.ExerciseAllClassifyBean
import com.meldelor.commonlibrary.bean.exercise.ExerciseCourseSet
import com.meldelor.plan.api.PlanRetrofit

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class ExerciseAllClassifyViewModel : BaseViewModel(){
    var exerciseList = MutableLiveData<ArrayList<ExerciseCourseSet>?>()
    /** 是否刷新 */
    var isRefreshStatus = MutableLiveData<Boolean>()


    /**
     * Position in the flat list where the requested album starts; it keeps its previous value when
     * albumId is null or matches no album.
     */
    var scrollIndex = 0
    /**
     * Walks the albums in order and appends each album's entries, so the list order follows the
     * server order; a null data leaves exerciseList unchanged. Example: albums with 2 and 3
     * entries give 5 items, and if the second album matches albumId, scrollIndex becomes 2.
     */
    internal fun progressData(data: ExerciseAllClassifyBean?,albumId:String?){
        if(data !=null){
            val list = arrayListOf<ExerciseCourseSet>()
            for(item in data.course_set.indices){
                for(j in data.course_set[item].course_set_list.indices){
                    if(j==0){
                        // 每个专辑的第一项带上专辑信息
                        data.course_set[item].course_set_list[j].album = data.course_set[item].album
                        // Compared before the add, so list.size is the index this first entry is
                        // about to take.
                        if(albumId != null && data.course_set[item].album.id == albumId){
                            scrollIndex = list.size
                        }
                    }
                    list.add(data.course_set[item].course_set_list[j])
                }

            }
            exerciseList.value = list
        }
    }

    fun getClassifyList(albumId:String?){
        viewModelScope.launch {
            val result = runCatching {
                // A null service makes the result a success with a null model, which takes the
                // server-error branch below.
                PlanRetrofit.service?.getAllClassifyList(mutableMapOf<String?, String?>())
            }
            if (result.isSuccess) {
                val model = result.getOrNull()
                when {
                    model == null -> {
                        hiddenLoadingByServerErr()
                        isRefreshStatus.value = false
                        if (exerciseList.value == null) {
                            pageState.value = StatePageData(isShow = true).state(PageState.SEVER_ERROR)
                                .msg("")
                                .isTransparent(true)
                        }
                        CustomToast.showToast("服务异常")
                    }
                    model.code == BaseViewModel.NET_SUCCESS_CODE -> {
                        hiddenLoadingBySuc()
                        isRefreshStatus.value = false
                        //获取数据
                        progressData(model.data, albumId)
                    }
                    // Session expiry is handed to EventBus listeners, with no page state or toast
                    // set here.
                    model.code == BaseViewModel.TOKEN_LOSE -> {
                        // 登录失效
                        hiddenLoadingByServerErr()
                        isRefreshStatus.value = false
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        val msg = model.msg
                        isRefreshStatus.value = false
                        if (exerciseList.value == null) {
                            pageState.value = StatePageData(isShow = true).state(PageState.SEVER_ERROR)
                                .msg(msg ?: "服务异常")
                                .isTransparent(true)
                        }
                        if (msg.isNullOrBlank()) {
                            CustomToast.showToast("服务异常")
                        } else {
                            CustomToast.showToast(msg)
                        }
                    }
                }
            }
            // Any exception thrown by the call, not only a connection failure, is reported here as
            // a network error.
            val error = result.exceptionOrNull()
            if (error != null) {
                error.printStackTrace()
                hiddenLoadingByNetErr()
                isRefreshStatus.value = false
                if (exerciseList.value == null) {
                    pageState.value = StatePageData(isShow = true).state(PageState.NET_ERROR)
                        .msg("网络连接失败")
                        .isTransparent(true)
                }
                CustomToast.showToast("网络连接失败")
            }
        }
    }
}
