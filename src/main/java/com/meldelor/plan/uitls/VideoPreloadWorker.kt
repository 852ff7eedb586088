/*
 * Preloads one video url per WorkManager job by streaming it through a CacheDataSource into the
 * app's shared media cache. Each change in whole percent is posted to a listener on the main
 * thread. Callers call setOnProgressListener and then buildWorkRequest, which moves that listener
 * into a map keyed by the new request id and clears it. doWork removes the entry for its own id,
 * so each listener serves a single request.
 */
package com.meldelor.plan.uitls

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.meldelor.baselibrary.application.BaseApp
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads a video url into BaseApp.simpleCache (under the default cache key, the url) and
 * reports the percentage on the main thread to the listener given for its request; 100 comes
 * only once the url is wholly cached. A failed download also ends with 100, so playback falls back
 * to the network.
 */
@OptIn(UnstableApi::class)
class VideoPreloadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    interface OnProgressListener {
        fun onUpdateProgress(progress: Double, videoPath: String, playing: Boolean)
    }

    override suspend fun doWork(): Result {
        val url = inputData.getString(KEY_URL) ?: return Result.failure()
        val playing = inputData.getBoolean(KEY_PLAY, false)
        // Removal takes the entry out for good; if there is no entry, every posted callback does
        // nothing.
        val listener = listeners.remove(id)
        val handler = Handler(Looper.getMainLooper())
        // Holds the last whole percent posted, to drop repeats. With requestLength 2,000,000,
        // 500,000 cached bytes give 25.0 and post, while 510,000 give 25.5, whose whole part 25
        // matches and is skipped.
        var last = -1
        val report = { progress: Double ->
            if (progress.toInt() != last) {
                last = progress.toInt()
                handler.post { listener?.onUpdateProgress(progress, url, playing) }
            }
        }
        // cache() blocks on network and disk, so it runs on Dispatchers.IO. runCatching absorbs
        // any exception, including a null app instance or cache, and control still reaches the
        // final report.
        withContext(Dispatchers.IO) {
            runCatching {
                val dataSource = CacheDataSource.Factory()
                    .setCache(BaseApp.instance!!.simpleCache!!)
                    .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true))
                    .createDataSource()
                // Reports partial progress only: nothing is reported here when the length is not
                // above 0 or every byte is cached, which leaves 100 to the call after the
                // download.
                CacheWriter(dataSource, DataSpec(Uri.parse(url)), null) { requestLength, bytesCached, _ ->
                    if (requestLength > 0 && bytesCached < requestLength) report(bytesCached * 100.0 / requestLength)
                }.cache()
            }
        }
        report(100.0)
        return Result.success()
    }

    companion object {
        private const val KEY_URL = "video_url"
        private const val KEY_PLAY = "is_play"
        /**
         * A concurrent map, since entries are added wherever requests are built and removed in
         * doWork on a worker thread.
         */
        private val listeners = ConcurrentHashMap<UUID, OnProgressListener>()
        private var listener: OnProgressListener? = null
        /**
         * Not reset by buildWorkRequest, so it carries over to later requests until set again.
         */
        private var isPlay = false

        /**
         * Returns the companion so the call can chain straight into buildWorkRequest.
         */
        fun setOnProgressListener(listener: OnProgressListener, isPlay: Boolean): Companion {
            this.listener = listener
            this.isPlay = isPlay
            return this
        }

        fun buildWorkRequest(videoUrl: String): OneTimeWorkRequest {
            val request = OneTimeWorkRequestBuilder<VideoPreloadWorker>()
                .setInputData(workDataOf(KEY_URL to videoUrl, KEY_PLAY to isPlay))
                .build()
            listener?.let { listeners[request.id] = it }
            listener = null
            return request
        }
    }
}
