/*
 * Keeps a process-wide list of activities in the order they were added. Callers register with
 * addAt and unregister with removeAt, and the other methods read the newest entry or finish
 * entries in bulk. The list is a plain mutable list with no locking.
 */
package com.meldelor.baselibrary.utils.activity

import android.app.Activity
import android.os.Process

/** * Activity堆栈管理
 *
 */
class ActivityStack {

    companion object{

        /**
         * addAt skips activities already present, so each appears once.
         */
        private val activities = mutableListOf<Activity>()

        @JvmStatic
        fun addAt(activity: Activity?) = activity?.let {
            if (!activities.contains(it)) {
                activities.add(it)
            }
        }

        @JvmStatic
        fun removeAt(activity: Activity?) = activity?.let { activities.remove(it) }


        /*** 获取当前Activity(堆栈中最后一个压入的)
         */
        @JvmStatic
        fun currentAt() = activities.takeIf { it.size > 0 }?.let { activities[it.size - 1] }


        /*** 结束所有Activity并杀死进程
         */
        @JvmStatic
        fun finishAndKill(){
            // finish() leaves entries in the list, and killProcess ends the process right after
            // the loop.
            for (activity in activities) {
                activity.finish()
            }
            Process.killProcess(Process.myPid())
        }


        /*** 结束所有Activity
         */
        @JvmStatic
        fun finishAll(){
            // Entries stay in the list until removeAt is called for each one.
            activities.forEach {
                it.finish()
            }
        }


        /**
         * Finishes every activity except index 0, the earliest one still listed; with zero or one
         * entry it does nothing.
         */
        @JvmStatic
        fun finishAllButFirst(){
            val size = activities.size
            for (i in 0 until size) {
                if (i != 0) {
                    val activity = activities[i]
                    activity.finish()
                }
            }
        }


        @JvmStatic
        fun size(): Int {
            return activities.size
        }

    }

}
