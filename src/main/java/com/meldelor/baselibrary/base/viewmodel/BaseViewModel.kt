/*
 * Provides an abstract ViewModel that runs a suspend request in viewModelScope and routes its
 * ContainerModel result by code into a success, token-loss or server-error branch, or into a
 * network-error branch when the request throws. Each branch can clear the shared loading LiveData
 * through hiddenAllLoading, and the caller's callbacks decide whether a default toast appears. As
 * a LifecycleObserver, on ON_DESTROY it cancels the active jobs in tasks and then calls the
 * overridable onDestroy hook.
 */
package com.meldelor.baselibrary.base.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldelor.baselibrary.container.ContainerModel
import com.meldelor.baselibrary.widget.toast.CustomToast

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

abstract class BaseViewModel: ViewModel() , LifecycleObserver {

    companion object{
        /**
         * Only a result whose code equals this reaches onSuccess; TOKEN_LOSE and any other code
         * take the error branches.
         */
        const val NET_SUCCESS_CODE = 200
        const val TOKEN_LOSE = 1800
        const val WEB_FAILED_STR = "网络连接失败"
        const val SERVER_FAILED_STR = "服务异常"

    }

    open var isPageLoading: MutableLiveData<Boolean> = MutableLiveData()     //页面加载
    open var isCommitLoading: MutableLiveData<HudData> = MutableLiveData() //提交数据时loading
    open var pageState: MutableLiveData<StatePageData> = MutableLiveData()//页面的网络状态标志
    open var needFinishActivity: MutableLiveData<Boolean> = MutableLiveData()


    /**
     * Jobs held here are cancelled by cancelAllJob on ON_DESTROY, and the LinkedHashSet keeps each
     * job once, in insertion order.
     */
    val tasks = LinkedHashSet<Job>()

    open fun onDestroy(){}

    /**
     * @param hiddenLoading 是否隐藏页面隐藏loading  默认隐藏
     * @param onServerError 当后台返回错误码的时候该方法会执行
     *        有参数的方法：当前的错误码，msg,返回true默认会自动执行showToast(msg),false就不执行了
     * @param onNetError 当网络发生错误时执行此方法
     *        返回 true，默认会自动执行showToast("网络连接失败")，
     */
    fun <T> launchOnRequest(
            block: suspend CoroutineScope.() -> ContainerModel<T>?,
            onSuccess: (data: ContainerModel<T>) -> Unit = {},
            onServerError: (code: Int, msg: String?) -> Boolean = { _: Int, _: String? -> true },
            onNetError: () -> Boolean = { true },
            hiddenLoading: Boolean = true
    ) = viewModelScope.launch {
        // Any exception thrown by block, not only network I/O, goes to onFailure and is reported
        // as a network error; cancellation is passed on instead.
        runCatching {
            block()
        }.onSuccess {
            it?.let { data ->
                when (data.code) {
                    BaseViewModel.NET_SUCCESS_CODE -> {
                        //请求成功
                        if (hiddenLoading) hiddenLoadingBySuc()
                        onSuccess(it)
                    }
                    // Token loss always clears loading, even when hiddenLoading is false, shows no
                    // toast and never calls onServerError.
                    BaseViewModel.TOKEN_LOSE -> {
                        //token 失效
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        //服务器错误
                        if (hiddenLoading) hiddenLoadingByServerErr()
                        // Example: code 500 with a msg of only spaces, and the default
                        // onServerError returning true, shows SERVER_FAILED_STR, because a blank
                        // msg is handled like a null one.
                        if (onServerError(data.code, data.msg)) {
                            it.msg?.let { it1 ->
                                if (it1.isNotBlank()) {
                                    CustomToast.showToast(it1)
                                } else {
                                    CustomToast.showToast(BaseViewModel.SERVER_FAILED_STR)
                                }
                            } ?: kotlin.run {
                                CustomToast.showToast(BaseViewModel.SERVER_FAILED_STR)
                            }
                        }
                    }
                }
            } ?: run {
                //服务器错误
                if (hiddenLoading) hiddenLoadingByServerErr()
                // A null result counts as a server error with code -1 and an empty msg.
                if (onServerError(-1, "")) {
                    CustomToast.showToast(BaseViewModel.SERVER_FAILED_STR)
                }
            }
        }.onFailure {
            if (it is CancellationException) throw it
            it.printStackTrace()
            //网络异常
            if (hiddenLoading) hiddenLoadingByNetErr()
            // Returning false suppresses only the toast, and loading is still cleared when
            // hiddenLoading is true.
            if (onNetError()) {
                CustomToast.showToast(BaseViewModel.WEB_FAILED_STR)
            }
        }

    }

    suspend fun hiddenLoadingBySuc() {
        hiddenAllLoading()
    }

    suspend fun hiddenLoadingByServerErr() {
        hiddenAllLoading()
    }

    suspend fun hiddenLoadingByNetErr() {
        hiddenAllLoading()
    }
    /**
     * Writes LiveData.value, which needs the main thread; launchOnRequest runs in viewModelScope,
     * whose dispatcher is the main one.
     */
    private fun hiddenAllLoading() {
        isPageLoading.value = false
        isCommitLoading.value = HudData(false)
        pageState.value = StatePageData(false)
    }


    /**
     * Runs only while this ViewModel observes a Lifecycle, and cancellation is requested before
     * the subclass onDestroy hook runs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun lifecycleOnDestroy() {
        cancelAllJob()
        onDestroy()
    }

    fun cancelAllJob(){
        for (job in tasks) {
            // Completed or already cancelled jobs are skipped, and cancelled jobs stay in the set.
            if (job.isActive) job.cancel()
        }
    }


}
