/*
 * Loads the user's course list over the network and publishes it through dataList, while driving
 * the base class's loading and page-state signals. requestData shows loading, calls the service
 * inside a coroutine and branches on the outcome. Success fills the list, a token-loss code posts
 * a TokenLoseEvent on the default EventBus, and other failures show a toast. A full-page error
 * state is set only when no list has been stored yet, so a screen that already shows courses keeps
 * them after a later failure.
 */
package com.meldelor.mine.course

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
import com.meldelor.mine.index.adapter.bean.MyCourseInfo
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class MyCourseViewModel : BaseViewModel() {

    val dataList = MutableLiveData<List<MyCourseInfo>>()
    fun requestData() {
        isPageLoading.value = true
        viewModelScope.launch {
            // runCatching sends any exception thrown by the call to the failure branch; a null
            // service yields a null response, which is handled by the null branch below.
            runCatching {
                MineRetrofit.service?.myTrainAlbum(mutableMapOf())
            }.onFailure {
                it.printStackTrace()
                hiddenLoadingByNetErr()
                // Only a screen with no list yet gets the full error page; otherwise the old list
                // stays and just the toast appears.
                if(dataList.value == null){
                    pageState.value = StatePageData(true).run {
                        state(PageState.NET_ERROR)
                        msg("网络连接失败")
                        img(R.mipmap.ic_mine_empty)
                        msgColor(Color.parseColor("#BABABA"))
                        isTransparent(true)
                    }
                    dataList.value = null
                }
                CustomToast.showToast("网络连接失败")
            }.onSuccess { response ->
                response?.let {
                    if (it.code == BaseViewModel.NET_SUCCESS_CODE) {
                        hiddenLoadingBySuc()
                        dataList.value = it.data?.course_set_list
                        // A null or empty list both count as zero items; for example, a null
                        // course_set_list gives size 0 and the no-data page.
                        if ((dataList.value?.size ?: 0) <= 0) {
                            pageState.value = StatePageData(true).run {
                                state(PageState.NO_DATA)
                                msg("你还没练过，快去试试吧！")
                                img(R.mipmap.ic_mine_empty)
                                msgColor(Color.parseColor("#BABABA"))
                            }
                        }
                    } else if (it.code == BaseViewModel.TOKEN_LOSE) { //token失效
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    } else {
                        hiddenLoadingByServerErr()
                        val msg = it.msg
                        if (dataList.value == null){
                            pageState.value = StatePageData(true).run {
                                state(PageState.SEVER_ERROR)
                                msg(msg ?: "服务异常")
                                img(R.mipmap.ic_mine_empty)
                                msgColor(Color.parseColor("#BABABA"))
                                isTransparent(true)
                            }
                            dataList.value = null
                        }
                        // A blank server message, such as one made only of spaces, falls back to
                        // the generic service-error toast.
                        if (msg?.isNotBlank() == true){
                            CustomToast.showToast(msg)
                        }else{
                            CustomToast.showToast("服务异常")
                        }
                    }
                } ?: kotlin.run {
                    hiddenLoadingByServerErr()
                    if (dataList.value == null){
                        pageState.value = StatePageData(true).run {
                            state(PageState.SEVER_ERROR)
                            msg("")
                            img(R.mipmap.ic_mine_empty)
                            msgColor(Color.parseColor("#BABABA"))
                            isTransparent(true)
                        }
                        dataList.value = null
                    }
                    CustomToast.showToast("服务异常")
                }
            }
        }
    }
}
