/*
 * Uploads the device identifiers to the login endpoint and turns the reply into exactly one
 * outcome. A null reply or a non-success code counts as a server error, except for the token-lose
 * code, which posts a TokenLoseEvent. A success code with data stores the login data and reports
 * success. A thrown request error counts as a network error. The loading indicator is hidden only
 * when hiddenLoading is set, except on token loss.
 */
package com.meldelor.guide

import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.login.api.LoginRetrofit
import com.meldelor.managerlibrary.manage.device.DeviceManager
import com.meldelor.managerlibrary.manage.user.KUserManager
import kotlinx.coroutines.CancellationException
import org.greenrobot.eventbus.EventBus

internal class UploadDeviceCoroutine(
    private val hiddenLoading: Boolean,
    private val baseViewModel: BaseViewModel,
    private val guideViewModel: GuideViewModel,
    private val onSuccess: () -> Unit,
    private val onError: () -> Unit,
    private val onServerError: () -> Unit,
    private val onNetError: () -> Unit
) {

    suspend operator fun invoke() {
        runCatching {
            // If service is null, the safe call yields a null model, and that takes the
            // server-error branch rather than the network branch.
            LoginRetrofit.service?.loginUploadDevice(
                mutableMapOf<String, String>(
                    "device_id" to DeviceManager.getInstance().deviceID,
                    "imei" to DeviceManager.getInstance().imei,
                    "android_id" to DeviceManager.getInstance().androidId.orEmpty(),
                    "mac" to DeviceManager.getInstance().macAddress,
                    "oa_id" to DeviceManager.getInstance().oaid,
                    "umid" to DeviceManager.getInstance().umid
                )
            )
        }.onSuccess { model ->
            if (model == null) {
                if (hiddenLoading) {
                    baseViewModel.hiddenLoadingByServerErr()
                }
                onServerError()
                CustomToast.showToast("服务异常")
            } else if (model.code != BaseViewModel.NET_SUCCESS_CODE) {
                // 1800 means the login token is no longer valid
                if (model.code == BaseViewModel.TOKEN_LOSE) {
                    // Unlike the other branches, this hides loading whatever hiddenLoading is, and
                    // it invokes none of the callbacks.
                    baseViewModel.hiddenLoadingByServerErr()
                    EventBus.getDefault().post(TokenLoseEvent())
                } else {
                    if (hiddenLoading) {
                        baseViewModel.hiddenLoadingByServerErr()
                    }
                    onServerError()
                    val msg = model.msg
                    // A null or blank message falls back to the generic toast, so a toast is shown
                    // in every case.
                    if (null != msg) {
                        if (msg.isNotBlank()) {
                            CustomToast.showToast(msg)
                        } else {
                            CustomToast.showToast("服务异常")
                        }
                    } else {
                        CustomToast.showToast("服务异常")
                    }
                }
            } else {
                // Loading is hidden as a success before data is checked, so a success code with
                // null data still ends in onError after a success-style hide.
                if (hiddenLoading) {
                    baseViewModel.hiddenLoadingBySuc()
                }
                val data = model.data
                if (null != data) {
                    // The login data is stored before isLoginSuc is set and onSuccess runs.
                    KUserManager.getInstance().dealWithLoginData(data)
                    guideViewModel.isLoginSuc.value = true
                    onSuccess()
                } else {
                    onError()
                    CustomToast.showToast("登录失败,数据有误")
                }
            }
        }.onFailure {
            // Only exceptions from the request land here; anything thrown inside the onSuccess
            // block propagates to the caller, and so does a cancellation.
            if (it is CancellationException) throw it
            it.printStackTrace()
            if (hiddenLoading) {
                baseViewModel.hiddenLoadingByNetErr()
            }
            onNetError()
            CustomToast.showToast("网络连接失败")
        }
    }
}
