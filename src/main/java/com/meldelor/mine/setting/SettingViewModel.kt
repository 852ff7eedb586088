/*
 * Loads agreement links for the settings screen and exposes them as a list of labelled entries
 * through LiveData. requestData shows the page loader, then runs the network call in
 * viewModelScope and sorts the outcome into an exception, a null response, code 200, code 1800 or
 * any other code. Each outcome ends the loader in its own way, and the failure paths show a
 * full-page error only while no list has been loaded yet. A successful call also fills reportText
 * and copies the privacy and user agreement links into the shared AppEnterManager state.
 */
package com.meldelor.mine.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.StatePageData
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.widget.state.PageState
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.managerlibrary.manage.app.AppEnterManager
import com.meldelor.mine.api.MineRetrofit
import com.meldelor.mine.setting.bean.LinkBean
import com.meldelor.mine.setting.bean.SettingIndexBean
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class SettingViewModel: BaseViewModel() {

    /**
     * Holds the six links in a fixed order; it stays null until the first successful load, and the
     * error branches use that null to decide whether to show a full-page error.
     */
    val dataList: MutableLiveData<List<LinkBean>> = MutableLiveData<List<LinkBean>>()

    /**
     * Holds report_illegal_mail from the last successful response; it stays null before that or
     * when the field is missing.
     */
    var reportText: String? = null

    /**
     * 网络请求数据
     */
    fun requestData() {
        val loading: Boolean = true
        // The loader is set on the calling thread before the coroutine starts, so it shows
        // immediately.
        isPageLoading.value = loading
        viewModelScope.launch {
            val hiddenLoading: Boolean = loading
            kotlin.runCatching {
                val params: MutableMap<String, String> = LinkedHashMap()
                // If service is null, the safe call yields null and runCatching still succeeds, so
                // the null-result branch below runs instead of onFailure.
                MineRetrofit.service?.agreementLinks(params)
            }.onFailure {
                it.printStackTrace()
                if (hiddenLoading) {
                    hiddenLoadingByNetErr()
                }
                // Once a list has been shown, a later failure keeps the old list on screen and
                // only shows the toast.
                if (dataList.value == null) {
                    pageState.value = StatePageData(true)
                        .state(PageState.NET_ERROR)
                        .msg("网络连接失败")
                        .isTransparent(true)
                    // Setting null again still notifies observers of dataList.
                    dataList.value = null
                }
                CustomToast.showToast("网络连接失败")
            }.onSuccess { result ->
                if (result == null) {
                    if (hiddenLoading) {
                        hiddenLoadingByServerErr()
                    }
                    if (dataList.value == null) {
                        pageState.value = StatePageData(true)
                            .state(PageState.SEVER_ERROR)
                            .msg("")
                            .isTransparent(true)
                        dataList.value = null
                    }
                    CustomToast.showToast("服务异常")
                    return@onSuccess
                }

                when(result.code) {
                    200 -> {
                        if (hiddenLoading) {
                            hiddenLoadingBySuc()
                        }
                        val serverResEntity: SettingIndexBean? = result.data//返回的Model对象
                        reportText = serverResEntity?.report_illegal_mail
                        // A missing link becomes an empty string, so the list always holds six
                        // entries.
                        val linkBeanList = mutableListOf(
                            LinkBean("个人信息收集清单", serverResEntity?.personal_information_collection_list
                                ?: ""),
                            LinkBean(
                                "第三方信息共享清单",
                                serverResEntity?.third_party_information_sharing_list ?: ""
                            ),
                            LinkBean("隐私协议", serverResEntity?.privacy_agreement ?: ""),
                            LinkBean("隐私协议撤回", serverResEntity?.privacy_agreement_withdrawal ?: ""),
                            LinkBean("用户协议", serverResEntity?.user_agreement ?: ""),
                            LinkBean("运动风险须知", serverResEntity?.sports_risk_information ?: "")
                        );
                        val appOpenBean = AppEnterManager.instance.appOpenBean
                        // Only non-null links are copied, so a partial response never overwrites
                        // stored links with null.
                        if (appOpenBean != null) {
                            serverResEntity?.privacy_agreement?.let {
                                appOpenBean.privacy_agreement = it
                            }
                            serverResEntity?.user_agreement?.let {
                                appOpenBean.user_agreement = it
                            }
                        }
                        dataList.value = linkBeanList
                    }
                    1800 -> {
                        hiddenLoadingByServerErr()
                        // Code 1800 clears the loader without checking hiddenLoading and posts a
                        // TokenLoseEvent on the default EventBus.
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        if (hiddenLoading) {
                            hiddenLoadingByServerErr()
                        }
                        val msg = result.msg
                        if (dataList.value == null) {
                            pageState.value = StatePageData(true)
                                .state(PageState.SEVER_ERROR)
                                .msg(msg ?: "服务异常")
                                .isTransparent(true)
                            dataList.value = null
                        }
                        // For example, a null or blank msg shows the generic service toast, while
                        // a non-blank msg is shown as it is.
                        when (true) {
                            msg.isNullOrBlank() -> CustomToast.showToast("服务异常")
                            else -> CustomToast.showToast(msg!!)
                        }
                    }
                }

            }
        }
    }


}
