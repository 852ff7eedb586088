/*
 * Loads the app-open configuration and checks for version updates through CommonRetrofit.service,
 * each request in its own coroutine on viewModelScope. requestConfig stores the result in
 * appOpenBean, which setReview and isReview read and write. Both requests handle responses the
 * same way: code 200 is success, 1800 posts TokenLoseEvent and calls neither callback, any other
 * code or a null response is a server error, and a thrown exception is a network error.
 */
package com.meldelor.managerlibrary.manage.app

import androidx.lifecycle.viewModelScope
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.config.AppOpenBean
import com.meldelor.commonlibrary.bean.version.VersionDataBean
import com.meldelor.managerlibrary.api.CommonRetrofit
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 *@文件名 AppEnterManager
 *@描述 APP进入管理器
 */
class AppEnterManager: BaseViewModel() {

    /**
     * Null until requestConfig gets a 200 response; a 200 whose data is null sets it back to null.
     */
    var appOpenBean: AppOpenBean? = null


    /**
     * The SYNCHRONIZED lazy delegate creates a single instance on first access, even when several
     * threads reach it at once.
     */
    companion object {
        @JvmStatic
        val instance: AppEnterManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppEnterManager()
        }
    }

    /**
     * 设置是否为审核状态
     */
    fun setReview(isReview: Boolean) {
        // Does nothing while appOpenBean is null, so a flag set before the config loads is lost.
        appOpenBean?.let { it.app_review = isReview }
    }

    /**
     * 判断是否为审核环境
     */
    fun isReview(): Boolean {
        // Returns false when no config has been loaded.
        return appOpenBean?.let { it.app_review } ?: false
    }

    fun requestConfig(success: () -> Unit, error: () -> Unit) {
        viewModelScope.launch {

            runCatching {
                // A null service gives a null result, which the null branch below reports as a
                // server error rather than a network failure.
                CommonRetrofit.service?.openApp(mutableMapOf())
            }.onSuccess {
                it?.let {
                    when (it.code) {
                        200 -> {
                            hiddenLoadingBySuc()
                            // Replaces any earlier config, including a review flag set through
                            // setReview.
                            appOpenBean = it.data
                            success.invoke()
                            return@launch
                        }

                        // 登录失效
                        1800 -> {
                            hiddenLoadingByServerErr()
                            // Neither success nor error runs here, so callers waiting on a
                            // callback get no reply.
                            EventBus.getDefault().post(TokenLoseEvent())
                            return@launch
                        }

                        else -> {
                            hiddenLoadingByServerErr()
                            error()
                            // A null message and a blank message both fall back to the generic
                            // service-error text.
                            it.msg?.let { msg ->
                                if (msg.isNotBlank()){
                                    CustomToast.showToast(msg)
                                } else {
                                    CustomToast.showToast("服务异常")
                                }
                            }?: kotlin.run {
                                CustomToast.showToast("服务异常")
                            }
                            return@launch
                        }
                    }
                } ?: run {
                    hiddenLoadingByServerErr()
                    error()
                    CustomToast.showToast("服务异常")
                    return@launch
                }

            }.onFailure {
                // Any exception thrown by the call lands here and is reported as a network
                // failure.
                it.printStackTrace()
                hiddenLoadingByNetErr()
                error()
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    /**
     * 检查新版本更新
     * @param showToast 是否显示服务错误提示*/
    fun requestVersion(showToast: Boolean,success: (version: VersionDataBean) -> Unit, error: () -> Unit) {
        viewModelScope.launch {
            runCatching {
                // Sends app_type "0" as the only parameter.
                val map = mutableMapOf("app_type" to "0")
                CommonRetrofit.service?.updateCheck(map)
            }.onSuccess {
                it?.let {
                    when (it.code) {
                        200 -> {
                            hiddenLoadingBySuc()
                            // A 200 still ends in error unless both data and update_version are
                            // present; for example, data with a null update_version calls error.
                            it.data?.let { data ->
                                data.update_version?.let { version ->
                                    success(version)
                                } ?: run {
                                    error()
                                }
                            } ?: run {
                                error()
                            }
                            return@launch
                        }

                        // 登录失效
                        1800 -> {
                            hiddenLoadingByServerErr()
                            EventBus.getDefault().post(TokenLoseEvent())
                            return@launch
                        }

                        else -> {
                            hiddenLoadingByServerErr()
                            error()
                            // showToast only silences the server-error messages; the
                            // network-failure toast below is shown either way.
                            if (showToast){
                                it.msg?.let { msg ->
                                    if (msg.isNotBlank()){
                                        CustomToast.showToast(msg)
                                    } else {
                                        CustomToast.showToast("服务异常")
                                    }
                                }?: kotlin.run {
                                    CustomToast.showToast("服务异常")
                                }
                            }
                            return@launch
                        }
                    }
                } ?: run {
                    hiddenLoadingByServerErr()
                    error()
                    if (showToast){
                        CustomToast.showToast("服务异常")
                    }
                    return@launch
                }

            }.onFailure {
                it.printStackTrace()
                hiddenLoadingByNetErr()
                error()
                CustomToast.showToast("网络连接失败")
            }
        }
    }

}
