/*
 * Sends one questionnaire answer and then moves the guide forward. On success it either shows the
 * next question or, after the last question, tells the listener that posting is finished. Every
 * failure path except token loss clears isCommitRequestLoading and shows a toast.
 */
package com.meldelor.guide

import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.container.ContainerModel
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.managerlibrary.api.CommonRetrofit
import org.greenrobot.eventbus.EventBus

/**
 * 回答问卷问题
 */
suspend fun GuideViewModel.answerQuestionRequest(
    hiddenLoading: Boolean,
    model: BaseViewModel,
    questionId: Int,
    answerIds: String,
    answer: String,
    questionIndex:Int
)
{
    val response: ContainerModel<Any?>?
    try
    {
        //网络异常
        val paramsMap = mutableMapOf<String, String>()
        // question_id is always sent. Blank answerIds or a blank answer are left out, so the
        // request carries only the fields that were filled in.
        paramsMap["question_id"] = questionId.toString()
        if(!answerIds.isBlank())paramsMap["answer_ids"] = answerIds
        if(!answer.isBlank())paramsMap["answer"] = answer
        // If service is null the call is skipped, response stays null, and the 服务异常 branch below
        // handles it.
        response = CommonRetrofit.service?.answerQuestion(paramsMap)
    } catch (e: Throwable)
    {
        e.printStackTrace()
        // hiddenLoading decides whether this request owns the loading indicator and must hide it.
        if (hiddenLoading) model.hiddenLoadingByNetErr()
        //网络错误
        isCommitRequestLoading = false
        CustomToast.showToast("网络连接失败")
        return
    }
    if (response == null)
    {
        //服务异常
        if (hiddenLoading) model.hiddenLoadingByServerErr()
        isCommitRequestLoading = false
        CustomToast.showToast("服务异常")
        return
    } else
    {
        if (response.code != BaseViewModel.NET_SUCCESS_CODE)
        {
            if (response.code == BaseViewModel.TOKEN_LOSE)
            {
                // On token loss the loading is hidden even when hiddenLoading is false. The branch
                // then returns without a toast and without clearing isCommitRequestLoading.
                model.hiddenLoadingByServerErr()
                EventBus.getDefault().post(TokenLoseEvent())
                return
            }
            if (hiddenLoading) model.hiddenLoadingByServerErr()
            isCommitRequestLoading = false
            // A non-blank server message is shown as is. A null or blank message falls back to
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
            isCommitRequestLoading = false
            questionBean?.let {
                // With 3 questions, index 2 finishes the questionnaire, while index 0 shows
                // questions[1] as index 1.
                if(questionIndex==it.questions.size-1){
                    //问卷回答全部完成
                    listener?.finishPostData()
                }else{
                    val data= it.questions[questionIndex+1]
                    showQuestView(data,questionIndex+1)
                }
            }


        }

    }
}
