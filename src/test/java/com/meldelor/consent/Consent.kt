package com.meldelor.consent

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldelor.AppHost
import com.meldelor.managerlibrary.manage.device.DeviceManager
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.setAgreeProtocol
import com.meldelor.managerlibrary.manage.user.setLoginHistory
import com.meldelor.managerlibrary.manage.user.setShowGuidePage
import org.robolectric.Robolectric

/** Test helpers for the consent, guide and plan screens. */
object Consent {

    /** A new user on a new device: logged out, no consent, no history, against the stub server. */
    fun fresh(agreed: Boolean = false) {
        KUserManager.getInstance().logout()
        KUserManager.getInstance().setAgreeProtocol(agreed)
        KUserManager.getInstance().setLoginHistory(false)
        KUserManager.getInstance().setShowGuidePage(false)
        DeviceManager.getInstance().deviceID = "consent-" + System.nanoTime()
        AppHost.useServer()
    }

    /** The next activity the app starts (ARouter starts it from its own thread), or null. */
    fun started(): Intent? = AppHost.started(6000)

    /** Waits for the next started activity and brings it up as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(): T {
        val i = started()!!
        return Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<T>, i).setup().get()
    }

    /** Clicks and lets the app answer; 600 ms also clears the app's fast-click guard. */
    fun click(v: View, done: (() -> Boolean)? = null) {
        v.performClick()
        AppHost.settle(600)
        done?.let { AppHost.settle(done = it) }
    }

    fun clickText(root: View, text: String) = click(find(root, text)!!)

    fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    fun row(rv: RecyclerView, text: String): View =
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { find(it, text) != null }

    /** A finger drag across a view: dx to the side, dy up or down. */
    fun drag(v: View, dx: Float, dy: Float) {
        val t = SystemClock.uptimeMillis()
        val x = v.width / 2f
        val y = v.height / 2f
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (k in 1..10) v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 100L, MotionEvent.ACTION_MOVE, x + dx * k / 10, y + dy * k / 10, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        AppHost.settle(1000)
    }
}
