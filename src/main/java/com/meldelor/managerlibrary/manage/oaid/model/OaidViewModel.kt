/*
 * Fetches certificate metadata from the backend in the view-model coroutine scope. It then gives
 * the returned URL and version to OaidDownUtil, which saves under the cache's oaid folder. On a
 * success code, loading is hidden and the download starts. On token loss, an event is posted to
 * EventBus and the listener is not told. Other codes pass on the server message, and thrown
 * exceptions report a network failure.
 */
package com.meldelor.managerlibrary.manage.oaid.model

import androidx.lifecycle.viewModelScope
import com.meldelor.baselibrary.application.BaseApp
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.meldelor.managerlibrary.manage.oaid.manager.IOaidCertListener
import com.meldelor.managerlibrary.manage.oaid.manager.OaidDownUtil
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class OaidViewModel : BaseViewModel() {


    internal fun downOaidCert(server_path: String, version: Int, listener: IOaidCertListener) {
        val util = OaidDownUtil()
        // If the cache directory cannot be resolved, nothing downloads and the listener is never
        // called.
        BaseApp.instance?.cacheDir?.absolutePath?.let { absolutePath ->
            util.startDownload(
                absolutePath + "/oaid/",
                server_path,
                version,
                listener
            )
        }
    }

    fun getOaidCert(listener: IOaidCertListener) {
        // whether the loading state is hidden once the request finishes
        val hiddenLoading = true
        // hiddenLoading is fixed at true, so every hide call below runs.
        viewModelScope.launch {
            runCatching {
                CommonRetrofit.service?.getOaidCert(mutableMapOf())
            }.onSuccess {
                // A null result comes from a missing service or a null reply. It is reported with
                // an empty message.
                if (it == null) {
                    if (hiddenLoading)
                        hiddenLoadingByServerErr()
                    listener.getOaidCertFail("")
                    return@launch
                }
                if (it.code == BaseViewModel.NET_SUCCESS_CODE) {
                    if (hiddenLoading)
                        hiddenLoadingBySuc()
                    // A success code with null data ends without any callback.
                    it.data?.let { data ->
                        downOaidCert(data.oaid_cert_url, data.version, listener)
                    }
                } else if (it.code == BaseViewModel.TOKEN_LOSE) {
                    hiddenLoadingByServerErr()
                    EventBus.getDefault().post(TokenLoseEvent())
                } else {
                    if (hiddenLoading)
                        hiddenLoadingByServerErr()
                    // A null msg also ends without a callback.
                    it.msg?.let { msg ->
                        listener.getOaidCertFail(msg)
                    }
                }
            }.onFailure {
                it.printStackTrace()
                if (hiddenLoading)
                    hiddenLoadingByNetErr()
                listener.getOaidCertFail("网络连接失败")
            }
        }

    }
}
