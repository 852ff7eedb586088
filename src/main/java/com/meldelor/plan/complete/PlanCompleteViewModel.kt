/*
 * Backs the plan-complete screen. updateEnd posts the elapsed seconds and publishes the returned
 * end-of-exercise data in endData. updateTrainScore sends a score. share downloads a share image
 * as raw bytes and decodes it into the bitmap LiveData; the view can then hand that bitmap to
 * shareMoment, shareFriend or saveLocalImage. Every network path ends in one of the BaseViewModel
 * hide calls, and a token-lose code posts TokenLoseEvent on EventBus. The error page is only
 * raised while endData is still empty, so results already on screen are not covered.
 */
package com.meldelor.plan.complete

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.HudData
import com.meldelor.baselibrary.base.viewmodel.StatePageData
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.utils.image.saveToAlbum
import com.meldelor.baselibrary.utils.log.BaseLog
import com.meldelor.baselibrary.widget.state.PageState
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.exercise.ExerciseEndBean
import com.meldelor.managerlibrary.manage.share.ISendWxCallBack
import com.meldelor.managerlibrary.manage.share.ShareManager
import com.meldelor.plan.api.PlanRetrofit
import com.tencent.mm.opensdk.openapi.IWXAPI

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlanCompleteViewModel : BaseViewModel() {

        //获取结束信息
        var endData = MutableLiveData<ExerciseEndBean>()

        //微信分享的api
        private var mWeChatApi : IWXAPI? = null

        /**
         * Set only from share's response; BitmapFactory.decodeStream returns null when the bytes
         * are not a decodable image, so observers can receive a null value.
         */
        var bitmap = MutableLiveData<Bitmap>()

        /**
         * Shows the commit HUD before sending, and sends the count id as the request's only field.
         */
        fun share(train_user_count_id:String){
                isCommitLoading.value = HudData(true)
                val shareCall = PlanRetrofit.service?.share(
                    mutableMapOf(
                        "train_user_count_id" to train_user_count_id
                    )
                )
                // Retrofit on Android delivers enqueue callbacks on the main thread, which is why
                // the LiveData value is assigned directly below.
                shareCall?.enqueue(object : Callback<ResponseBody>{
                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                                val body = response.body()
                                // runBlocking returns only after the hide call finishes, so the
                                // HUD is dismissed before the toast or the bitmap assignment.
                                runBlocking {
                                        if (body != null) hiddenLoadingBySuc() else hiddenLoadingByServerErr()
                                }
                                // Retrofit gives a null body for non-2xx responses, so such a
                                // reply ends in the server-error hide, this toast and no bitmap.
                                if (body == null) CustomToast.showToast("服务异常")
                                body?.let {
                                        // The whole response stream is decoded into one bitmap and
                                        // posted for the view to display or share.
                                        bitmap.value = BitmapFactory.decodeStream(body.byteStream())
                                }
                        }

                        // Reached when no HTTP response arrives at all, for example a connection
                        // or timeout error; no bitmap is posted.
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                runBlocking {
                                        hiddenLoadingByServerErr()
                                }
                                CustomToast.showToast("网络连接失败")
                        }

                })
        }

        /**
         * 分享到微信朋友圈
         */
        fun shareMoment(bitmap:Bitmap){
                ShareManager.instance
                    .shareWxToMoment(bitmap,object : ISendWxCallBack{

                            // A successful send shows nothing to the user.
                            override fun onSendSucess() {

                            }

                            // The error text from ShareManager is shown as it is.
                            override fun onError(msg: String) {
                                    CustomToast.showToast(msg)
                            }

                    })
        }

        /**
         * 分享到微信朋友
         */
        fun shareFriend(bitmap:Bitmap){
                ShareManager.instance
                    .shareWxToFriend(bitmap,object : ISendWxCallBack{

                            // As with the moment share, success is silent.
                            override fun onSendSucess() {

                            }

                            // The error text from ShareManager is shown as it is.
                            override fun onError(msg: String) {
                                    CustomToast.showToast(msg)
                            }

                    })
        }

        /**
         * Writes the bitmap to the device album through the saveToAlbum extension and reports the
         * outcome as a toast.
         */
        fun saveLocalImage(context: Context, bitmap: Bitmap) {
                // Always saved under the same file name. The returned uri is null when saving
                // failed; the log then shows a null path and the user is told so.
                val url = bitmap.saveToAlbum(context,
                    "easyfit_share.jpg")
                BaseLog.makeLog(this.javaClass, "saveLocalImage:${url?.path}")
                CustomToast.showToast(if (url == null) "保存失败" else "保存成功")
        }

        /**
         * Runs in viewModelScope, so the request is dropped when the ViewModel is cleared.
         * runCatching sends any exception thrown by fitEnd to onFailure. A null result, from a
         * missing service or a null reply, goes to the run branch.
         */
        fun updateEnd(train_user_count_id:String,client_count_seconds:String){
                viewModelScope.launch {
                        runCatching {
                                PlanRetrofit.service?.fitEnd(
                                    mutableMapOf(
                                        "train_user_count_id" to train_user_count_id,
                                        "client_count_seconds" to client_count_seconds
                                    )
                                )
                        }.onSuccess { body ->
                                body?.let {
                                        // Session expiry: the HUD is hidden as an error, and the
                                        // event lets a subscriber elsewhere react to the lost
                                        // token.
                                        if(body.code == BaseViewModel.TOKEN_LOSE){
                                                hiddenLoadingByServerErr()
                                                EventBus.getDefault().post(TokenLoseEvent())
                                        }else if(body.code == BaseViewModel.NET_SUCCESS_CODE){
                                                hiddenLoadingBySuc()
                                                // Only a success code updates endData, which is also
                                                // what later errors check before raising an error
                                                // page.
                                                endData.value = body.data
                                        }else{
                                                hiddenLoadingByServerErr()
                                                // 只有在还没有结束信息时才切换到错误页
                                                if(endData.value == null){
                                                        // The page is built transparent and carries the
                                                        // server message, or the generic text when the
                                                        // message is null.
                                                        pageState.value = StatePageData(true)
                                                            .state(PageState.SEVER_ERROR).msg(body.msg?:"服务异常")
                                                            .isTransparent(true)
                                                }
                                                // A blank or null message falls back to the generic
                                                // service-error toast, so the user always sees some
                                                // text.
                                                body.msg?.let {
                                                        if(it.isNotBlank()){
                                                                CustomToast.showToast(it)
                                                        }else{
                                                                CustomToast.showToast("服务异常")
                                                        }
                                                }?:CustomToast.showToast("服务异常")
                                        }
                                }?:run {
                                        // A null result gets the same handling as a server error,
                                        // but the error page carries an empty message.
                                        hiddenLoadingByServerErr()
                                        if(endData.value == null){
                                                pageState.value = StatePageData(true)
                                                    .state(PageState.SEVER_ERROR).msg("")
                                                    .isTransparent(true)
                                        }
                                        CustomToast.showToast("服务异常")
                                }
                        }.onFailure {
                                // Exceptions land here, including network failures thrown by the
                                // suspend call; the HUD is hidden with the network-error variant.
                                it.printStackTrace()
                                hiddenLoadingByNetErr()
                                // As in the other branches, an already loaded result stays
                                // visible, and the error page appears only on first load.
                                if(endData.value == null){
                                        pageState.value = StatePageData(true)
                                            .state(PageState.NET_ERROR).msg("网络连接失败")
                                            .isTransparent(true)
                                }
                                CustomToast.showToast("网络连接失败")
                        }
                }
        }

        /**
         * The integer score is sent as a string field. Nothing from the reply is stored; only the
         * HUD outcome changes. Unlike updateEnd, errors raise no page state and no toast.
         */
        fun updateTrainScore(train_user_count_id:String,train_score:Int){
                viewModelScope.launch {
                        runCatching {
                                PlanRetrofit.service?.updateTrainScore(
                                    mutableMapOf(
                                        "train_user_count_id" to train_user_count_id,
                                        "train_score" to train_score.toString()
                                    )
                                )
                        }.onSuccess { body ->
                                if(body == null){
                                        hiddenLoadingByServerErr()
                                }else if(body.code == BaseViewModel.TOKEN_LOSE){
                                        hiddenLoadingByServerErr()
                                        // The same session-expiry signal as in updateEnd.
                                        EventBus.getDefault().post(TokenLoseEvent())
                                }else if(body.code == BaseViewModel.NET_SUCCESS_CODE){
                                        hiddenLoadingBySuc()
                                }else{
                                        hiddenLoadingByServerErr()
                                }
                        }.onFailure {
                                // Network and other exceptions only hide the HUD with the
                                // network-error variant after the stack trace is printed.
                                it.printStackTrace()
                                hiddenLoadingByNetErr()
                        }
                }
        }

}
