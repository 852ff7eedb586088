/*
 * Checks three things the main screen does on its own: the version check with its download, the
 * back press with its dialog and double-press exit, and recovery when the login token stops
 * working. Each test makes a returning guest and starts main through MainKit; some first clear
 * stored state, such as the day of the last update check or the back-dialog flag, so the behavior
 * happens again on this start. Server answers are changed only for the test's span, through
 * MainKit.withData, a try/finally, or by swapping a route of the stub server by reflection.
 * dialogView reads the showing dialog's window.
 */
package com.meldelor.main

import android.app.DownloadManager
import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.meldelor.AppHost
import com.meldelor.R
import com.meldelor.baselibrary.utils.datastore.key.DataStoreKey
import com.meldelor.baselibrary.utils.datastore.manager.AppDataManager
import com.meldelor.baselibrary.utils.time.TimerUtils
import com.meldelor.commonlibrary.event.FinishActionEvent
import com.meldelor.managerlibrary.manage.back.BackDialog
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.setShowBackDialog
import com.meldelor.managerlibrary.manage.version.VersionDialog
import com.meldelor.managerlibrary.manage.version.VersionManager
import com.meldelor.uikit.dialog.vip.VipOpenDialog
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The version check, the back press and a lost login, on the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MainSystemTest {

    /**
     * The !! calls fail at once when no dialog is showing, so callers settle until the dialog they
     * expect is shown.
     */
    private fun dialogView() = AppHost.shownDialog()!!.window!!.decorView

    @Test
    fun aNewerVersionShowsItsLogAndItsUpdateStartsTheDownload() {
        MainKit.returningGuest()
        // Clears the stored update day; the last assertion checks that this start stores today's
        // date there.
        AppDataManager.instance.saveData(DataStoreKey.UPDATE_TIME, "")
        // 1.2.0 is the version the server reports inside its version object; the settings screen
        // elsewhere shows the app itself as v1.1.02.
        MainKit.withData(AppHost.server.data().getAsJsonObject("version"), "app_version", "1.2.0") {
            MainKit.startMain()
            // Waits until the version dialog, not just any dialog, is on screen.
            AppHost.settle { AppHost.shownDialog() is VersionDialog }
            assertTrue(AppHost.texts(dialogView()).contains("1. 训练计划体验优化\n2. 修复已知问题"))
            MainKit.click(dialogView().v(R.id.tv_commit))
            // The download runs through DownloadManager while the dialog shows its progress.
            val dm = VersionManager.instance.mHelper.context!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            AppHost.settle { shadowOf(dm).requestCount > 0 }
            // The request is looked up by the id the helper kept when it enqueued it; its uri is
            // the server's base url plus media/app.apk.
            val request = shadowOf(dm).getRequest(VersionManager.instance.mHelper.currentDownloadID)
            assertEquals(AppHost.server.baseUrl() + "media/app.apk", shadowOf(request).uri.toString())
            assertEquals(View.VISIBLE, dialogView().v<View>(R.id.pb).visibility)
            // Closing inside the block keeps the changed version data from lasting past this test.
            MainKit.click(dialogView().v(R.id.iv_close))
        }
        assertEquals(TimerUtils.getNowDayString(), AppDataManager.instance.getData(DataStoreKey.UPDATE_TIME, ""))
    }

    @Test
    fun theSameVersionShowsNothing() {
        MainKit.returningGuest()
        AppDataManager.instance.saveData(DataStoreKey.UPDATE_TIME, "")
        MainKit.startMain()
        // Allows a second for the version check to answer before asserting that no dialog came up.
        AppHost.settle(1000)
        assertNull(AppHost.shownDialog())
        // Even with nothing to show, the check stores today's date.
        assertEquals(TimerUtils.getNowDayString(), AppDataManager.instance.getData(DataStoreKey.UPDATE_TIME, ""))
    }

    @Test
    fun aGuestsFirstBackOffersCoursesAndVipThenTwoQuickBacksExit() {
        MainKit.returningGuest()
        // Resets the stored flag, so the first back press shows the back dialog again.
        KUserManager.getInstance().setShowBackDialog(false)
        val main = MainKit.startMain().get()
        main.onBackPressed()
        // Waits for the dialog and for its recommended course title, which arrives from the server
        // after the dialog opens.
        AppHost.settle { AppHost.shownDialog() is BackDialog && AppHost.texts(dialogView()).contains("全身燃脂入门") }
        MainKit.click(dialogView().v(R.id.btn_vip))
        AppHost.settle { AppHost.shownDialog() is VipOpenDialog<*> }
        // The VIP button replaces the back dialog with the VIP dialog, which is dismissed before
        // the next back press.
        assertTrue(AppHost.shownDialog() is VipOpenDialog<*>)
        AppHost.shownDialog()!!.dismiss()

        main.onBackPressed()
        // With the back dialog already shown, the next press shows only a toast and keeps the
        // activity.
        assertEquals("再按一次退出程序", AppHost.latestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        // A second press soon after the first finishes the activity.
        assertTrue(main.isFinishing)
    }

    @Test
    fun anEmptyRecommendationListLeavesTheCourseCardOfTheBackDialogInert() {
        MainKit.returningGuest()
        KUserManager.getInstance().setShowBackDialog(false)
        val main = MainKit.startMain().get()
        // Every course set's case_img is saved and then blanked, so the dialog's recommendation
        // list has no images to show.
        val sets = AppHost.server.data().getAsJsonArray("course_sets").map { it.asJsonObject }
        val images = sets.map { it.get("case_img") }
        sets.forEach { it.addProperty("case_img", "") }
        try {
            main.onBackPressed()
            // The pager's adapter is set once the dialog has its data; only then is tapping the
            // card meaningful.
            AppHost.settle { AppHost.shownDialog() is BackDialog && dialogView().v<ViewPager>(R.id.pager_img).adapter != null }
            MainKit.click(dialogView().v(R.id.iv_classify))
            // Tapping the card starts nothing and leaves the back dialog up.
            assertNull(MainKit.started(300))
            assertTrue(AppHost.shownDialog() is BackDialog)
        } finally {
            // The finally puts each image back on its own set, paired by position through zip.
            sets.zip(images).forEach { (set, image) -> set.add("case_img", image) }
        }
    }

    @Test
    fun aGuestWhoseLoginIsLostSignsInAgainByDevice() {
        MainKit.returningGuest()
        val main = MainKit.startMain().get()
        val info = KUserManager.getLoginInfo()!!
        // dealWithLoginData stores the copied login info, so later requests carry the token
        // "lost".
        KUserManager.getInstance().dealWithLoginData(info.copy(token = "lost"))
        // The event makes main reload, and that request is the one that meets the bad token.
        EventBus.getDefault().post(FinishActionEvent())
        AppHost.settle { KUserManager.getLoginInfo()!!.token != "lost" }
        assertNotEquals("lost", KUserManager.getLoginInfo()!!.token)
        // The same user id means the device login signed the same guest in again rather than
        // creating a new one.
        assertEquals(info.user_info.id, KUserManager.getLoginInfo()!!.user_info.id)
        AppHost.settle(1000)
        assertTrue(main.planFragment!!.planAdapter!!.data.isNotEmpty())
        assertFalse(main.isFinishing)
        // No activity is started: a guest is not sent to the login screen.
        assertNull(MainKit.started(300))
    }

    @Test
    fun aGuestWhoseDeviceLoginAnswersLoginLostSignsInByDeviceNextTime() {
        MainKit.returningGuest()
        val main = MainKit.startMain().get()
        // The stub server keeps its handlers in a private api object with a routes map keyed by
        // path; reflection reaches both.
        val api = AppHost.server.javaClass.getDeclaredField("api").apply { isAccessible = true }.get(AppHost.server)
        @Suppress("UNCHECKED_CAST")
        val routes = api.javaClass.getDeclaredField("routes").apply { isAccessible = true }.get(api) as MutableMap<String, Any>
        // The original device handler is kept to be put back after the failing span.
        val device = routes["/user/device"]!!
        // For a while the device login answers a lost token with 1800, as /user/info does.
        routes["/user/device"] = routes["/user/info"]!!
        KUserManager.getInstance().dealWithLoginData(KUserManager.getLoginInfo()!!.copy(token = "lost"))
        EventBus.getDefault().post(FinishActionEvent())
        // Two seconds in which the device login keeps failing with the swapped handler.
        AppHost.settle(2000)
        routes["/user/device"] = device
        // A second event after the route is restored starts a fresh device login, which now
        // succeeds.
        EventBus.getDefault().post(FinishActionEvent())
        AppHost.settle { KUserManager.getLoginInfo()!!.token != "lost" }
        assertNotEquals("lost", KUserManager.getLoginInfo()!!.token)
        assertFalse(main.isFinishing)
    }

    @Test
    fun aBoundUserWhoseLoginIsLostIsSentToLogin() {
        MainKit.returningGuest()
        val main = MainKit.startMain().get()
        // Marks the user as bound to a phone; such a user is not signed in again by device.
        KUserManager.getInstance().saveUserBindPhone(true)
        KUserManager.getInstance().dealWithLoginData(KUserManager.getLoginInfo()!!.copy(token = "lost"))
        EventBus.getDefault().post(FinishActionEvent())
        // Waits until the lost token has logged the user out.
        AppHost.settle { !KUserManager.isLogin() }
        assertEquals("登录已过期", AppHost.latestToast())
        assertEquals("com.meldelor.login.index.LoginActivity", MainKit.started()!!.component!!.className)
        // Main finishes once the login screen has been started.
        assertTrue(main.isFinishing)
    }
}
