/*
 * Fetches the user's info with an empty parameter map and turns the outcome into a loading state
 * and the next guide step. An exception, a null response or an unknown code ends loading as an
 * error, but only when hiddenLoading is set. Code 200 flags the guide view model as refreshed,
 * saves any VIP status and calls success. Code 1800 always ends loading and posts a token-lost
 * event.
 */
package com.meldelor.guide

import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.mine.api.MineRetrofit
import com.meldelor.mine.index.adapter.bean.HomeMineIndexBean
import org.greenrobot.eventbus.EventBus

internal suspend fun launchUserInfoRequest(
    hiddenLoading: Boolean,
    viewModel: BaseViewModel,
    gViewModel: GuideViewModel,
    success: () -> Unit
) {
    kotlin.runCatching {
        // A null service gives null here, so the flow goes to the null-response branch.
        MineRetrofit.service?.userInfo(LinkedHashMap<String, String>())
    }.onFailure {
        it.printStackTrace()
        if(hiddenLoading){
            viewModel.hiddenLoadingByNetErr()
        }
    }.onSuccess { response ->
        if(response != null){
            if(response.code == 200){
                if(hiddenLoading){
                    viewModel.hiddenLoadingBySuc()
                }
                gViewModel.isRefreshUserInfo = true
                (response.data as HomeMineIndexBean?)?.let {
                    it.vip_status?.let { vip ->
                        KUserManager.getInstance().saveVipInfo(vip)
                    }
                }
                // success runs only on code 200, after the VIP info is saved.
                success()
            }else if(response.code == 1800){
                // token is no longer valid
                viewModel.hiddenLoadingByServerErr()
                EventBus.getDefault().post(TokenLoseEvent())
            }else{
                if(hiddenLoading){
                    viewModel.hiddenLoadingByServerErr()
                }
                response.code
                response.msg
            }
        }else{
            if(hiddenLoading){
                viewModel.hiddenLoadingByServerErr()
            }
        }
    }
}
