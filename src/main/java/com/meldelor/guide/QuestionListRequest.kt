/*
 * Fetches the questionnaire with an empty parameter map and reports the outcome through callbacks.
 * An exception calls netErrorAfterException, while a null response or a failed code calls
 * netError. A token-lost code only posts TokenLoseEvent and calls neither callback. On success the
 * data is passed to initQuestionData.
 */
package com.meldelor.guide

import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.container.ContainerModel
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.question.QuestionBean
import com.meldelor.managerlibrary.api.CommonRetrofit
import kotlinx.coroutines.CancellationException
import org.greenrobot.eventbus.EventBus

/**
 * Loads the questionnaire. A thrown exception other than a cancellation calls netErrorAfterException,
 * while a null response or a non-200 code other than 1800 calls netError.
 */
suspend fun GuideViewModel.questionListRequest(
    hiddenLoading: Boolean,
    model: BaseViewModel,
    success:()->Unit,
    netError:()->Unit,
    netErrorAfterException:()->Unit
)
{
    val response: ContainerModel<QuestionBean?>?
    try
    {
        //网络异常
        response = CommonRetrofit.service?.getQuestionList(mutableMapOf())
    } catch (e: Throwable)
    {
        // Cancellation is rethrown so that the coroutine stops normally, rather than being
        // reported as a network failure with a toast.
        if (e is CancellationException) throw e
        e.printStackTrace()
        if (hiddenLoading) model.hiddenLoadingByNetErr()
        //网络错误
        netErrorAfterException()
        CustomToast.showToast("网络连接失败")
        return
    }
    if (response == null)
    {
        //服务异常
        if (hiddenLoading) model.hiddenLoadingByServerErr()
        // If service is null the response is null as well, so a missing service also ends up here.
        netError()
        CustomToast.showToast("服务异常")
        return
    } else
    {
        if (response.code != BaseViewModel.NET_SUCCESS_CODE)
        {
            if (response.code == BaseViewModel.TOKEN_LOSE)
            {
                // Loading is hidden here even when hiddenLoading is false.
                model.hiddenLoadingByServerErr()
                EventBus.getDefault().post(TokenLoseEvent())
                return
            }

            if (hiddenLoading) model.hiddenLoadingByServerErr()
            netError()
            // A non-blank message is shown as is, while a null or blank message falls back to
            // 服务异常.
            response.msg?.let {
                if (it.isBlank())
                {
                    CustomToast.showToast("服务异常")
                } else
                {
                    CustomToast.showToast(it)
                }
            } ?: CustomToast.showToast("服务异常")
            return
        } else
        {
            if (hiddenLoading) model.hiddenLoadingBySuc()
            // success() runs before initQuestionData, so callers react before the question data is
            // set up. data may be null and is passed on unchecked.
            success()
            initQuestionData(response.data)
        }

    }
}
