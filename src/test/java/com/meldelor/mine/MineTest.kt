/*
 * Covers the mine tab and the screens it opens, for a guest signed in by device. Every test starts
 * from mineTab: it gives the test its own device id built from the test's method name, runs
 * AppHost.enterApp to accept consent and sign in through the guide, drains the intents that entry
 * started, optionally reports training with train, then opens main through ARouter and taps the
 * fourth bottom button. Started intents are read from the application's shadow one at a time, and
 * open turns one into a running activity. click finds a visible text by walking the view tree,
 * scrolling lists when the text isn't laid out, and taps its nearest ancestor that has a click
 * listener. tearDown resets the singletons, so that no later test starts with a sign-in or consent
 * left over.
 */
package com.meldelor.mine

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.meldelor.AppHost
import com.meldelor.commonlibrary.bean.user.VipInfo
import com.meldelor.commonlibrary.bean.user.VipStatus
import com.meldelor.commonlibrary.event.PayEvent
import com.meldelor.login.index.LoginActivity
import com.meldelor.main.MainActivity
import com.meldelor.managerlibrary.manage.app.AppEnterManager
import com.meldelor.managerlibrary.manage.device.DeviceManager
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.getHasLoginHistory
import com.meldelor.managerlibrary.manage.user.isAgreeProtocol
import com.meldelor.managerlibrary.manage.user.setAgreeProtocol
import com.meldelor.managerlibrary.manage.user.setLoginHistory
import com.meldelor.mine.about.AboutActivity
import com.meldelor.mine.course.MyCourseActivity
import com.meldelor.mine.index.HomeMineViewModel
import com.meldelor.mine.index.adapter.bean.*
import com.meldelor.mine.plan.MyPlanActivity
import com.meldelor.mine.setting.SettingActivity
import com.meldelor.plan.api.PlanRetrofit
import com.meldelor.plan.detail.classify.ClassifyDetailActivity
import com.meldelor.privacy.PrivacyActivity
import com.meldelor.uikit.dialog.CustomAlertDialog
import com.meldelor.uikit.dialog.vip.VipOpenDialog
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The mine tab and the screens it opens, for a guest signed in by the app's device login. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    /**
     * The method name gives each test its own device id in mineTab, and with it its own guest on
     * the stub server.
     */
    @get:Rule val name = TestName()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each call takes the oldest intent not yet read, or null when there is none, so reading one
     * also consumes it.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * Builds the intent's component class into an activity; setup takes it through create, start
     * and resume.
     */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // The 1500 ms settle gives the screen time to load its data before the caller reads it.
        return Robolectric.buildActivity(cls, intent).setup().get().also { AppHost.settle(1500) }
    }

    /**
     * A depth-first search that skips invisible views with their whole subtree and returns the
     * first TextView, in child order, whose text matches exactly.
     */
    private fun View.find(text: String): View? = when {
        visibility != View.VISIBLE -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /** Taps the row or button that holds [text], scrolling lists until it is laid out. */
    private fun click(root: View, text: String) {
        // Searches first without scrolling, so texts already on screen are found without moving
        // any list.
        var v = root.find(text)
        // Otherwise each list, in tree order, is scrolled one position at a time and searched
        // again; for a text at position 5 of the first list that means positions 0 to 5, with 150
        // ms of settling each.
        for (rv in lists(root)) for (i in 0 until (rv.adapter?.itemCount ?: 0)) {
            if (v != null) break
            rv.scrollToPosition(i); AppHost.settle(150); v = root.find(text)
        }
        // The error names the texts that were found, so a failing test shows what the screen held.
        v ?: error("no '$text' in ${AppHost.texts(root)}")
        // The matched text view usually has no listener itself; the climb goes up to the row or
        // button that does.
        while (!v!!.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        // 800 ms lets the tap's dialog, toast or started activity appear before the caller checks.
        AppHost.settle(800)
    }

    /**
     * Collects RecyclerViews in depth-first order; a RecyclerView is returned without looking
     * inside it, so lists nested in another list are not included.
     */
    private fun lists(v: View): List<RecyclerView> = when (v) {
        is RecyclerView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Scrolls the tab's first list through every position and collects its texts at each step,
     * then goes back to the top; distinct keeps the order in which texts were first seen, which
     * the subList check in the first test relies on.
     */
    private fun mineTexts(main: MainActivity) = mutableListOf<String>().apply {
        val rv = lists(main.mineFragment!!.requireView())[0]
        for (i in 0 until rv.adapter!!.itemCount) { rv.scrollToPosition(i); AppHost.settle(150); addAll(AppHost.texts(rv)) }
        rv.scrollToPosition(0); AppHost.settle(150)
    }.distinct()

    /** Singletons outlive a test in this JVM: each test gets its own device and leaves nobody signed in. */
    private fun freshPhone(deviceId: String) {
        // Singletons outlive each test in the JVM, so the device id, login, login history and
        // consent are all reset here.
        DeviceManager.getInstance().deviceID = deviceId
        KUserManager.getInstance().logout()
        KUserManager.getInstance().setLoginHistory(false)
        KUserManager.getInstance().setAgreeProtocol(false)
    }

    /**
     * An empty device id leaves no earlier test's device behind for the next one.
     */
    @After fun tearDown() = freshPhone("")

    /**
     * A new phone (its own device id, nothing stored) starts the app: consent in the splash, the guide
     * signs the guest in by device; then main opens as the app routes it, and the mine tab is tapped.
     */
    private fun mineTab(records: Boolean = false): MainActivity {
        freshPhone("phone-" + name.methodName)
        AppHost.enterApp()
        // Entry must end with a device sign-in; every test below assumes a signed-in guest.
        assertTrue(KUserManager.isLogin())
        // Drains the intents entry started, such as the splash and the guide, so that the next
        // started() is main's.
        while (started() != null) Unit
        // Records are reported before main opens, so the tab's first load already includes them.
        if (records) train(150)
        // navigation records main's intent in the shadow instead of running it; open builds it
        // below.
        ARouter.getInstance().build("/module_main/main").navigation()
        val main = open(started()!!) as MainActivity
        // The fourth bottom button comes from the uikit module's R, not this package's.
        main.findViewById<View>(com.meldelor.uikit.R.id.bottom_view_3)!!.performClick()
        // The tab is ready once one of its row texts can be found.
        AppHost.settle { main.mineFragment?.view?.find("我的课程") != null }
        return main
    }

    /** A finished course-set training and a finished plan session, reported as the player does. */
    private fun train(seconds: Int) = runBlocking {
        val api = PlanRetrofit.service!!
        // A course-set session: train_type 1 for set 11; its train_user_count_id ties the report
        // and the end to this session.
        val c = api.fitStart(mutableMapOf("train_type" to "1", "train_type_id" to "11")).data!!.train_user_count_id
        // Reports course 301 of set 11 finished, status 1, with the given seconds.
        api.updateClassify(mutableMapOf("course_set_id" to "11", "course_id" to "301", "status" to "1", "train_user_count_id" to c, "client_count_seconds" to "$seconds"))
        api.fitEnd(mutableMapOf("train_user_count_id" to c, "client_count_seconds" to "$seconds"))
        // The plan session uses the user's own plan id from userPlan, with train_type 0.
        val plan = api.userPlan(mutableMapOf()).data!!.plan_view!!.plan!!.id
        val p = api.fitStart(mutableMapOf("train_type" to "0", "train_type_id" to plan)).data!!.train_user_count_id
        // Both sessions end with the same seconds, so train(150) adds 300 s, which the tab shows
        // as 5 minutes.
        api.fitEnd(mutableMapOf("train_user_count_id" to p, "client_count_seconds" to "$seconds"))
    }

    private fun uid() = KUserManager.getUserInfo()!!.uid!!

    @Test
    fun mineTabShowsTheUserInOrderAndReloadsAfterPayment() {
        val main = mineTab(records = true)
        val list = (lists(main.mineFragment!!.requireView())[0].adapter as com.meldelor.mine.index.adapter.HomeMineAdapter).data
        // The adapter's items come in this fixed order of bean types, from the header down to the
        // logout row.
        assertEquals(listOf(HomeMineHeaderBean::class, HomeMineExerciseBean::class, HomeMineMyDataBean::class, HomeMineCourseBean::class,
            HomeMinePlanBean::class, HomeMineToolsBean::class, HomeMineLogoutBean::class), list.map { it::class })
        val texts = mineTexts(main)
        // Each value sits just before its label, so the slice runs from the value before the first
        // label to the last label; 5 minutes comes from the two 150 s sessions of train(150).
        assertEquals(listOf("5", "累计(分钟)", "1", "练习(天)", "8.5", "消耗(千卡)"), texts.subList(texts.indexOf("累计(分钟)") - 1, texts.indexOf("消耗(千卡)") + 1))
        assertTrue(texts.containsAll(listOf("点击登录", "游客ID:" + uid(), "全身燃脂入门", "燃脂入门计划", "1天", "联系客服&添加私人教练", "设置", "退出登录")))
        // the id copies to the clipboard
        click(main.mineFragment!!.requireView(), "游客ID:" + uid())
        assertEquals("复制成功", AppHost.latestToast())
        // The copied clip holds the bare uid, without the guest prefix shown on screen.
        assertEquals(uid(), (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        // not a VIP: the card opens the VIP dialog with the server's prices
        main.mineFragment!!.requireView().findViewById<View>(R.id.v_vip)!!.performClick()
        AppHost.settle { AppHost.shownDialog() is VipOpenDialog<*> }
        assertTrue(AppHost.shownDialog() is VipOpenDialog<*>)
        AppHost.shownDialog()!!.dismiss()
        // a successful payment reloads /user/info
        train(150)
        EventBus.getDefault().post(PayEvent().apply { type = 0; channel = "ali" })
        // Waits for the new total to be shown, which proves the tab reloaded.
        AppHost.settle { main.mineFragment!!.requireView().find("10") != null }
        assertTrue(AppHost.texts(main.mineFragment!!.requireView()).containsAll(listOf("10", "17")))
    }

    @Test
    fun vipCardShowsExpiryOrForeverAndDoesNotSell() {
        val main = mineTab()
        // The view model's dataList drives the tab; the test sets it directly instead of going
        // through the server.
        val vm = main.mineFragment!!.viewModel as HomeMineViewModel
        val header = vm.dataList.value!![0] as HomeMineHeaderBean
        val vip = VipStatus(0, false, VipInfo("1", "1", "2030-01-02 10:00:00"))
        // Replaces the list with only the header, now carrying a VIP status that expires at the
        // given date.
        vm.dataList.value = mutableListOf(header.copy(vipInfo = vip))
        AppHost.settle(500)
        val root = main.mineFragment!!.requireView()
        // The stored date and time is shown as the date alone, followed by its expiry wording.
        assertTrue(AppHost.texts(root).contains("2030年1月2日 到期"))
        root.findViewById<View>(R.id.v_vip)!!.performClick()
        AppHost.settle(1500)
        // For a VIP the card opens no dialog, even after a long settle.
        assertNull(AppHost.shownDialog())
        // With vip_forever set, the card shows the forever text instead of a date.
        vm.dataList.value = mutableListOf(header.copy(vipInfo = vip.copy(vip_forever = true)))
        AppHost.settle(500)
        assertTrue(AppHost.texts(root).contains("永久有效"))
    }

    @Test
    fun aReloadThatCancelsAnEarlierOneShowsNoNetworkError() {
        val main = mineTab()
        val vm = main.mineFragment!!.viewModel as HomeMineViewModel
        vm.requestData()
        // The second request cancels the first; that cancellation must not be reported as a
        // network failure.
        vm.requestData()
        AppHost.settle(1500)
        assertNotEquals("网络连接失败", AppHost.latestToast())
        // The header still shows the guest, so the second request completed.
        assertTrue(AppHost.texts(main.mineFragment!!.requireView()).contains("游客ID:" + uid()))
    }

    @Test
    fun guestTapsHeaderToBindAnAccount() {
        val main = mineTab()
        click(main.mineFragment!!.requireView(), "点击登录")
        val login = started()!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The login screen opens in bind mode, and the guest stays signed in while it is open.
        assertTrue(login.getBooleanExtra("isBind", false))
        assertTrue(KUserManager.isLogin())
    }

    @Test
    fun myCoursesListsTrainedSetsAndOpensTheDetail() {
        val main = mineTab(records = true)
        click(main.mineFragment!!.requireView(), "我的课程")
        val courses = open(started()!!)
        assertTrue(courses is MyCourseActivity)
        assertTrue(AppHost.texts(courses.window.decorView).containsAll(listOf("我的课程", "全身燃脂入门", "1分钟", "23.7千卡")))
        click(courses.window.decorView, "全身燃脂入门")
        val detail = started()!!
        assertEquals(ClassifyDetailActivity::class.java.name, detail.component!!.className)
        // The detail gets set 11, the one train reported, with its title.
        assertEquals("11", detail.getStringExtra("course_id"))
        assertEquals("全身燃脂入门", detail.getStringExtra("title"))
    }

    @Test
    fun newGuestSeesEmptyStates() {
        // No records here, so the tab and both pages show their empty texts.
        val main = mineTab()
        val texts = mineTexts(main)
        assertTrue(texts.containsAll(listOf("你还没练过，快去试试吧！", "你还没有计划，快去试试吧！")))
        click(main.mineFragment!!.requireView(), "我的课程")
        assertTrue(AppHost.texts(open(started()!!).window.decorView).contains("你还没练过，快去试试吧！"))
        click(main.mineFragment!!.requireView(), "我的计划")
        assertTrue(AppHost.texts(open(started()!!).window.decorView).contains("你还没有计划，快去试试吧！"))
    }

    @Test
    fun myPlanRowGoesToThePlanTab() {
        val main = mineTab(records = true)
        click(main.mineFragment!!.requireView(), "我的计划")
        val plans = open(started()!!)
        assertTrue(plans is MyPlanActivity)
        assertTrue(AppHost.texts(plans.window.decorView).containsAll(listOf("燃脂入门计划", "1天")))
        click(plans.window.decorView, "燃脂入门计划")
        // Tapping a plan finishes the plans page and switches main to the plan tab.
        assertTrue(plans.isFinishing)
        assertTrue(main.mineFragment!!.isHidden)
        assertFalse(main.planFragment!!.isHidden)
    }

    private fun settings(main: MainActivity): Activity {
        click(main.mineFragment!!.requireView(), "设置")
        // Fails at once if the settings row opened any other screen.
        return open(started()!!).also { assertTrue(it is SettingActivity) }
    }

    @Test
    fun settingsLinksVersionPermissionAndAbout() {
        val set = settings(mineTab())
        val root = set.window.decorView
        val texts = AppHost.texts(root)
        assertTrue(texts.containsAll(listOf("个人信息收集清单", "第三方信息共享清单", "隐私协议", "隐私协议撤回", "用户协议", "运动风险须知",
            "违规信息举报：report@meldelor.example", "检查新版本", "v1.1.02", "管理设备隐私授权", "关于轻松健身")))
        click(root, "运动风险须知")
        val page = started()!!
        assertEquals(PrivacyActivity::class.java.name, page.component!!.className)
        assertEquals("运动风险须知", page.getStringExtra("title"))
        // The page url is built from the server's base url.
        assertEquals(AppHost.server.baseUrl() + "page/sports_risk", page.getStringExtra("url"))
        click(root, "v1.1.02")
        // The version check answers through the server, so the toast is awaited before it is
        // asserted.
        AppHost.settle { AppHost.latestToast() == "暂无更新" }
        assertEquals("暂无更新", AppHost.latestToast())
        click(root, "管理设备隐私授权")
        val perm = started()!!
        // The device-permission row opens the system's app details screen for this app's package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, perm.action)
        assertEquals("package:" + app.packageName, perm.dataString)
        click(root, "关于轻松健身")
        assertEquals(AboutActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun withdrawingConsentLogsOutToLogin() {
        val set = settings(mineTab())
        click(set.window.decorView, "隐私协议撤回")
        val dialog = AppHost.shownDialog() as CustomAlertDialog
        assertTrue(AppHost.texts(dialog.window!!.decorView).contains("撤回隐私协议"))
        // Cancelling the dialog changes nothing: the user stays signed in with consent given.
        click(dialog.window!!.decorView, "再想想")
        assertTrue(KUserManager.isLogin() && KUserManager.getInstance().isAgreeProtocol())
        click(set.window.decorView, "隐私协议撤回")
        click(AppHost.shownDialog()!!.window!!.decorView, "确认撤回")
        // Confirming logs out and withdraws consent, but keeps the login history.
        assertFalse(KUserManager.isLogin())
        assertFalse(KUserManager.getInstance().isAgreeProtocol())
        assertTrue(KUserManager.getInstance().getHasLoginHistory())
        // Settings starts the login screen and finishes.
        assertEquals(LoginActivity::class.java.name, started()!!.component!!.className)
        assertTrue(set.isFinishing)
    }

    @Test
    fun deletingTheAccountLogsOutToLogin() {
        val set = settings(mineTab())
        click(set.window.decorView, "注销账号")
        // Declining the dialog keeps the login and starts nothing.
        click(AppHost.shownDialog()!!.window!!.decorView, "不注销")
        assertTrue(KUserManager.isLogin())
        assertNull(started())
        click(set.window.decorView, "注销账号")
        click(AppHost.shownDialog()!!.window!!.decorView, "确认注销")
        assertFalse(KUserManager.isLogin())
        assertTrue(KUserManager.getInstance().getHasLoginHistory())
        // Unlike withdrawing consent, deleting the account leaves consent in place.
        assertTrue(KUserManager.getInstance().isAgreeProtocol())
        assertEquals(LoginActivity::class.java.name, started()!!.component!!.className)
        assertTrue(set.isFinishing)
    }

    @Test
    fun aboutShowsVersionAndOpensBothAgreements() {
        val set = settings(mineTab())
        click(set.window.decorView, "关于轻松健身")
        val about = open(started()!!)
        assertTrue(AppHost.texts(about.window.decorView).containsAll(listOf("关于轻松健身", "版本：1.1.02", "示例软件工作室")))
        // The expected urls come from the config that the entry stored in AppEnterManager.
        for ((title, url) in listOf("用户协议" to AppEnterManager.instance.appOpenBean!!.user_agreement,
                "隐私协议" to AppEnterManager.instance.appOpenBean!!.privacy_agreement)) {
            click(about.window.decorView, title)
            val page = started()!!
            assertEquals(PrivacyActivity::class.java.name, page.component!!.className)
            assertEquals(title, page.getStringExtra("title"))
            assertEquals(url, page.getStringExtra("url"))
            // Both agreement pages point at the stub server.
            assertTrue(url.startsWith(AppHost.server.baseUrl()))
        }
    }

    @Test
    fun logoutFromMineTabKeepsHistoryAndGoesToLogin() {
        val main = mineTab()
        click(main.mineFragment!!.requireView(), "退出登录")
        assertFalse(KUserManager.isLogin())
        assertTrue(KUserManager.getInstance().getHasLoginHistory())
        val login = started()!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The default of true makes this check fail unless isBind is actually passed as false.
        assertFalse(login.getBooleanExtra("isBind", true))
        assertTrue(main.isFinishing)
    }

    @Test
    fun lostTokenOnMineTabSignsTheGuestInAgainAndReloads() {
        val main = mineTab()
        train(150)
        val old = KUserManager.getLoginInfo()!!
        // Stores login info whose token the server no longer accepts.
        KUserManager.getInstance().dealWithLoginData(old.copy(token = "expired"))
        // A payment event of type 0 makes the tab reload /user/info, which now meets the bad
        // token.
        EventBus.getDefault().post(PayEvent().apply { type = 0 })
        // /user/info answers 1800; main signs the guest in by device again, whose LoginSuccessEvent reloads the tab
        AppHost.settle(10000) { main.mineFragment!!.requireView().find("5") != null }
        // The uid is unchanged: the device login brought back the same guest.
        assertEquals(old.user_info.uid, KUserManager.getUserInfo()!!.uid)
        assertTrue(AppHost.texts(main.mineFragment!!.requireView()).containsAll(listOf("游客ID:" + uid(), "5", "8.5")))
        assertFalse(main.isFinishing)
    }
}
