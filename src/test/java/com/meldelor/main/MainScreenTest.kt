/*
 * Drives the main screen under Robolectric, from the launcher through the splash into
 * MainActivity. Each test first makes a returning guest with MainKit.returningGuest, then calls
 * MainKit.startMain, which returns only once the plan tab's adapter holds days served by the stub
 * server. Taps go through MainKit.click, which settles the looper for 500 ms, so dialogs, toasts
 * and started intents can be read right after through AppHost. Started activities are checked as
 * intents; only the plan-day detail is actually built, with MainKit.follow. MainKit.withData
 * changes the stub server's data for a single block and restores it afterwards, so later tests see
 * the original data.
 */
package com.meldelor.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.meldelor.AppHost
import com.meldelor.R
import com.meldelor.commonlibrary.event.FinishActionEvent
import com.meldelor.commonlibrary.event.HomeTabEvent
import com.meldelor.mine.index.HomeMineFragment
import com.meldelor.uikit.dialog.RiskTipDialog
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main screen's tabs, the plan tab and the plan-day detail, from the launcher. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MainScreenTest {

    @Test
    fun tabsAreCreatedOnDemandSwitchScrollBackAndComeBackAfterRecreation() {
        // returningGuest must come first: startMain waits for plan data, and that data needs the
        // device login this call sets up.
        MainKit.returningGuest()
        val ctl = MainKit.startMain()
        val main = ctl.get()
        // Window focus in startMain creates only the plan tab, so the exercise tab is still null
        // until its bottom button is tapped.
        assertNotNull(main.planFragment)
        assertNull(main.exerciseFragment)

        // The first tap on the second bottom button creates the exercise fragment and hides the
        // plan fragment instead of removing it.
        MainKit.click(main.v(R.id.bottom_view_2))
        val exercise = main.exerciseFragment!!
        assertTrue(main.planFragment!!.isHidden && !exercise.isHidden)
        // A second tap on the chosen tab brings its list back to the top.
        AppHost.settle { exercise.view?.findViewById<RecyclerView>(R.id.exercise_recycle)?.adapter != null }
        // The app bar's offset lives in its CoordinatorLayout behavior, so the test reads and
        // writes it there.
        val bar = exercise.requireView().v<AppBarLayout>(R.id.app_bar)
        val behavior = (bar.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
        // An offset of -100 stands for a list scrolled partway; the second tap on the already
        // chosen tab must bring it back to 0.
        behavior.topAndBottomOffset = -100
        MainKit.click(main.v(R.id.bottom_view_2))
        assertEquals(0, behavior.topAndBottomOffset)

        // Another screen switches the tab through HomeTabEvent.
        EventBus.getDefault().post(HomeTabEvent().apply { tabIndex = 2 })
        // Gives the event's handler 500 ms on the looper before checking which fragments are
        // shown.
        AppHost.settle(500)
        assertTrue(main.mineFragment!!.isVisible && exercise.isHidden)

        // The chosen tab is stored and comes back when the activity is recreated.
        ctl.recreate()
        // Focus is given again because the first tab is created on window focus; without it the
        // new activity would show no tab.
        ctl.windowFocusChanged(true)
        AppHost.settle(1000)
        val again = ctl.get()
        // Exactly one HomeMineFragment means the restored fragment is reused rather than a second
        // one added next to it.
        val mines = again.supportFragmentManager.fragments.filterIsInstance<HomeMineFragment>()
        assertEquals(1, mines.size)
        assertTrue(mines[0].isVisible && again.planFragment!!.isHidden)
        // The third label's colour shows that the bottom bar itself marks the restored tab, not
        // only the fragment manager.
        assertEquals(again.getColor(R.color.footer_text_color_selected), again.v<TextView>(R.id.text3).currentTextColor)
    }

    @Test
    fun planTabShowsStagesAndStartsTheStartDayAfterTheRiskTip() {
        // Only the stub server's first plan is used here; its texts below come from that data.
        MainKit.returningGuest()
        val main = MainKit.startMain().get()
        val rv = main.v<RecyclerView>(R.id.rv_plan)
        val texts = AppHost.texts(main.planFragment!!.requireView())
        // All texts found anywhere in the plan tab's view tree, headers and rows together.
        assertTrue(texts.containsAll(listOf("燃脂入门计划", "4天循序渐进，养成运动习惯", "第一阶段：唤醒身体", "第二阶段：提升强度", "2分钟 | 19.7千卡")))
        // Only the start day (the first) has its start button.
        val starts = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<View>(R.id.tv_fit)?.visibility }
        // Stage header rows have no tv_fit, so filterNotNull keeps only day rows; take(4) then
        // gives the four laid-out days in order, for example VISIBLE for the first day and GONE
        // for the next three.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE), starts.filterNotNull().take(4))

        // row finds the laid-out item whose texts include the day's title; the tap goes to its
        // start button, not to the row.
        MainKit.click(MainKit.row(rv, "全身激活").v(R.id.tv_fit))
        // The cast fails if the tap showed some other dialog or none, so the risk tip must come
        // before the start.
        val risk = AppHost.shownDialog() as RiskTipDialog
        assertTrue(AppHost.texts(risk.window!!.decorView).any { it.startsWith("运动前请确认身体状况良好") })
        // Only confirming the risk tip starts the action screen.
        MainKit.click(risk.window!!.decorView.v(R.id.btn_commit))
        val action = MainKit.started()!!
        assertEquals("com.meldelor.plan.action.PlanActionActivity", action.component!!.className)
        val day1 = main.planFragment!!.planAdapter!!.data[0]
        // str turns each extra into text, so type and index compare as "0" whatever type they were
        // put in as; id must be the first day's id.
        assertEquals(listOf("0", day1.id, "0"), listOf(action.str("type"), action.str("id"), action.str("index")))

        // Re-assess opens the guide without its welcome, as a reset; the VIP card opens the plan offer.
        MainKit.click(main.v(R.id.plant_assess))
        // showWelcome and isReset also go through str, hence the strings "false" and "true".
        val guide = MainKit.started()!!
        assertEquals(listOf("com.meldelor.guide.GuideActivity", "false", "true"), listOf(guide.component!!.className, guide.str("showWelcome"), guide.str("isReset")))
        MainKit.click(main.v(R.id.plant_vip_card))
        assertEquals("com.meldelor.pay.plan.PayPlanVipActivity", MainKit.started()!!.component!!.className)
    }

    @Test
    fun aFinishedDayIsMarkedAndTodaysLimitKeepsTheNextDayClosed() {
        MainKit.returningGuest()
        val main = MainKit.startMain().get()
        val plan = main.planFragment!!
        // finishPlanDay reports the day's courses straight to the server, so the tab knows nothing
        // of it until the event below.
        MainKit.finishPlanDay(plan.planAdapter!!.data[0].id)
        // The summary page posts FinishActionEvent; the tab reloads.
        EventBus.getDefault().post(FinishActionEvent().apply { type = 0 })
        // Waits for the reload to bring the first day back with status 1, the finished mark.
        AppHost.settle { plan.planAdapter!!.data[0].status == 1 }
        val rv = main.v<RecyclerView>(R.id.rv_plan)
        // A further settle lets the list rebind its rows with the new data before they are read.
        AppHost.settle(500)
        val done = MainKit.row(rv, "全身激活")
        // createdFromResId tells which mipmap the check icon was loaded from, here the selected
        // one.
        assertEquals(R.mipmap.plant_day_sel, shadowOf(done.v<ImageView>(R.id.iv_check).drawable).createdFromResId)
        // A finished day loses its start button.
        assertEquals(View.GONE, done.v<View>(R.id.tv_fit).visibility)
        // The next day is the start day, but one day a day: its start only says so.
        MainKit.click(MainKit.row(rv, "下肢燃脂").v(R.id.tv_fit))
        // This toast text is the plan tab's own; the detail screen uses a different one.
        assertEquals("请先完成之前的训练", AppHost.latestToast())
        // A 300 ms wait for a started intent shows that the tap opened nothing.
        assertNull(MainKit.started(300))
    }

    @Test
    fun aGuestStartingAVipDayIsSentToTheVipOffer() {
        MainKit.returningGuest()
        // The path goes into the stub data's plans[0].steps[0].days[0], the first day of the first
        // stage, the same day shown first in the tab.
        val day1 = AppHost.server.data().getAsJsonArray("plans")[0].asJsonObject.getAsJsonArray("steps")[0].asJsonObject
            .getAsJsonArray("days")[0].asJsonObject
        // is_vip is 1 only inside the block; withData puts the old value back even if an assertion
        // fails.
        MainKit.withData(day1, "is_vip", 1) {
            val main = MainKit.startMain().get()
            MainKit.click(MainKit.row(main.v(R.id.rv_plan), "全身激活").v(R.id.tv_fit))
            // For a guest on a VIP day no risk tip comes first; the tap goes straight to the
            // offer.
            assertNull(AppHost.shownDialog())
            assertEquals("com.meldelor.pay.plan.PayPlanVipActivity", MainKit.started()!!.component!!.className)
        }
    }

    @Test
    fun planDayDetailShowsTheDayAndStartsItAfterTheRiskTip() {
        MainKit.returningGuest()
        val main = MainKit.startMain().get()
        // Tapping the row itself, not its start button, opens the plan-day detail.
        MainKit.click(MainKit.row(main.v(R.id.rv_plan), "全身激活"))
        // follow builds the activity from the intent just started, so its screen can be read.
        val detail = MainKit.follow().get()
        // The detail loads its data after it opens; the calorie text shows that loading is done.
        AppHost.settle { AppHost.texts(detail.window.decorView).contains("19.7千卡") }
        assertTrue(AppHost.texts(detail.window.decorView).containsAll(listOf("全身激活", "2分钟", "入门", "开合跳", "休息", "平板支撑")))
        MainKit.click(detail.v(R.id.btn_detail_do))
        MainKit.click((AppHost.shownDialog() as RiskTipDialog).window!!.decorView.v(R.id.btn_commit))
        val action = MainKit.started()!!
        // The id passed on is the detail's own daily_id extra, the day that the detail screen
        // shows.
        assertEquals(listOf("com.meldelor.plan.action.PlanActionActivity", "0", detail.intent.str("daily_id"), "0"),
            listOf(action.component!!.className, action.str("type"), action.str("id"), action.str("index")))
    }

    @Test
    fun planDayDetailAsksToFinishEarlierDaysAndSendsGuestsOnVipDaysToTheOffer() {
        MainKit.returningGuest()
        val main = MainKit.startMain().get()
        // The second day, which is not yet open because the first is not finished.
        MainKit.click(MainKit.row(main.v(R.id.rv_plan), "下肢燃脂"))
        val later = MainKit.follow().get()
        // The button becomes visible once the detail's data has arrived; tapping earlier would
        // test nothing.
        AppHost.settle { later.v<View>(R.id.btn_detail_do).visibility == View.VISIBLE }
        MainKit.click(later.v(R.id.btn_detail_do))
        // The detail's toast text differs from the one the plan tab shows for the same case.
        assertEquals("请先完成前面的课程", AppHost.latestToast())
        assertNull(MainKit.started(300))

        // The test expects this day to be a VIP day in the stub data, so a guest gets the offer
        // here.
        MainKit.click(MainKit.row(main.v(R.id.rv_plan), "有氧冲刺"))
        val vipDay = MainKit.follow().get()
        AppHost.settle { vipDay.v<View>(R.id.btn_detail_do).visibility == View.VISIBLE }
        MainKit.click(vipDay.v(R.id.btn_detail_do))
        assertEquals("com.meldelor.pay.plan.PayPlanVipActivity", MainKit.started()!!.component!!.className)
    }

    @Test
    fun aConfigWithoutRiskTextIsFetchedOnceAndReportedOnThePlanTabAndTheDayDetail() {
        MainKit.returningGuest()
        val main = MainKit.startMain().get()
        // An empty sports_risk_info in the server's top-level data holds for the whole block, both
        // screens included.
        MainKit.withData(AppHost.server.data(), "sports_risk_info", "") {
            // fetchedOnce clears the stored config, so this tap fetches it again and then gets no
            // risk text back.
            MainKit.fetchedOnce { MainKit.click(MainKit.row(main.v(R.id.rv_plan), "全身激活").v(R.id.tv_fit)) }
            MainKit.click(MainKit.row(main.v(R.id.rv_plan), "全身激活"))
            val detail = MainKit.follow().get()
            AppHost.settle { detail.v<View>(R.id.btn_detail_do).visibility == View.VISIBLE }
            // The same check on the detail's button, with the config cleared once more inside
            // fetchedOnce.
            MainKit.fetchedOnce { MainKit.click(detail.v(R.id.btn_detail_do)) }
        }
    }
}
