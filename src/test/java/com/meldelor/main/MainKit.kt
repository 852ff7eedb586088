package com.meldelor.main

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.meldelor.AppHost
import com.meldelor.baselibrary.utils.fastclick.FastClickUtils
import com.meldelor.managerlibrary.manage.app.AppEnterManager
import com.meldelor.managerlibrary.manage.device.DeviceManager
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.setAgreeProtocol
import com.meldelor.managerlibrary.manage.user.setShowGuidePage
import com.meldelor.plan.action.emun.ActionStatus
import com.meldelor.plan.api.PlanRetrofit
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Brings the app to its main screen as a returning guest, and follows the activities it starts. */
object MainKit {

    /** Consent given, a fresh guest signed in by the app's own device login (a new device, so a new plan), guide done. */
    fun returningGuest() {
        // Robolectric's clock restarts with each test; a tap remembered from an earlier test would
        // look too quick. A tap under a new name makes FastClickUtils forget the others.
        FastClickUtils.isFastClickByName("test " + UUID.randomUUID())
        AppHost.useServer()
        KUserManager.getInstance().setAgreeProtocol(true)
        KUserManager.getInstance().logout()
        DeviceManager.getInstance().deviceID = "test-" + UUID.randomUUID()
        MainViewModel().requestUploadDevice()
        AppHost.settle { KUserManager.isLogin() }
        KUserManager.getInstance().setShowGuidePage(true)
    }

    /** Launcher -> splash -> main, with window focus (which creates the first tab); waits for the plan. */
    fun startMain(): ActivityController<MainActivity> {
        AppHost.launch()
        @Suppress("UNCHECKED_CAST")
        val main = follow(8000) as ActivityController<MainActivity>
        main.windowFocusChanged(true)
        AppHost.settle { main.get().planFragment?.planAdapter?.data?.isNotEmpty() == true }
        return main
    }

    /** The next activity the app started, brought up. */
    fun follow(millis: Long = 3000): ActivityController<out Activity> {
        val intent = started(millis)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** The next intent the app started (waiting up to [millis]). */
    fun started(millis: Long = 3000): Intent? = AppHost.started(millis)

    fun click(v: View) { v.performClick(); AppHost.settle(500) }

    /** The laid-out item view of [rv] that shows [text]. */
    fun row(rv: RecyclerView, text: String): View = (0 until rv.childCount).map { rv.getChildAt(it) }
        .first { AppHost.texts(it).contains(text) }

    /** Sets [name] of [obj], an object of the stub server's data, to [value] for [block], then puts it back. */
    fun <T> withData(obj: JsonObject, name: String, value: Any, block: () -> T): T {
        val old = obj.get(name)
        obj.add(name, com.google.gson.Gson().toJsonTree(value))
        try { return block() } finally { obj.add(name, old) }
    }

    /** Reports every action of a plan day finished, as the player does. */
    fun finishPlanDay(dailyId: String) = runBlocking {
        val day = PlanRetrofit.service!!.plantDayDetail(mapOf<String?, String?>("daily_id" to dailyId)).data!!
        day.daily_course_list.filter { it.daily_course.view_type == 0 }.forEach {
            PlanRetrofit.service!!.updatePlan(mapOf<String?, String?>("daily_user_course_id" to it.daily_user_course.id,
                "status" to "${ActionStatus.FINISH.status}", "train_user_count_id" to "", "client_count_seconds" to "30"))
        }
    }

    /** Reports courses of a course set finished, as the player does. */
    fun finishCourses(setId: String, vararg courseIds: String) = runBlocking {
        courseIds.forEach {
            PlanRetrofit.service!!.updateClassify(mapOf<String?, String?>("course_set_id" to setId, "course_id" to it,
                "status" to "${ActionStatus.FINISH.status}", "train_user_count_id" to "", "client_count_seconds" to "30"))
        }
    }

    /** With no config yet, [start] fetches one without risk text: no dialog, a toast, and no fetch after it. */
    fun fetchedOnce(start: () -> Unit) {
        AppEnterManager.instance.appOpenBean = null
        start()
        AppHost.settle(1000)
        val config = AppEnterManager.instance.appOpenBean
        AppHost.settle(1000)
        assertSame(config, AppEnterManager.instance.appOpenBean)
        assertNull(AppHost.shownDialog())
        assertEquals("服务异常", AppHost.latestToast())
        assertNull(started(300))
    }
}

fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!
fun Intent.str(key: String): String? = extras?.get(key)?.toString()
