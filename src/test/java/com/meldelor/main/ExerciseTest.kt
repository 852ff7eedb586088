/*
 * Tests the exercise tab and the course library pages against stub data. Each test begins as a
 * returning guest from MainKit. Pages are opened by ARouter route and brought up with
 * MainKit.follow. Clicks are checked by the class and extras of the next started intent, without
 * building that activity. The course-set detail tests drive the start button through the resume,
 * risk-tip and VIP dialogs.
 */
package com.meldelor.main

import android.widget.AdapterViewFlipper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.meldelor.AppHost
import com.meldelor.R
import com.meldelor.baselibrary.base.viewmodel.LoginSuccessEvent
import com.meldelor.plan.detail.classify.ClassifyDetailActivity
import com.meldelor.uikit.dialog.CustomAlertDialog
import com.meldelor.uikit.dialog.RiskTipDialog
import com.meldelor.uikit.dialog.vip.VipOpenDialog
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The exercise tab and the course library it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ExerciseTest {

    /**
     * Builds a postcard for the path, adds each pair as a string extra in order, and navigates.
     * For example, two pairs give the started intent two string extras.
     */
    private fun route(path: String, vararg extras: Pair<String, String>) =
        extras.fold(ARouter.getInstance().build(path)) { p, (k, v) -> p.withString(k, v) }.navigation()

    /** The detail of a course set, opened by its route as the tab, the lists and the back dialog do. */
    private fun detail(id: String, title: String): ClassifyDetailActivity {
        route("/module_plan/classify_detail", "course_id" to id, "title" to title)
        val detail = MainKit.follow().get() as ClassifyDetailActivity
        // Returns only after the course-set detail has loaded, so its views and button hold data.
        AppHost.settle { detail.viewModel.detailBean.value != null }
        return detail
    }

    /**
     * Clicks a view by id inside the shown dialog's window.
     */
    private fun dialogClick(id: Int) = MainKit.click(AppHost.shownDialog()!!.window!!.decorView.v(id))

    private fun assertAction(index: String) {
        // Every course-set start checked here uses set 11 with type 1. Only the index differs
        // between cases.
        val action = MainKit.started()!!
        assertEquals(listOf("com.meldelor.plan.action.PlanActionActivity", "1", "11", index),
            listOf(action.component!!.className, action.str("type"), action.str("id"), action.str("index")))
    }

    @Test
    fun exerciseTabShowsBannerTipsAlbumsAndRowsOpensTheirRoutesAndReloadsOnLogin() {
        MainKit.returningGuest()
        val main = MainKit.startMain().get()
        MainKit.click(main.v(R.id.bottom_view_2))
        val tab = main.exerciseFragment!!.requireView()
        val rv = tab.v<RecyclerView>(R.id.exercise_recycle)
        AppHost.settle { rv.adapter != null && rv.childCount > 1 }
        // Two banners and two tips, matching the stub data.
        assertEquals(2, tab.v<Banner<*, *>>(R.id.exercise_banner).realCount)
        assertEquals(2, tab.v<AdapterViewFlipper>(R.id.head_flipper).adapter.count)
        assertEquals("必修课程", tab.v<TextView>(R.id.head_title).text.toString())
        // Only album rows contain rv_list_1, so header and other rows are skipped.
        val rows = (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<RecyclerView>(R.id.rv_list_1) != null }
        val burn = rows.first { it.v<TextView>(R.id.tv_title).text == "燃脂专区" }
        val shape = rows.first { it.v<TextView>(R.id.tv_title).text == "塑形专区" }
        // Album 1 lists its course sets as a row of cards, album 2 as big images.
        assertEquals(RecyclerView.HORIZONTAL, (burn.v<RecyclerView>(R.id.rv_list_1).layoutManager as LinearLayoutManager).orientation)
        assertEquals(RecyclerView.VERTICAL, (shape.v<RecyclerView>(R.id.rv_list_1).layoutManager as LinearLayoutManager).orientation)

        MainKit.click(burn.v(R.id.tv_more))
        val all = MainKit.started()!!
        assertEquals(listOf("com.meldelor.plan.classify.list.ExerciseClassifyActivity", "燃脂专区", "1"),
            listOf(all.component!!.className, all.str("classify"), all.str("classify_id")))
        MainKit.click(tab.v<RecyclerView>(R.id.rv_album).getChildAt(1))
        val required = MainKit.started()!!
        assertEquals(listOf("com.meldelor.plan.classify.all.ExerciseAllClassifyActivity", "必修课程", "2"),
            listOf(required.component!!.className, required.str("title"), required.str("albumId")))
        MainKit.click(burn.v<RecyclerView>(R.id.rv_list_1).getChildAt(0))
        val set = MainKit.started()!!
        assertEquals(listOf("com.meldelor.plan.detail.classify.ClassifyDetailActivity", "11", "全身燃脂入门"),
            listOf(set.component!!.className, set.str("course_id"), set.str("title")))

        // A LoginSuccessEvent makes the tab reload. The reload shows as a new adapter instance,
        // compared by identity.
        val before = rv.adapter
        EventBus.getDefault().post(LoginSuccessEvent())
        AppHost.settle { rv.adapter !== before }
        assertTrue(rv.adapter !== before)
    }

    @Test
    fun anAlbumListsItsCourseSetsAndOpensOne() {
        MainKit.returningGuest()
        // Opens the album-1 list directly by route, with the same extras the more button sends.
        route("/module_plan/classify", "classify" to "燃脂专区", "classify_id" to "1")
        val page = MainKit.follow().get()
        val rv = page.v<RecyclerView>(R.id.rv_classify)
        AppHost.settle { rv.childCount > 1 }
        val texts = AppHost.texts(page.window.decorView)
        assertTrue(texts.containsAll(listOf("燃脂专区", "全身燃脂入门", "零基础也能跟练·入门", "HIIT进阶燃脂")))
        MainKit.click(MainKit.row(rv, "HIIT进阶燃脂"))
        assertEquals("12", MainKit.started()!!.str("course_id"))
    }

    /**
     * A 400 dp tall screen keeps the list from fitting, so the scroll to the chosen album can be
     * seen.
     */
    @Test
    @Config(qualifiers = "w411dp-h400dp-xxhdpi")
    fun allRequiredCoursesAreGroupedByAlbumAndOpenAtTheChosenAlbum() {
        MainKit.returningGuest()
        route("/module_plan/all_classify", "title" to "必修课程", "albumId" to "2")
        val page = MainKit.follow().get()
        val rv = page.v<RecyclerView>(R.id.rv_classify)
        AppHost.settle { rv.childCount > 1 }
        // Album 1 holds two course sets, so album 2's group starts at row 2, with its header.
        assertEquals(2, (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        assertTrue(AppHost.texts(rv.getChildAt(0)).containsAll(listOf("塑形 · 雕刻身体线条", "翘臀养成")))
        MainKit.click(MainKit.row(rv, "核心力量"))
        assertEquals("14", MainKit.started()!!.str("course_id"))
    }

    @Test
    fun aCourseSetShowsItsActionsAndStartsAfterTheRiskTip() {
        MainKit.returningGuest()
        val detail = detail("11", "全身燃脂入门")
        val texts = AppHost.texts(detail.window.decorView)
        assertTrue(texts.containsAll(listOf("全身燃脂入门", "1分钟", "23.7千卡", "入门", "三个基础动作唤醒全身肌肉。", "开合跳", "徒手深蹲", "高抬腿")))
        // Rest entries are not listed among the actions.
        assertTrue("休息" !in texts)
        // With no earlier progress, start goes straight to the risk tip. Accepting it starts at
        // index 0.
        MainKit.click(detail.v(R.id.btn_detail_do))
        AppHost.settle { AppHost.shownDialog() is RiskTipDialog }
        dialogClick(R.id.btn_commit)
        assertAction("0")
    }

    @Test
    fun aConfigWithoutRiskTextIsFetchedOnceAndReported() {
        MainKit.returningGuest()
        val detail = detail("11", "全身燃脂入门")
        // The click runs inside MainKit.fetchedOnce while the server data's sports_risk_info is
        // empty for the block.
        MainKit.withData(AppHost.server.data(), "sports_risk_info", "") {
            MainKit.fetchedOnce { MainKit.click(detail.v(R.id.btn_detail_do)) }
        }
    }

    @Test
    fun aCourseSetResumesAfterTheLastFinishedCourseOrRestartsFromScratch() {
        MainKit.returningGuest()
        // Marks courses 301 and 302 of set 11 as finished, so start first asks whether to
        // continue.
        MainKit.finishCourses("11", "301", "302")
        val detail = detail("11", "全身燃脂入门")
        MainKit.click(detail.v(R.id.btn_detail_do))
        assertTrue(AppHost.shownDialog() is CustomAlertDialog)
        assertTrue(AppHost.texts(AppHost.shownDialog()!!.window!!.decorView).contains("上次练到第3个动作 高抬腿，是否继续锻炼？"))
        dialogClick(R.id.btn_commit)
        AppHost.settle { AppHost.shownDialog() is RiskTipDialog }
        dialogClick(R.id.btn_commit)
        // Continuing starts the action page at index 4.
        assertAction("4")

        // Starting over starts at the first course.
        MainKit.click(detail.v(R.id.btn_detail_do))
        // Cancel in the resume dialog starts over, and after the risk tip the index is 0.
        dialogClick(R.id.btn_cancel)
        AppHost.settle { AppHost.shownDialog() is RiskTipDialog }
        dialogClick(R.id.btn_commit)
        assertAction("0")
    }

    @Test
    fun aGuestStartingAVipCourseSetIsOfferedVip() {
        MainKit.returningGuest()
        val detail = detail("12", "HIIT进阶燃脂")
        MainKit.click(detail.v(R.id.btn_detail_do))
        // Set 12 is opened by a guest, and start offers VIP with a yearly option instead of the
        // risk tip.
        AppHost.settle { AppHost.shownDialog() is VipOpenDialog<*> }
        assertTrue(AppHost.shownDialog() is VipOpenDialog<*>)
        assertTrue(AppHost.texts(AppHost.shownDialog()!!.window!!.decorView).contains("年卡"))
    }
}
