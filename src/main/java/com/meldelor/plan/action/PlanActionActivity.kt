/*
 * Runs a guided workout screen that plays a list of course videos in order, with rest entries
 * (view_type 1) between them. Once the view model delivers a plan or category detail, the list is
 * built and each video is fetched by a WorkManager preload job. When a download reaches 100% the
 * video plays from the cache and an audio sequence runs: intro clips, a countdown clip, a visual
 * 3-2-1 countdown, then looping background music. The video loops until that last stage, and only
 * its end during background music reports the action finished and moves to a rest page, the next
 * video or the completion screen. A second ExoPlayer carries all audio, and audioType is the
 * shared state telling both player listeners which stage is running.
 */
package com.meldelor.plan.action

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.efs.sdk.base.core.util.NetworkUtil
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.baselibrary.application.BaseApp
import com.meldelor.baselibrary.base.activity.BaseActivity
import com.meldelor.baselibrary.base.viewmodel.HudData
import com.meldelor.baselibrary.utils.fastclick.FastClickUtils
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.baselibrary.utils.log.BaseLog
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.plan.PlanCourse
import com.meldelor.commonlibrary.event.UpdateDetailEvent
import com.meldelor.managerlibrary.manage.dialog.AppDialogManager
import com.meldelor.plan.R
import com.meldelor.plan.action.emun.ActionStatus
import com.meldelor.plan.action.emun.AudioStartType
import com.meldelor.plan.databinding.ActivityPlanActionBinding
import com.meldelor.plan.uitls.VideoPreloadWorker
import com.meldelor.uikit.animation.ViewSizeChangeAnimation
import com.meldelor.uikit.dialog.CustomDialogListener
import java.util.Formatter
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * Registers itself as the listener of the video player only, so onPlaybackStateChanged and
 * onEvents below react to video events; audio events go through audioListener.
 */
class PlanActionActivity : BaseActivity<ActivityPlanActionBinding, PlanActionViewModel>(), Player.Listener {

    private val TAG = PlanActionActivity::class.java

    /**
     * Chooses which detail every branch below reads: 0 reads planDetail and its daily_course_list,
     * and any other value reads classifyDetail and its course_list.
     */
    @JvmField
    var actionType = 0  //0:为计划训练；1为单个动作训练，来源于分类

    /**
     * 课程id
     */
    @JvmField
    var actionId = ""
    /**
     * Position in videoList, which counts rest entries too; startVideo indexes the list with it
     * directly, so it must be a valid position in that list.
     */
    @JvmField
    var startIndex = 0   //开始播放的视频在list中的position

    /**
     * Filled by startVideo in the order of the detail's list, so a position here is the same
     * position in daily_course_list or course_list, which the title, pause and status code index
     * with currentIndex.
     */
    private val videoList: ArrayList<PlanCourse> = ArrayList()
    /**
     * Entry being shown; after a video ends with a rest entry next, it points at that rest entry
     * until nextAction moves it on.
     */
    private var currentIndex = 0  //当前播放视频的position

    internal var exoPlayer: ExoPlayer? = null
    /**
     * One player for voice clips and background music; startAudio and startBgMusic each replace
     * its items, so only one stage of audio plays at a time.
     */
    private var audioPlayer: ExoPlayer? = null
    /** The listener startAudio last added to audioPlayer. */
    private var audioListener: Player.Listener? = null

    private var currentWindowOffset: Long = 0

    /**
     * Shared buffer and formatter passed to Util.getStringForTime on each tick to render
     * actionTime as the elapsed-time text.
     */
    private val formatBuilder = StringBuilder()
    private val formatter = Formatter(formatBuilder, Locale.getDefault())

    /**
     * Lower and upper bounds, in ms, on the delay between progress ticks that updateProgress
     * schedules.
     */
    private val DEFAULT_TIME_BAR_MIN_UPDATE_INTERVAL_MS = 200
    private val MAX_UPDATE_INTERVAL_MS: Long = 1000L

    private lateinit var updateProgressAction: Runnable
    private var timeBarMinUpdateIntervalMs = 0
    /**
     * Milliseconds the video has been playing in this session; nothing resets it between videos,
     * so the seconds for one action are its difference from viewModel.actionStartTime.
     */
    private var actionTime: Long = 0
    /**
     * Number of entries with view_type 0, set by startVideo; it is the total in the n/total title
     * and the base of the remaining-actions text.
     */
    private var realTotal = 0

    /**
     * Starts at 20dp and is replaced by the real height in initUI; the overlays' top offsets are
     * derived from it.
     */
    private var statusBarHeight = ScreenUtils.dp2px(20f)

    private var textureView: TextureView? = null
    /**
     * Audio stage shared by both listeners: START_AUDIO for intro clips, TIME_AUDIO for the
     * countdown clip, BG_AUDIO once background music runs, which is the only stage in which a
     * video end finishes the action.
     */
    private var audioType = AudioStartType.START_AUDIO

    /**
     * Wall-clock ms at which actionTime would have been 0, so while playing actionTime is now
     * minus startTime; 0 means the clock is stopped. Example: actionTime 5000 and play starting at
     * 100000 give 95000.
     */
    private var startTime: Long = 0
    /**
     * Lets updateVideoInfo show the download overlay for index 0 only on its first call.
     */
    private var isFirst = true

    override fun requireGetBinding(): ActivityPlanActionBinding {
        return ActivityPlanActionBinding.inflate(layoutInflater)
    }

    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {
        ImmersionBar.with(this)
                .transparentStatusBar() //透明状态栏
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()
        // Hides the system navigation bar so the video screen uses the full display.
        hiddenNavigation()
    }

    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        bindViewModel()
        // Must be assigned before initExoPlayer registers the listener, because player events call
        // updateProgress, which posts this lateinit runnable.
        updateProgressAction = Runnable { updateProgress() }
        timeBarMinUpdateIntervalMs = DEFAULT_TIME_BAR_MIN_UPDATE_INTERVAL_MS
        initUI()
        initExoPlayer()
        // The detail arrives through the observers set up in bindViewModel, which build the list
        // and start the first download.
        requestDetail()
    }

    private fun initUI() {
        statusBarHeight = ScreenUtils.getStatusBarHeight()
        // Offsets change only when the real status bar is taller than 20dp; otherwise the layout's
        // own values stay.
        if (statusBarHeight > ScreenUtils.dp2px(20f)) {
            binding.statusView.layoutParams.height = statusBarHeight
            val layoutParams = binding.actionEndLayout.endTipImg.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = statusBarHeight + ScreenUtils.dp2px(43f)
            binding.actionPauseLayout.pauseStatus.layoutParams.height = statusBarHeight

        }
        binding.actionImg.maxWidth = ScreenUtils.screenWidth()*3

        // Close while playing only pauses, which shows the pause overlay; a tap while not playing
        // finishes. Without a player the tap does nothing.
        binding.actionClose.setOnClickListener {
            exoPlayer?.let { player ->
                if (player.isPlaying) {
                    pauseVideo()
                }else{
                    finish()
                }
            }
        }

        // pauseVideo reads the current frame from this view as a bitmap; the cast throws a
        // ClassCastException unless the player view uses a TextureView surface.
        textureView = binding.actionVideo.videoSurfaceView as TextureView
        binding.actionPlay.setOnClickListener {
            exoPlayer?.let { player ->
                if (player.isPlaying) {
                    pauseVideo()
                }else{
                    playVideo()
                }
            }
        }
        // Offline, going back is allowed only if the target video is already cached; an empty path
        // skips that check.
        binding.actionLast.setOnClickListener {
            if (!NetworkUtil.isConnected(this)) {
                val url = getLastVideoPath(currentIndex)
                if (!TextUtils.isEmpty(url) && !viewModel.checkVideoCache(this, url)) {
                    CustomToast.showToast("网络连接失败")
                    return@setOnClickListener
                }
            }
            exoPlayer?.let { player ->
                if (currentIndex > 0) {
                    // A running start countdown is cancelled and is_loading cleared, so the new
                    // video begins its own sequence from the intro stage.
                    viewModel.startJob?.let {
                        it.cancel()
                        viewModel.startJob = null
                        viewModel.is_loading = false
                        binding.actionStartNum.visibility = View.GONE
                    }
                    audioPlayer?.let {
                        it.stop()
                        it.clearMediaItems()
                    }
                    // Both players are emptied before moving, so nothing of the old entry keeps
                    // playing while the new one downloads.
                    player.stop()
                    player.clearMediaItems()
                    // Steps back one entry and then over one rest entry: from B at index 2 in [A,
                    // rest, B] it lands on A at 0.
                    currentIndex--
                    if (videoList[currentIndex].view_type == 1)  currentIndex--
                    updateVideoInfo(currentIndex);
                    // Playback starts only when the preload job reports 100%, in
                    // schedulePreloadWork's listener.
                    schedulePreloadWork(videoList[currentIndex].video_url, true)
                }else{
                    CustomToast.showToast("没有更多视频了")
                }
            }
        }
        // Offline, moving on is allowed only when the next playable video is cached.
        binding.actionNext.setOnClickListener {
            if (!NetworkUtil.isConnected(this)) {
                val url = getNextVideoPath(currentIndex)
                if (!TextUtils.isEmpty(url) && !viewModel.checkVideoCache(this, url)) {
                    CustomToast.showToast("网络连接失败")
                    return@setOnClickListener
                }
            }
            // The move happens only if some later entry is an action; trailing rest entries alone
            // count as the end of the list.
            exoPlayer?.let { player ->
                if (videoList.drop(currentIndex + 1).any { it.view_type != 1 }) {
                    viewModel.startJob?.let {
                        it.cancel()
                        viewModel.startJob = null
                        viewModel.is_loading = false
                        binding.actionStartNum.visibility = View.GONE
                    }
                    audioPlayer?.let {
                        it.stop()
                        it.clearMediaItems()
                    }
                    player.stop()
                    player.clearMediaItems()
                    // Steps forward and then over one rest entry: from A at 0 in [A, rest, B] it
                    // lands on B at 2.
                    currentIndex++
                    if (videoList[currentIndex].view_type == 1) currentIndex++
                    updateVideoInfo(currentIndex);
                    schedulePreloadWork(videoList[currentIndex].video_url, true)
                }else{
                    CustomToast.showToast("没有更多视频了")
                }
            }
        }
        binding.actionEndLayout.endDelayBtn.setOnClickListener {
            // Extends the rest by 20 seconds, capped at 900: RELAX_TIME 890 gives 910, which is
            // clamped to 900, and the rest page is shown again with that value.
            var time = viewModel.RELAX_TIME + 20
            if (time > 900) {
                time = 900
            }
            showRelaxPage(time)
        }
        // Skips what is left of the rest by cancelling the rest countdown job and advancing with
        // nextAction.
        binding.actionEndLayout.endJumpBtn.setOnClickListener {
            viewModel.job?.let {
                it.cancel()
                viewModel.job = null
            }
            nextAction()
        }

        // Fast repeated taps are ignored; the snapshot animation runs for 500 ms, and only when it
        // ends are the overlay hidden and playback resumed.
        binding.actionPauseLayout.pauseContinue.setOnClickListener {
            if (!FastClickUtils.isFastClick(it.id)) {
                val pauseThumb: ImageView = binding.actionPauseLayout.pauseThumb
                val pauseContent: RelativeLayout = binding.actionPauseLayout.pauseContent
                pauseContent.visibility = View.VISIBLE
                val frameCloseAnim = ViewSizeChangeAnimation(pauseThumb, binding.actionPauseLayout.root.width, binding.actionPauseLayout.root.height, 0, pauseContent, false)
                frameCloseAnim.duration = 500
                frameCloseAnim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        pauseContent.visibility = View.GONE
                        binding.actionPauseLayout.root.visibility = View.GONE
                        exoPlayer?.let {
                            playVideo()
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
                pauseThumb.startAnimation(frameCloseAnim)
            }
        }
        // Ending goes through endAction's confirmation dialog rather than closing straight away.
        binding.actionPauseLayout.pauseEnd.setOnClickListener {
            if (!FastClickUtils.isFastClick(it.id)) {
                endAction();
            }
        }
        // Empty listeners make both overlays clickable, so taps are consumed there and do not
        // reach the controls underneath.
        binding.actionPauseLayout.root.setOnClickListener {}
        binding.actionEndLayout.root.setOnClickListener {}
    }

    /**
     * Returns the URL of the first non-rest entry after index, recursing past rest entries, or an
     * empty string when none is left; from 0 in [A, rest, B] it gives B's URL.
     */
    private fun getNextVideoPath(index: Int) : String{
        if (videoList.size > index + 1) {
            return if (videoList[index+1].view_type == 1) {
                getNextVideoPath(index+1)
            }else videoList[index+1].video_url
        }
        return ""
    }
    /**
     * Works like getNextVideoPath going backwards: from 2 in [A, rest, B] it gives A's URL, and
     * from 0 an empty string.
     */
    private fun getLastVideoPath(index: Int) : String{
        if (index - 1 >= 0) {
            return if (videoList[index - 1].view_type == 1) {
                getLastVideoPath(index-1)
            }else videoList[index - 1].video_url
        }
        return ""
    }

    /**
     * Only the video player is bound to the view and to this activity's listener; the audio player
     * gets its listener per sequence in startAudio.
     */
    private fun initExoPlayer() {
        exoPlayer = ExoPlayer.Builder(this).build()
        binding.actionVideo.player = exoPlayer
        exoPlayer?.addListener(this)

        audioPlayer = ExoPlayer.Builder(this).build()
    }

    private fun requestDetail() {
        viewModel.isPageLoading.value = true
        // Shows the page loading state, which the video player's STATE_READY clears.
        if (actionType == 0)  viewModel.getPlanDetail(actionId) else viewModel.getClassifyDetail(actionId)
    }

    private fun bindViewModel() {
        // On a new detail the session is opened with startFit and the list is built; startVideo
        // also runs for a null value and then closes the screen through its empty-list check.
        viewModel.planDetail.observe(this){data ->
            data?.let{
                viewModel.startFit(actionType, it.user_step_daily.plan_id.toString())
            }
            startVideo()
        }
        viewModel.classifyDetail.observe(this){data ->
            data?.let{
                viewModel.startFit(actionType, it.course_set.id)
            }
            startVideo()
        }
        // Replays a status call deferred while no session data existed: updateTask 0 repeats the
        // start report and 1 the finish report.
        viewModel.startData.observe(this){data ->
            if (viewModel.updateTask == 0) {
                updateStartAction()
            }else if (viewModel.updateTask == 1) {
                updateEndAction()
            }
        }
    }

    /**
     * Numbers only view_type 0 entries: view types [0, 1, 0] give realIndex 0 and 1 and realTotal
     * 2, while the rest entry is added to videoList without a number.
     */
    private fun startVideo() {
        if (actionType == 0) {
            viewModel.planDetail.value?.let { detail ->
                var realIndex = 0
                for (i in detail.daily_course_list.indices) {
                    if (detail.daily_course_list[i].daily_course.view_type == 0) {
                        detail.daily_course_list[i].daily_course.realIndex = realIndex
                        realIndex++
                        realTotal = realIndex
                    }
                    videoList.add(detail.daily_course_list[i].daily_course)
                }

            }
        }else{
            viewModel.classifyDetail.value?.let { detail ->
                var realIndex = 0
                for (i in detail.course_list.indices) {
                    if (detail.course_list[i].course.view_type == 0) {
                        detail.course_list[i].course.realIndex = realIndex
                        realIndex++
                        realTotal = realIndex
                    }
                    videoList.add(detail.course_list[i].course)
                }
            }
        }
        // With no entries nothing can play, so the screen closes with a toast.
        if (videoList.size == 0) {
            CustomToast.showToast("课程信息异常")
            finish()
            return
        }
        currentIndex = startIndex
        updateVideoInfo(currentIndex)
        // The blocking HUD stays until the video player reaches STATE_READY.
        viewModel.isCommitLoading.value = HudData(true)
        // Requested with isPlay true, so this download replaces any unfinished job and starts
        // playback when it completes.
        schedulePreloadWork(videoList[startIndex].video_url, true)
    }

    /**
     * Plays the downloaded file through the app-wide SimpleCache, fetching over HTTP only what the
     * cache lacks; FLAG_IGNORE_CACHE_ON_ERROR falls back to the network on cache errors. The cache
     * must exist, or the !! throws.
     */
    private fun startVideoCache(path: String) {
        val dataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
        val cacheDataSourceFactory = CacheDataSource.Factory()
                .setCache(BaseApp.instance?.simpleCache!!)
                .setUpstreamDataSourceFactory(dataSourceFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        val item = androidx.media3.common.MediaItem.fromUri(Uri.parse(path))
        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(item)
        exoPlayer?.setMediaSource(mediaSource)
        exoPlayer?.prepare()
        exoPlayer?.play()
        // Marks where this action's time begins, so updateEndAction reports actionTime minus this
        // value in seconds.
        viewModel.actionStartTime = actionTime
        // Each new video restarts the audio sequence at its intro stage.
        audioType = AudioStartType.START_AUDIO
        startAudio()
    }

    /**
     * Builds the clip queue for the current audio stage and plays it; an empty queue skips the
     * stage at once, so missing clips do not stall the sequence.
     */
    private fun startAudio() {
        audioPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.clearMediaItems()
        }
        val audios: ArrayList<String> = ArrayList()
        if (actionType == 0) {
            val bean = viewModel.planDetail.value
            bean?.let {
                if (bean.dub_urls != null) {
                    try {
                        // dub_urls is serialized with Gson and parsed into a fastjson object so
                        // its entries can be looked up by string keys, including the
                        // duration-built one below; any failure is logged and leaves the queue as
                        // built so far.
                        val jsonObject: JSONObject = JSONObject.parseObject(Gson().toJson(bean.dub_urls))
                        // The intro stage queues up to three clips in order: the first-action
                        // announcement at index 0 or the next-action one elsewhere, the entry's
                        // own dub_url, and the clip for its duration; empty ones are left out.
                        if (audioType == AudioStartType.START_AUDIO) {
                            var url = ""
                            if (currentIndex == 0) {
                                if (jsonObject.containsKey("first_action_url")) {
                                    url = jsonObject.getString("first_action_url")
                                }
                            } else {
                                if (jsonObject.containsKey("next_action_url")) {
                                    url = jsonObject.getString("next_action_url")
                                }
                            }
                            if (!TextUtils.isEmpty(url)) {
                                audios.add(url)
                            }
                            url = videoList[currentIndex].dub_url
                            if (!TextUtils.isEmpty(url)) {
                                audios.add(url)
                            }
                            url = ""
                            // The key is built from the duration as it prints, so a duration that
                            // prints as 30 looks up 30_seconds_url.
                            val key = "${videoList[currentIndex].duration}_seconds_url"
                            if (jsonObject.containsKey(key)) {
                                url = jsonObject.getString(key)
                            }
                            if (!TextUtils.isEmpty(url)) {
                                audios.add(url)
                            }
                        } else {
                            if (jsonObject.containsKey("countdown_begins_url")) {
                                audios.add(jsonObject.getString("countdown_begins_url"))
                            }
                        }
                    } catch (e: Exception) {
                        BaseLog.makeLog(TAG, "ERROR:${e}")
                    }
                }
            }
        }else{
            // Same lookups as the plan branch, reading the category detail's dub_urls.
            viewModel.classifyDetail.value?.let { bean ->
                if (bean.dub_urls != null) {
                    try {
                        val jsonObject: JSONObject = JSONObject.parseObject(Gson().toJson(bean.dub_urls))
                        if (audioType == AudioStartType.START_AUDIO) {
                            var url = ""
                            if (currentIndex == 0) {
                                if (jsonObject.containsKey("first_action_url")) {
                                    url = jsonObject.getString("first_action_url")
                                }
                            } else {
                                if (jsonObject.containsKey("next_action_url")) {
                                    url = jsonObject.getString("next_action_url")
                                }
                            }
                            if (!TextUtils.isEmpty(url)) {
                                audios.add(url)
                            }
                            url = videoList[currentIndex].dub_url
                            if (!TextUtils.isEmpty(url)) {
                                audios.add(url)
                            }
                            url = ""
                            val key = "${videoList[currentIndex].duration}_seconds_url"
                            if (jsonObject.containsKey(key)) {
                                url = jsonObject.getString(key)
                            }
                            if (!TextUtils.isEmpty(url)) {
                                audios.add(url)
                            }
                        } else {
                            if (jsonObject.containsKey("countdown_begins_url")) {
                                audios.add(jsonObject.getString("countdown_begins_url"))
                            }
                        }
                    } catch (e: Exception) {
                        BaseLog.makeLog(TAG, "ERROR:${e}")
                    }
                }
            }
        }
        // Missing clips skip the stage: an empty intro recurses into the countdown stage, and an
        // empty countdown starts the visual countdown directly; in BG_AUDIO nothing happens.
        if (audios.isEmpty()) {
            if (audioType == AudioStartType.START_AUDIO) {
                audioType = AudioStartType.TIME_AUDIO
                startAudio()
            }else if (audioType == AudioStartType.TIME_AUDIO) {
                startTimeCountDown()
            }
            return
        }
        for (i in 0 until audios.size) {
            val item = androidx.media3.common.MediaItem.fromUri(audios[i])
            audioPlayer?.addMediaItem(item)
            BaseLog.makeLog(this.javaClass, "play audio：${audios[i]}  ${audioType}")
        }
        // audioType is read when the event fires, not when the listener is added, so the handler
        // follows the current stage. The listener of the previous call is removed first.
        audioListener?.let { audioPlayer?.removeListener(it) }
        audioListener = object : Player.Listener{
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                BaseLog.makeLog(TAG, "audio onPlaybackStateChanged:${state}")
                // In the countdown stage, STATE_READY starts the visual countdown as the clip
                // begins; in the intro stage, STATE_ENDED moves on to the countdown clip.
                when(state) {
                    Player.STATE_READY -> {
                        if (audioType == AudioStartType.TIME_AUDIO) {
                            startTimeCountDown()
                        }else{
                            // 暂停状态下不自动播放语音
                            if (viewModel.isPause) {
                                audioPlayer?.pause()
                            }
                        }
                    }
                    Player.STATE_ENDED -> {  //开始语音播放结束后播放倒计时语音
                        if (audioType == AudioStartType.START_AUDIO) {
                            audioType = AudioStartType.TIME_AUDIO
                            startAudio()
                        }
                    }
                    Player.STATE_BUFFERING -> {
                    }
                    Player.STATE_IDLE -> {
                    }
                }
            }
        }
        audioPlayer?.addListener(audioListener!!)
        // Clip queues play once; startBgMusic switches the same player to REPEAT_MODE_ONE, so the
        // mode is set back here on every call.
        audioPlayer?.repeatMode = Player.REPEAT_MODE_OFF
        audioPlayer?.prepare()
        audioPlayer?.play()
    }

    /**
     * Background music streams through DefaultDataSource without the video cache and loops;
     * audioType becomes BG_AUDIO even without a bg_url, so the end of the video still counts as
     * the end of the action.
     */
    private fun startBgMusic() {
        audioType = AudioStartType.BG_AUDIO
        if (actionType == 0) {
            viewModel.planDetail.value?.let { bean ->
                if (!TextUtils.isEmpty(bean.user_step_daily.bg_url)) {
                    val item = androidx.media3.common.MediaItem.fromUri(bean.user_step_daily.bg_url)
                    val dataSourceFactory = DefaultDataSource.Factory(this)
                    val mediaSource = DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(item)
                    audioPlayer?.setMediaSource(mediaSource)
                    audioPlayer?.repeatMode = Player.REPEAT_MODE_ONE
                    audioPlayer?.prepare()
                    audioPlayer?.play()
                }
            }
        } else{
            viewModel.classifyDetail.value?.let { bean ->
                if (!TextUtils.isEmpty(bean.course_set.bg_url)) {
                    val item = androidx.media3.common.MediaItem.fromUri(bean.course_set.bg_url)
                    val dataSourceFactory = DefaultDataSource.Factory(this)
                    val mediaSource = DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(item)
                    audioPlayer?.setMediaSource(mediaSource)
                    audioPlayer?.repeatMode = Player.REPEAT_MODE_ONE
                    audioPlayer?.prepare()
                    audioPlayer?.play()
                }
            }
        }
    }

    private fun startTimeCountDown() {
            // The view model drives the countdown: updateText maps 1 to 3 to digit images and any
            // other value to the one image, and relaxFinish ends the countdown and starts the
            // timed part.
            viewModel.startPlayVideoTime(object : PlanActionViewModel.UpdateRelaxTime {
                override fun updateText(time: Int) {
                    binding.actionStartNum.visibility = View.VISIBLE
                    when(time) {
                        1-> binding.actionStartNum.setImageResource(R.mipmap.action_num_one)
                        2-> binding.actionStartNum.setImageResource(R.mipmap.action_num_two)
                        3-> binding.actionStartNum.setImageResource(R.mipmap.action_num_three)
                        else -> binding.actionStartNum.setImageResource(R.mipmap.action_num_one)
                    }
                }

                override fun relaxFinish() {
                    binding.actionStartNum.visibility = View.GONE
                    binding.actionStartNum.setImageDrawable(null)
                    // The video has looped during the intro and countdown, so it restarts from 0
                    // when the timed part begins, and setting BG_AUDIO makes its next end finish
                    // the action.
                    exoPlayer?.seekTo(0)
                    startBgMusic()
                    // Reports the action as started, or defers or reopens the session when no
                    // session data exists yet.
                    updateStartAction()
                }
            })
    }

    /**
     * One unique name: a request that plays replaces an unfinished job, so it is never lost; a
     * preload (isPlay false) is dropped while an earlier job is still unfinished.
     */
    private fun schedulePreloadWork(videoUrl: String, isPlay: Boolean) {
        val workManager = WorkManager.getInstance(BaseApp.context!!)
        val request = VideoPreloadWorker.setOnProgressListener(object : VideoPreloadWorker.OnProgressListener{
            override fun onUpdateProgress(progress: Double, videoPath: String, playing: Boolean) {
                BaseLog.makeLog(TAG, "schedulePreloadWork:${progress}  ${videoUrl}")
                // Progress for any URL other than the current entry's, such as a preload of the
                // next video, changes nothing on screen.
                if (videoPath != videoList[currentIndex].video_url) return
                // Only requests made with isPlay true start playback. When the current video is
                // complete, the next playable entry is preloaded without playing, skipping one
                // rest entry, if there is one.
                if (playing && progress >= 100) {
                    BaseLog.makeLog(TAG, "schedulePreloadWork: startVideo")
                    binding.actionDownNum.text = "${progress.toInt()}%"
                    // Plays the URL this request was made for, which matches the current entry
                    // because of the check above.
                    startVideoCache(videoUrl)
                    if (currentIndex < videoList.size - 1) {
                        // Skips one rest entry: from 0 in [A, rest, B] nextIndex is 2; at the last
                        // entry no preload is queued.
                        val nextIndex = if (videoList[currentIndex+1].view_type == 1) (currentIndex+2) else currentIndex+1
                        if (nextIndex < videoList.size) schedulePreloadWork(videoList[nextIndex].video_url, false)
                    }
                } else {
                    if (playing && progress < 100) {
                        // The overlay and cover are set once per download; after that only the
                        // percentage changes, so progress 42.7 shows 42%.
                        if (binding.actionVideoDown.visibility == View.GONE) {
                            binding.actionVideoDown.visibility = View.VISIBLE
                            if (actionType == 0) {
                                Glide.with(this@PlanActionActivity).load(videoList[currentIndex].video_cover).into(binding.actionImg)
                            } else Glide.with(this@PlanActionActivity).load(viewModel.classifyDetail.value?.course_set?.img_url).into(binding.actionImg)
                        }
                        binding.actionDownNum.text = "${progress.toInt()}%"
                    }
                }
            }
        }, isPlay).buildWorkRequest(videoUrl)
        workManager.enqueueUniqueWork("VideoPreloadWorker", if (isPlay) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP, request)
    }

    /**
     * Resets the bar and shows the position among actions; for example realIndex 2 with realTotal
     * 6 shows 3/6 and the title. Cover and overlay are set here only for index 0; other entries
     * get them from the preload listener.
     */
    private fun updateVideoInfo(index: Int) {
        binding.actionProgress.progress = 0
        if (actionType == 0) {
            viewModel.planDetail.value?.let { detail ->
                val item = detail.daily_course_list[index].daily_course
                binding.actionContent.text = "${(item.realIndex+1)}/${realTotal}  ${item.title}"
                if (index == 0) {
                    if (isFirst) {
                        binding.actionVideoDown.visibility = View.VISIBLE
                        isFirst = false
                    }
                    Glide.with(this).load(item.video_cover).into(binding.actionImg)
                }
            }
        }else{
            viewModel.classifyDetail.value?.let { detail ->
                val item = detail.course_list[index].course
                binding.actionContent.text = "${(item.realIndex+1)}/${realTotal}  ${item.title}"
                if (index == 0) {
                    if (isFirst) {
                        binding.actionVideoDown.visibility = View.VISIBLE
                        isFirst = false
                    }
                    Glide.with(this).load(detail.course_set.img_url).into(binding.actionImg)
                }
            }
        }
    }

    /**
     * Sends START for the current entry when session data exists; otherwise with startType 1 it
     * sets updateTask to 0 so the startData observer sends it later, and with any other startType
     * it calls startFit again.
     */
    private fun updateStartAction() {
        if (actionType == 0) {
            viewModel.planDetail.value?.let { bean ->
                if (viewModel.startData.value != null) {
                    viewModel.updatePlanStatus(bean.daily_course_list[currentIndex].daily_user_course.id, ActionStatus.START.status, viewModel.startData.value?.train_user_count_id ?: "", 0)
                }else{
                    if (viewModel.startType == 1) {
                        viewModel.updateTask = 0
                    }else{
                        viewModel.startFit(actionType, bean.user_step_daily.plan_id.toString())
                    }
                }
            }
        }else{
            viewModel.classifyDetail.value?.let { bean ->
                if (viewModel.startData.value != null) {
                    viewModel.updateClassifyStatus(bean.course_set.id, bean.course_list[currentIndex].course.id, ActionStatus.START.status, viewModel.startData.value?.train_user_count_id ?: "", 0)
                }else{
                    if (viewModel.startType == 1) {
                        viewModel.updateTask = 0
                    }else{
                        viewModel.startFit(actionType, bean.course_set.id)
                    }
                }
            }
        }
    }

    /**
     * Same rule as updateStartAction for FINISH, sending the seconds since this action began
     * (actionTime 95000 and actionStartTime 60000 give 35) and counting the entry as finished in
     * the view model.
     */
    private fun updateEndAction() {
        if (actionType == 0) {
            viewModel.planDetail.value?.let { bean ->
                if (viewModel.startData.value != null) {
                    viewModel.updatePlanStatus(bean.daily_course_list[currentIndex].daily_user_course.id, ActionStatus.FINISH.status, viewModel.startData.value?.train_user_count_id ?: "",  ((actionTime-viewModel.actionStartTime)/1000).toInt())
                    viewModel.updateFinishCourse(bean.daily_course_list[currentIndex].daily_course)
                }else{
                    if (viewModel.startType == 1) {
                        viewModel.updateTask = 1
                    }else{
                        viewModel.startFit(actionType, bean.user_step_daily.plan_id.toString())
                    }
                }
            }
        }else{
            viewModel.classifyDetail.value?.let { bean ->
                if (viewModel.startData.value != null) {
                    viewModel.updateClassifyStatus(bean.course_set.id, bean.course_list[currentIndex].course.id, ActionStatus.FINISH.status, viewModel.startData.value?.train_user_count_id ?: "", ((actionTime-viewModel.actionStartTime)/1000).toInt())
                    viewModel.updateFinishCourse(bean.course_list[currentIndex].course)
                }else{
                    if (viewModel.startType == 1) {
                        viewModel.updateTask = 1
                    }else{
                        viewModel.startFit(actionType, bean.course_set.id)
                    }
                }
            }
        }
    }

    /**
     * Returning to the screen resumes both players and hides the pause overlay.
     */
    override fun onResume() {
        super.onResume()
        playVideo()
    }

    /**
     * Leaving the screen pauses both players and shows the pause overlay, which stays up on return
     * until hidden by playVideo.
     */
    override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    /**
     * Posts UpdateDetailEvent for its subscribers, stops the progress ticks and releases both
     * players, which must not be used afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(UpdateDetailEvent())
        binding.actionProgress.removeCallbacks(updateProgressAction)
        exoPlayer?.release()
        audioPlayer?.release()
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        super.onVideoSizeChanged(videoSize)
        BaseLog.makeLog(TAG, "onVideoSizeChanged:${videoSize.width}*${videoSize.height}")
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        BaseLog.makeLog(TAG, "onPlayWhenReadyChanged:${playWhenReady}  ${reason}")
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        BaseLog.makeLog(TAG, "onPlaybackStateChanged:${playbackState}")
        when (playbackState) {
            // The first frame is ready, so the page loading state, the HUD and the download
            // overlay are cleared.
            Player.STATE_READY -> {  //可以开始播放视频
                viewModel.isPageLoading.value = false
                viewModel.isCommitLoading.value = HudData(false)
                binding.actionVideoDown.visibility = View.GONE
            }
            Player.STATE_ENDED -> {  //视频播放结束
                // A video end counts as the end of the action only in BG_AUDIO; during the intro
                // and countdown the video restarts from 0 and keeps looping.
                if (audioType == AudioStartType.BG_AUDIO) {
                    audioPlayer?.let {
                        it.stop()
                        it.clearMediaItems()
                    }
                    exoPlayer?.let {
                        // The finish is reported before currentIndex moves, so it names the entry
                        // that just played.
                        updateEndAction()
                        // Rest entries after the last action are passed over.
                        if (videoList.drop(currentIndex + 1).any { it.view_type != 1 }) {
                            // A rest entry next moves currentIndex onto it and shows the rest page
                            // for its duration in seconds, or 10 if the detail is missing;
                            // otherwise nextAction starts the next video directly.
                            if (videoList[currentIndex+1].view_type == 1) {
                                currentIndex++
                                var relax = 10
                                if (actionType == 0) {
                                    viewModel.planDetail.value?.let { bean ->
                                        relax = bean.daily_course_list[currentIndex].daily_course.duration.toInt()
                                    }
                                }else{
                                    viewModel.classifyDetail.value?.let { bean ->
                                        relax = bean.course_list[currentIndex].course.duration.toInt()
                                    }
                                }
                                showRelaxPage(relax)
                            } else nextAction()
                        }else{
                            // No action is left: opens the completion screen with the session id
                            // (empty without session data), the whole seconds played and the mode,
                            // then closes; actionTime 754300 sends time 754.
                            ARouter.getInstance().build("/module_plan/complete")
                                    .withString("action_id", viewModel.startData.value?.train_user_count_id ?: "")
                                    .withString("time", (actionTime/1000).toInt().toString())
                                    .withInt("type", actionType)
                                    .navigation()
                            finish()
                        }
                    }
                }else{
                    exoPlayer?.let {
                        it.seekTo(0)
                        it.play()
                    }

                }
            }
            Player.STATE_BUFFERING -> {

            }
            Player.STATE_IDLE -> {
            }
        }
    }

    /**
     * The button, progress and timeline refresh on the event groups below; updateTimeline only
     * calls updateProgress, so one batch can run it twice.
     */
    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
        if (events.containsAny(
                Player.EVENT_PLAYBACK_STATE_CHANGED,
                Player.EVENT_PLAY_WHEN_READY_CHANGED,
                Player.EVENT_AVAILABLE_COMMANDS_CHANGED
            )
        ) {
            updatePlayPauseButton(player)
        }
        if (events.containsAny(
                Player.EVENT_PLAYBACK_STATE_CHANGED,
                Player.EVENT_PLAY_WHEN_READY_CHANGED,
                Player.EVENT_IS_PLAYING_CHANGED,
                Player.EVENT_AVAILABLE_COMMANDS_CHANGED
            )
        ) {
            updateProgress()
        }
        if (events.containsAny(
                Player.EVENT_POSITION_DISCONTINUITY,
                Player.EVENT_TIMELINE_CHANGED,
                Player.EVENT_AVAILABLE_COMMANDS_CHANGED
            )
        ) {
            updateTimeline()
        }
    }

    /**
     * Pauses both players, sets isPause so a voice clip that becomes ready in the intro stage
     * stays paused, and shows the pause overlay with a snapshot of the current frame.
     */
    private fun pauseVideo() {
        BaseLog.makeLog(TAG, "pauseVideo")
        viewModel.isPause = true
        audioPlayer?.let{
            if (it.isPlaying) {
                it.pause()
            }
        }

        exoPlayer?.let {
            if (it.isPlaying) {
                it.pause()
            }
            binding.actionPauseLayout.root.visibility = View.VISIBLE
            binding.actionPauseLayout.pauseThumb.maxWidth = ScreenUtils.screenWidth()*3
            // The snapshot comes from the TextureView's current frame and is animated to
            // statusBarHeight plus 42dp from the top.
            textureView?.let { view ->
                binding.actionPauseLayout.pauseThumb.setImageBitmap(view.bitmap)
                val pauseThumb: ImageView = binding.actionPauseLayout.pauseThumb
                val pauseContent: RelativeLayout = binding.actionPauseLayout.pauseContent
                viewModel.startImageShowAnimation(pauseThumb, pauseContent, statusBarHeight + ScreenUtils.dp2px(42f))
            }

            binding.actionPlay.setImageResource(R.mipmap.plant_action_play_gray)
            if (actionType == 0) {
                viewModel.planDetail.value?.let { bean ->
                    binding.actionPauseLayout.pauseTitle.text = bean.daily_course_list[currentIndex].daily_course.title
                    if (currentIndex < bean.daily_course_list.size) {
                        // Actions left after this one: realTotal 5 and realIndex 1 give 3; at the
                        // last action the count is 0 and the text is cleared.
                        val count = realTotal - bean.daily_course_list[currentIndex].daily_course.realIndex - 1
                        if (count > 0)  binding.actionPauseLayout.pauseNext.text = "仅剩${count}个动作完成训练"
                        else binding.actionPauseLayout.pauseNext.text = ""
                    }else{
                        binding.actionPauseLayout.pauseNext.text = ""
                    }
                }
            }else{
                viewModel.classifyDetail.value?.let { bean ->
                    binding.actionPauseLayout.pauseTitle.text = bean.course_list[currentIndex].course.title
                    if (currentIndex < bean.course_list.size) {
                        val count = realTotal - bean.course_list[currentIndex].course.realIndex - 1
                        if (count > 0)  binding.actionPauseLayout.pauseNext.text = "仅剩${count}个动作完成训练"
                        else binding.actionPauseLayout.pauseNext.text = ""
                    }else{
                        binding.actionPauseLayout.pauseNext.text = ""
                    }
                }
            }
        }
    }

    /**
     * Resumes whatever each player holds and hides the pause overlay; without a video player only
     * the audio resumes, but isPause is cleared in both cases.
     */
    internal fun playVideo() {
        BaseLog.makeLog(TAG, "playVideo")
        audioPlayer?.let{
            if (!it.isPlaying) {
                it.play()
            }
        }

        exoPlayer?.let {
            if (!it.isPlaying) {
                it.play()
            }
            binding.actionPauseLayout.root.visibility = View.GONE
            binding.actionPlay.setImageResource(R.mipmap.plant_action_pause_gray)
        }
        viewModel.isPause = false
    }

    /**
     * Keeps the elapsed clock in step with play state: starting play sets startTime from the
     * stored actionTime, and stopping freezes actionTime and sets startTime to 0. While is_loading
     * is set, the play icon shows even though the video plays.
     */
    private fun updatePlayPauseButton(player: Player) {
        BaseLog.makeLog(TAG, "updatePlayPauseButton:${player.isPlaying}  ${startTime}   ${actionTime}")
        if (player.isPlaying) {  //播放
            if (startTime <= 0) {
                startTime = System.currentTimeMillis() - actionTime
            }
            if (viewModel.is_loading) {
                binding.actionPlay.setImageResource(R.mipmap.plant_action_play_gray)
            }else{
                binding.actionPlay.setImageResource(R.mipmap.plant_action_pause_gray)
            }
        }else{  //暂停
            if (startTime > 0) {
                actionTime = System.currentTimeMillis() - startTime
                startTime = 0
            }
            binding.actionPlay.setImageResource(R.mipmap.plant_action_play_gray)
        }
    }

    private fun updateProgress() {
        var position: Long = 0
        var bufferedPosition: Long = 0
        var duration: Long = 0
        if (exoPlayer != null) {
            // When the video is not playing, ticks stop here and neither the bar nor the clock
            // changes.
            if (!exoPlayer!!.isPlaying) {
                binding.actionProgress.removeCallbacks(updateProgressAction)
                return
            }
            if (exoPlayer!!.isCommandAvailable(Player.COMMAND_GET_CURRENT_MEDIA_ITEM)) {
                BaseLog.makeLog(TAG, "isCommandAvailable:${exoPlayer!!.contentPosition}  ${exoPlayer!!.contentBufferedPosition}  ${exoPlayer!!.contentDuration}")
                // Positions are shifted by currentWindowOffset, which nothing in this class
                // changes from 0.
                position = currentWindowOffset + exoPlayer!!.contentPosition
                bufferedPosition = currentWindowOffset + exoPlayer!!.contentBufferedPosition
                duration = exoPlayer!!.contentDuration
            }
        }
        BaseLog.makeLog(TAG, "setPosition:${position}  ${bufferedPosition}")
        // The bar moves only in the BG_AUDIO stage, shown one second ahead of the position, and
        // sits at 0 while is_loading; in other stages it keeps its value.
        if (!viewModel.is_loading && exoPlayer?.isPlaying ?: false && audioType == AudioStartType.BG_AUDIO) {
            BaseLog.makeLog(TAG, "setProgress1:${position}")
            binding.actionProgress.max = duration.toInt()
            binding.actionProgress.progress = position.toInt()+1000
        }else if (viewModel.is_loading) {
            position = 0
            BaseLog.makeLog(TAG, "setProgress2:${position}")
            binding.actionProgress.max = duration.toInt()
            binding.actionProgress.progress = position.toInt()
        }
        BaseLog.makeLog(TAG, "actionTime:${actionTime}  ${startTime}")
        // The clock also advances here, so actionTime grows on every tick while playing: startTime
        // 95000 read at 103000 gives 8000.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis() - actionTime
        }
        actionTime = System.currentTimeMillis() - startTime
        binding.actionTime.text = Util.getStringForTime(formatBuilder, formatter, actionTime)
        BaseLog.makeLog(TAG, "actionTime2 :${actionTime}  ${startTime}")
        // Remove scheduled updates.
        binding.actionProgress.removeCallbacks(updateProgressAction)
        // Schedule an update if necessary.
        val playbackState: Int = if (exoPlayer == null) Player.STATE_IDLE else exoPlayer!!.playbackState
        if (exoPlayer?.isPlaying ?: false) {
            // Calculate the delay until the next update in order to match the painted position.
            val mediaTimeUntilNextFullSecondMs: Long = 1000 - position % 1000
            // The next tick lands on the next full media second: position 2300 leaves 700 ms,
            // divided by the speed gives 350 ms at speed 2, then clamped to 200..1000 ms; a speed
            // of 0 waits 1000 ms.
            val speed = exoPlayer!!.playbackParameters.speed
            val delayMs = if (speed > 0) (mediaTimeUntilNextFullSecondMs.coerceAtMost(MAX_UPDATE_INTERVAL_MS) / speed).toLong() else MAX_UPDATE_INTERVAL_MS

            // Constrain the delay to avoid too frequent / infrequent updates.
            val constrainValue = delayMs.coerceAtLeast(timeBarMinUpdateIntervalMs.toLong()).coerceAtMost(MAX_UPDATE_INTERVAL_MS)
            binding.actionProgress.postDelayed(updateProgressAction, constrainValue)
        } else if (playbackState != Player.STATE_ENDED && playbackState != Player.STATE_IDLE) {
            binding.actionProgress.postDelayed(updateProgressAction, MAX_UPDATE_INTERVAL_MS)
        }
    }

    private fun updateTimeline() {
        updateProgress()
    }

    /**
     * Shows the rest page counting relaxTime seconds and shows the entry after currentIndex as the
     * next action, so currentIndex must be on the rest entry with another entry after it.
     */
    private fun showRelaxPage(relaxTime: Int) {
        BaseLog.makeLog(TAG, "showRelaxPage:${relaxTime}")
        binding.actionEndLayout.root.visibility = View.VISIBLE
        // RELAX_TIME holds the current rest length, which the extend button adds 20 seconds to.
        viewModel.RELAX_TIME = relaxTime
        binding.actionEndLayout.endProgress.max = relaxTime
        binding.actionEndLayout.endNextContent.text = videoList[currentIndex + 1].title
        GlideUtils.loadImage(this, videoList[currentIndex + 1].video_cover, binding.actionEndLayout.imgNext, 0, 0);
        viewModel.startEndTime(object : PlanActionViewModel.UpdateRelaxTime {
            override fun updateText(time: Int) {
                binding.actionEndLayout.endProgress.progress = time
                binding.actionEndLayout.plantProgressText.text = time.toString()
            }

            // When the rest countdown ends the next video starts, as with the skip button.
            override fun relaxFinish() {
                nextAction()
            }
        })
    }

    /**
     * Hides the rest page and moves on by one entry, plus one more if that one is a rest entry;
     * the new video starts when its preload reports 100%.
     */
    private fun nextAction() {
        binding.actionEndLayout.root.visibility = View.GONE
        exoPlayer?.let {
            // At the last entry nothing is cleared or loaded.
            if (currentIndex == videoList.size - 1) return
            it.clearMediaItems()
            currentIndex++  // view_type为1时为休息界面，跳过
            if (videoList[currentIndex].view_type == 1)  currentIndex++
            updateVideoInfo(currentIndex);
            schedulePreloadWork(videoList[currentIndex].video_url, true)
        }
    }

    private fun endAction() {
            // With enough finished actions, confirming opens the completion screen with the
            // session id and whole seconds played; with fewer, confirming only closes the screen.
            if (viewModel.getFinishCourse() >= 2) {  //至少2个动作才能记录数据
                AppDialogManager.instance.showCustomDialog(this,"","确定结束本次锻炼并保存记录吗？"
                                ,"结束锻炼",false,"取消",true,object : CustomDialogListener{
                            override fun onCommit() {
                                ARouter.getInstance().build("/module_plan/complete")
                                        .withString("action_id", viewModel.startData.value?.train_user_count_id ?: "")
                                        .withString("time", (actionTime/1000).toInt().toString())
                                        .withInt("type", actionType)
                                        .navigation()
                                finish()
                            }
                            override fun onCancel() {
                            }

                        }).setCancelable(true)
            }else{
                AppDialogManager.instance.showCustomDialog(this,"","确定结束本次锻炼吗？本次锻炼少于2个动作将不记录数据"
                        ,"结束锻炼",false,"取消",true,object : CustomDialogListener{
                    override fun onCommit() {
                        finish()
                    }
                    override fun onCancel() {
                    }

                }).setCancelable(true)
            }
    }

    /**
     * Back does nothing, so the screen is left only through close, the pause layout's end button
     * or the completion screen.
     */
    override fun onBackPressed() {
    }

    override fun isFullscreen(): Boolean {
        return true
    }

    override fun isTransparentNavigationBar(): Boolean {
        return true;
    }
}
