/*
 * Tracks whether the app is in the foreground by listening to activity lifecycle callbacks and
 * notifying registered listeners. A resume marks it foreground at once. A pause schedules a check
 * on the main thread 500 ms later, which marks it background only if no resume came in between, so
 * moving from one activity to another is not reported as background. A stop sends an early "will
 * become background" notice while the app is paused but not yet marked background. One shared
 * instance is created lazily by the companion getters, which register it with the Application when
 * they are given one.
 */
package com.meldelor.baselibrary.observe

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.meldelor.baselibrary.application.BaseApp

import java.util.concurrent.CopyOnWriteArrayList

/**
 * 应用程序是否在前台
 */
class ForeAndBackObserve : Application.ActivityLifecycleCallbacks {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * CopyOnWriteArrayList lets listeners be added or removed while a notification loop is
     * iterating, without a ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()

    /**
     * The pending delayed background check, kept so the next resume or pause can cancel it.
     */
    private var check: Runnable? = null

    private var foreground = false

    val isForeground: Boolean
        get() = foreground

    val isBackground: Boolean
        get() = !foreground

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener?) {
        if (listener != null) listeners.remove(listener)
    }

    /**
     * Read by the delayed check and by onActivityStopped to tell whether any activity has resumed
     * since the last pause.
     */
    private var paused: Boolean = true
    override fun onActivityResumed(activity: Activity) {
        paused = false
        // Captured before foreground is set, so the hook and the listeners fire only on a
        // background-to-foreground change; because foreground starts false, the first resume also
        // counts.
        val wasBackground = !foreground
        if (wasBackground && activity is ActivityLifeSupport) {
            activity.onBackGroundToForeground()
        }
        foreground = true
        val check = this.check
        // Cancelling here means a pause followed quickly by a resume, as when activity A pauses
        // and B resumes, never reports background.
        if (check != null) handler.removeCallbacks(check)
        if (wasBackground) {
            for (l in listeners) {
                // Each listener's failure is caught and printed so the remaining listeners are
                // still called.
                try {
                    l.onBecameForeground()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        paused = true
        val check = this.check
        // Drops any earlier check, so at most one is pending; the new Runnable is stored through
        // also before it is posted.
        if (check != null) handler.removeCallbacks(check)
        handler.postDelayed(Runnable {
            // Example: a pause at t=0 with a resume at t=200 ms cancels the check; with no resume
            // by t=500 ms, foreground becomes false and listeners are told.
            if (foreground && paused) {
                foreground = false
                for (l in listeners) {
                    try {
                        l.onBecameBackground()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }.also { this.check = it }, CHECK_DELAY)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        // True when a stop arrives after a pause but before the 500 ms check has run; it can fire
        // once for each stopped activity.
        if (foreground && paused) {
            for (l in listeners) {
                try {
                    l.onWillBecameBackground()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    interface Listener {
        fun onBecameForeground()
        fun onBecameBackground()
        fun onWillBecameBackground()
    }

    companion object {
        private val CHECK_DELAY: Long = 500
        private var instance: ForeAndBackObserve? = null
        @JvmStatic
        fun init(application: Application?): ForeAndBackObserve? {
            // Registration happens only when the instance is first created; if application is
            // null, the instance exists but is never registered, and later calls will not register
            // it.
            if (instance == null) {
                instance = ForeAndBackObserve()
                application?.registerActivityLifecycleCallbacks(instance)
            }
            return instance
        }

        @JvmStatic
        operator fun get(application: Application?): ForeAndBackObserve?{
            if (instance == null) init(application)
            return instance
        }

        @JvmStatic
        operator fun get(ctx: Context?): ForeAndBackObserve? {
            // Creates the instance only when the application context is an Application; otherwise
            // this returns null if nothing was created before.
            if (instance == null) {
                val appContext = ctx?.applicationContext
                if (appContext is Application) {
                    init(appContext)
                }
            }
            return instance
        }

        @JvmStatic
        fun get(): ForeAndBackObserve? {
            // Falls back to BaseApp.Companion.instance as the Application.
            if (instance == null) init(BaseApp.Companion.instance)
            return instance
        }
    }
}
