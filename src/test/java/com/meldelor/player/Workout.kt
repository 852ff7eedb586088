package com.meldelor.player

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.meldelor.plan.action.PlanActionActivity
import com.meldelor.plan.api.PlanRetrofit
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** What the player tests share: the user's plan, the screens ARouter opens, and the clock. */
object Workout {

    /** The first day of the user's plan, which the plan tab (or the day's detail, for a day already done) starts. */
    fun firstDayId(): String = runBlocking { PlanRetrofit.service!!.userPlan(mutableMapOf()).data!!.plan_view!!.step_list[0].daily_list[0].id }

    /** Opens the player with the extras the plan tab (type 0) or a course set (type 1) passes. */
    fun open(type: Int, id: String, index: Int = 0): PlanActionActivity {
        ARouter.getInstance().build("/module_plan/action").withInt("type", type).withString("id", id).withInt("index", index).navigation()
        return next(PlanActionActivity::class.java)!!
    }

    private val shown = mutableListOf<ActivityController<*>>()

    /** Brings up the next activity of that class the app started, as Android would; others (the guide's) are passed over. */
    fun <T : Activity> next(cls: Class<T>): T? {
        while (true) {
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
            if (intent.component?.className == cls.name) return Robolectric.buildActivity(cls, intent).also { shown += it }.setup().get()
        }
    }

    /** Destroys what next() brought up, releasing the players. */
    fun closeAll() {
        shown.forEach { runCatching { it.pause().stop().destroy() } }
        shown.clear()
    }

    /**
     * Runs the clock in 200 ms steps, giving the player's, WorkManager's and the network's threads
     * real time between steps, until done() holds (true) or the seconds of clock time are used up.
     */
    fun run(seconds: Int, done: () -> Boolean = { false }): Boolean {
        repeat(seconds * 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id)!!.text.toString()
}
