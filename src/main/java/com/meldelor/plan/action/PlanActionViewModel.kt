/*
 * View model for a training-plan action screen. It loads plan and course details and starts or
 * reports training through PlanRetrofit, and publishes the results on LiveData. Every request
 * handles its result the same way: a null reply, a failure code or a thrown exception ends with
 * hiding the loading state and showing a toast, and a token-loss code posts TokenLoseEvent on
 * EventBus. It also runs two coroutine countdowns that report each tick to an UpdateRelaxTime
 * callback, animates the video image in and out, and tracks finished courses. The countdown jobs
 * are kept in fields so that a restart or onDestroy can cancel them.
 */
package com.meldelor.plan.action

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.ContentMetadata
import com.meldelor.baselibrary.application.BaseApp
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.utils.log.BaseLog
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.exercise.ExerciseDetailBean
import com.meldelor.commonlibrary.bean.exercise.ExerciseStartBean
import com.meldelor.commonlibrary.bean.plan.PlanCourse
import com.meldelor.commonlibrary.bean.plan.PlanDetailBean
import com.meldelor.plan.api.PlanRetrofit
import com.meldelor.uikit.animation.ViewSizeChangeAnimation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class PlanActionViewModel : BaseViewModel() {

    var planDetail = MutableLiveData<PlanDetailBean>()
    var classifyDetail = MutableLiveData<ExerciseDetailBean>()
    var startData = MutableLiveData<ExerciseStartBean>()
    /**
     * Only startPlayVideoTime reads this flag; while it is true, that countdown keeps waiting
     * without counting down.
     */
    var isPause = false//是否暂停
    var actionStartTime = 0L//进入动作的时间
    var updateTask = -1
    /**
     * Duplicates are kept; getFinishCourse counts distinct ids.
     */
    var finishCourse = ArrayList< PlanCourse>()

    /**
     * Not reset by startEndTime, so the caller must set it before each relax countdown.
     */
    var RELAX_TIME = 10
    var START_TIME = 3
    /**
     * Handle for the relax countdown, cancelled by startEndTime and onDestroy.
     */
    var job: Job? = null
    /**
     * Handle for the pre-video countdown, cancelled by startPlayVideoTime and onDestroy.
     */
    var startJob: Job? = null
    var is_loading = false
    /*
    0 未开始
    1 请求开始中
    2 开始成功
     */
    var startType = 0
    /**
     * 开始训练计时
     */
    fun startFit(train_type: Int,train_type_id: String) {
        // Marks the request as in flight before the coroutine starts, so the value is 1 as soon as
        // this method returns.
        startType = 1
        viewModelScope.launch {
            val result = runCatching {
                var map = mutableMapOf<String?, String?>(
                    "train_type" to "$train_type",
                    "train_type_id" to train_type_id
                )
                // A null service makes this expression null, which the when block below treats as
                // a server error.
                PlanRetrofit.service?.fitStart(map)
            }
            result.onSuccess { model ->
                when {
                    model == null -> {
                        hiddenLoadingByServerErr()
                        // A failed start returns the state to 0, so the caller can request again.
                        startType = 0
                        CustomToast.showToast("服务异常")
                    }
                    model.code == BaseViewModel.NET_SUCCESS_CODE -> {
                        hiddenLoadingBySuc()
                        // Set before startData is published, so observers of startData see state
                        // 2.
                        startType = 2
                        startData.value = model.data
                    }
                    // 登录失效
                    model.code == BaseViewModel.TOKEN_LOSE -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        startType = 0
                        val msg = model.msg
                        if (msg.isNullOrBlank()) {
                            CustomToast.showToast("服务异常")
                        } else {
                            CustomToast.showToast(msg)
                        }
                    }
                }
            }.onFailure {
                it.printStackTrace()
                hiddenLoadingByNetErr()
                // A network failure or any thrown exception also returns the state to 0.
                startType = 0
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    //开始播放视频前的倒计时
    fun startPlayVideoTime(call: UpdateRelaxTime?){
        // Cancels any running pre-video countdown so that two loops never tick the same callback.
        if (startJob != null) {
            startJob?.cancel()
            startJob = null
        }
        // Always restarts from 3, so the callback gets 3, 2, 1 and then relaxFinish after about
        // three seconds if nothing pauses it.
        START_TIME = 3
        is_loading = true
        startJob = viewModelScope.launch {
            while (START_TIME > 0) {
                BaseLog.makeLog(PlanActionViewModel::class.java, "startPlayVideoTime:" + START_TIME)
                // When paused, the loop still waits one second per pass but neither reports nor
                // decrements, so the countdown freezes until isPause is false again.
                if (!isPause) {
                    call?.updateText(START_TIME)
                    START_TIME -= 1
                }
                delay(1000)
            }
            BaseLog.makeLog(PlanActionViewModel::class.java, "startPlayVideoTime finish:" + START_TIME)
            call?.relaxFinish()
            // Cleared only when the countdown reaches zero; is_loading stays true for the whole
            // wait.
            is_loading = false
        }
    }

    //开始放松倒计时
    fun startEndTime(call: UpdateRelaxTime?){
        // Cancels any running relax countdown before a new one replaces it.
        if (job != null) {
            job?.cancel()
            job = null
        }
        job = viewModelScope.launch {
            // The check is >= 0, so zero is reported too: starting at 10, updateText gets 10 down
            // to 0 (eleven ticks, about eleven seconds) and the value ends at -1. If it is already
            // below zero, relaxFinish fires at once.
            while (RELAX_TIME >= 0) {
                BaseLog.makeLog(PlanActionViewModel::class.java, "startEndTime:" + RELAX_TIME)
                call?.updateText(RELAX_TIME)
                RELAX_TIME -= 1
                delay(1000)
            }
            BaseLog.makeLog(PlanActionViewModel::class.java, "startEndTime finish:" + RELAX_TIME)
            call?.relaxFinish()
        }
    }

    /**
     * Callback for both countdowns: updateText once per tick with the remaining value, relaxFinish
     * once when the loop ends.
     */
    interface UpdateRelaxTime {
        fun updateText(time: Int)
        fun relaxFinish()
    }


    //开始视频播放的动画
    fun startImageShowAnimation(image: ImageView,contentView : View,topMargin:Int) {
        // Hidden first and shown only when the animation starts, so the content never appears
        // before the image begins to animate.
        contentView.visibility = View.GONE
        // Passes 332dp and 162dp converted to pixels, the caller's top margin and true as the
        // direction flag for the show animation.
        val anim = ViewSizeChangeAnimation(image , ScreenUtils.dp2px(332f),ScreenUtils.dp2px(162f),topMargin,contentView,true)
        anim.duration = 500L
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                contentView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {

            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
        // Runs over 500 ms; nothing is done when it ends.
        image.startAnimation(anim)
    }

    //关闭视频播放的动画
    fun startImageHiddenAnimation(image: ImageView,contentView : View,parent:View,success: () -> Unit) {
        // Made visible before the hide animation so it stays on screen while it runs.
        contentView.visibility = View.VISIBLE
        // Uses the parent's current width and height, so the parent must already be laid out or
        // both values are zero.
        val anim = ViewSizeChangeAnimation(image , parent.width,parent.height,0,contentView,false)
        anim.duration = 500L
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
               // The content is hidden and the caller's callback runs only after the 500 ms
               // animation ends, so any follow-up work waits for it.
               contentView.visibility = View.GONE
                success()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
        image.startAnimation(anim)
    }

    fun updateFinishCourse(course : PlanCourse) {
        finishCourse.add(course)
    }

    /**
     * 获取已完成的不同课程数量
     */
    fun getFinishCourse() : Int {
        // Counts courses with distinct ids; the map only serves as a seen-set. For example, ids a,
        // b, a give 2. A null id is also counted once, because HashMap accepts a null key.
        var i = 0
        val map : HashMap<Any?,Any?> = HashMap()
        for(j in 0 until finishCourse.size){
            if(!map.containsKey(finishCourse[j].id)) {
                i++
                map[finishCourse[j].id] = finishCourse[j].id
            }
        }
        return i
    }

    /**
     * 检查该视频是否缓存完毕
     */
    fun checkVideoCache(context: Context, videoUrl: String): Boolean {
        // Throws NullPointerException if the application instance or its simpleCache is missing,
        // so the cache must be set up before this is called.
        var simCache: Cache = BaseApp.instance?.simpleCache!!
        val httpDataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
        val cacheDataSourceFactory: CacheDataSource.Factory = CacheDataSource.Factory()
            .setCache(simCache)
            .setUpstreamDataSourceFactory(httpDataSourceFactory)

        // The data source is only used to reach its cache key factory and cache; nothing is read
        // from the network here.
        val cacheDataSource: CacheDataSource = cacheDataSourceFactory.createDataSource()
        // A DataSpec built from a Uri alone has position 0 and length C.LENGTH_UNSET (-1), so the
        // first branch below does not apply to it.
        val dataSpec = DataSpec(Uri.parse(videoUrl))
        val key = cacheDataSource.cacheKeyFactory.buildCacheKey(dataSpec)
        // Bytes already in the cache from the spec's position onward under the URL's key.
        val cachedContent  = cacheDataSource.getCache().getCachedBytes(key, dataSpec.position, dataSpec.length);
        val bufferedLength = if (dataSpec.length != -1L) {
             ( dataSpec.position + dataSpec.length)
        } else {
            // The total length comes from the cache's content metadata; this is -1 when no length
            // has been stored for the key.
            ContentMetadata.getContentLength(simCache.getContentMetadata(key))
        }
        // 长度未知时除以 -1，结果小于 100
        val percentageCached = cachedContent  * 100.0 / (if (bufferedLength == -1L) -1L else bufferedLength - dataSpec.position)
        BaseLog.makeLog(this::class.java,"checkVideoCache:" + percentageCached)
        // Example: 4,000,000 cached bytes of a stored 5,000,000-byte length give 80.0 and false.
        // All 5,000,000 bytes give 100.0 and true.
        return  (percentageCached >= 100)
    }

    /**
     * Stops both countdowns so that no callback fires on UI that has been torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (startJob != null) {
            startJob?.cancel()
            startJob = null
        }
        if (job != null) {
            job?.cancel()
            job = null
        }
    }

    /**
     * 获取计划训练详情
     */
    fun getPlanDetail(id: String) {
        viewModelScope.launch {
            val result = runCatching {
                var map = mutableMapOf<String?, String?>(
                    "daily_id" to id
                )
                // The reply's data goes to planDetail only when the code is the success code; in
                // every other case the LiveData keeps its earlier value.
                PlanRetrofit.service?.plantDayDetail(map)
            }
            result.onSuccess { model ->
                when {
                    model == null -> {
                        hiddenLoadingByServerErr()
                        CustomToast.showToast("服务异常")
                    }
                    model.code == BaseViewModel.NET_SUCCESS_CODE -> {
                        hiddenLoadingBySuc()
                        planDetail.value = model.data
                    }
                    // 登录失效
                    model.code == BaseViewModel.TOKEN_LOSE -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        val msg = model.msg
                        if (msg.isNullOrBlank()) {
                            CustomToast.showToast("服务异常")
                        } else {
                            CustomToast.showToast(msg)
                        }
                    }
                }
            }.onFailure {
                it.printStackTrace()
                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    /**
     * 获取课程详情
     */
    fun getClassifyDetail(course_set_id: String) {
        viewModelScope.launch {
            val result = runCatching {
                var map = mutableMapOf<String?, String?>(
                    "course_set_id" to course_set_id
                )
                // Same handling as getPlanDetail, with the result sent to classifyDetail.
                PlanRetrofit.service?.getAlbumClassifyDetail(map)
            }
            result.onSuccess { model ->
                when {
                    model == null -> {
                        hiddenLoadingByServerErr()
                        CustomToast.showToast("服务异常")
                    }
                    model.code == BaseViewModel.NET_SUCCESS_CODE -> {
                        hiddenLoadingBySuc()
                        classifyDetail.value = model.data
                    }
                    // 登录失效
                    model.code == BaseViewModel.TOKEN_LOSE -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        val msg = model.msg
                        if (msg.isNullOrBlank()) {
                            CustomToast.showToast("服务异常")
                        } else {
                            CustomToast.showToast(msg)
                        }
                    }
                }
            }.onFailure {
                it.printStackTrace()
                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    /**
     * 上报课程状态
     */
    fun updateClassifyStatus(
        course_set_id: String,
        course_id: String,
        status: Int,
        train_user_count_id: String,
        client_count_seconds: Int
    ) {
        viewModelScope.launch {
            val result = runCatching {
                // All values go as strings; the seconds count is turned into a string here.
                var map = mutableMapOf<String?, String?>(
                    "course_set_id" to "$course_set_id",
                    "course_id" to course_id,
                    "status" to "$status",
                    "train_user_count_id" to train_user_count_id,
                    "client_count_seconds" to client_count_seconds.toString(),
                )
                // The reply's data is not used; success only clears the loading state, and other
                // outcomes show a toast or post a token-loss event.
                PlanRetrofit.service?.updateClassify(map)
            }
            result.onSuccess { model ->
                when {
                    model == null -> {
                        hiddenLoadingByServerErr()
                        CustomToast.showToast("服务异常")
                    }
                    model.code == BaseViewModel.NET_SUCCESS_CODE -> {
                        hiddenLoadingBySuc()
                    }
                    // 登录失效
                    model.code == BaseViewModel.TOKEN_LOSE -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        val msg = model.msg
                        if (msg.isNullOrBlank()) {
                            CustomToast.showToast("服务异常")
                        } else {
                            CustomToast.showToast(msg)
                        }
                    }
                }
            }.onFailure {
                it.printStackTrace()
                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    /**
     * 上报计划课程状态
     */
    fun updatePlanStatus(
        daily_user_course_id: String,
        status: Int,
        train_user_count_id: String,
        client_count_seconds: Int
    ) {
        viewModelScope.launch {
            val result = runCatching {
                var map = mutableMapOf<String?, String?>(
                    "daily_user_course_id" to daily_user_course_id,
                    "status" to "$status",
                    "train_user_count_id" to train_user_count_id,
                    "client_count_seconds" to client_count_seconds.toString()
                )
                // Like updateClassifyStatus but keyed by the daily course id; again only the
                // loading state and the error messages react to the reply.
                PlanRetrofit.service?.updatePlan(map)
            }
            result.onSuccess { model ->
                when {
                    model == null -> {
                        hiddenLoadingByServerErr()
                        CustomToast.showToast("服务异常")
                    }
                    model.code == BaseViewModel.NET_SUCCESS_CODE -> {
                        hiddenLoadingBySuc()
                    }
                    // 登录失效
                    model.code == BaseViewModel.TOKEN_LOSE -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        val msg = model.msg
                        if (msg.isNullOrBlank()) {
                            CustomToast.showToast("服务异常")
                        } else {
                            CustomToast.showToast(msg)
                        }
                    }
                }
            }.onFailure {
                it.printStackTrace()
                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
            }
        }
    }
}
