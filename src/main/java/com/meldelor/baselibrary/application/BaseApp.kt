/*
 * Base Application that publishes itself and its context through static fields set in onCreate. It
 * reads manifest meta-data and the package version through PackageManager, using the API 33 flag
 * objects or the older int flags depending on the SDK level. It also owns one shared media3
 * SimpleCache for video. Subclasses must call super.onCreate before they use the static fields.
 */
package com.meldelor.baselibrary.application

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

open class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()

        context = applicationContext
        instance = this
    }

    /**
     * Throws if the package or its meta-data bundle is missing, and returns null when the bundle
     * lacks the key.
     */
    fun getStringMetaData(name: String): String? {
        val appInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
        } else {
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        }
        return appInfo.metaData.getString(name)
    }

    /**
     * On any lookup failure it prints the stack trace and returns 1.
     */
    fun getAppVersionCode(): Long {
        try {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0)).longVersionCode
            } else {
                packageManager.getPackageInfo(packageName, 0).versionCode.toLong()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 1
    }

    fun getAppVersionName(): String {
        var appVersionName = ""
        try {
            val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }
            // A null versionName and any exception both produce an empty string.
            appVersionName = info.versionName ?: ""
            if (appVersionName.isEmpty()) {
                return ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return appVersionName
    }

    //视频缓存
    var simpleCache: SimpleCache? = null
    var databaseProvider: StandaloneDatabaseProvider? = null

    @OptIn(UnstableApi::class)
    fun initVideoCache() {
        // 1024 × 1024 × 1024 bytes is 1 GiB; once the cache exceeds it, the least recently used
        // entries are evicted.
        val cacheSize = 1024L * 1024L * 1024
        val leastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor(cacheSize)
        // The database provider is created once and reused as the cache's index store.
        if (databaseProvider == null) {
            databaseProvider = StandaloneDatabaseProvider(this)
        }
        // Only one SimpleCache may use a directory at a time, so repeated calls must reuse the
        // existing instance. It gets a folder of its own, since it deletes the files there that it
        // does not know.
        if (simpleCache == null) {
            databaseProvider?.let {
                simpleCache = SimpleCache(File(this.cacheDir, "video"), leastRecentlyUsedCacheEvictor, it)
            }
        }
    }

    companion object {
        @JvmStatic
        var context: Context? = null

        @JvmStatic
        var instance: BaseApp? = null
    }
}
