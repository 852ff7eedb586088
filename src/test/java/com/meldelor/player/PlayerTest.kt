/*
 * Robolectric tests that drive the workout player end to end. Each test enters the app through
 * AppHost, opens PlanActionActivity with Workout.open, and advances the main looper with
 * Workout.run. It then clicks the player's controls and reads its views, and most tests follow it
 * into PlanCompleteActivity through toSummary. The tests cover a plan day and course sets:
 * countdown, actions, rests, pause, quitting below and above two actions, extending or skipping a
 * rest, moving between actions, and sharing the summary card. The @After hook destroys every
 * activity Workout.next brought up, so no player outlives its test.
 */
package com.meldelor.player

import android.os.Looper
import android.view.View
import androidx.media3.common.Player
import com.meldelor.AppHost
import com.meldelor.commonlibrary.event.FinishActionEvent
import com.meldelor.main.MainKit
import com.meldelor.mine.api.MineRetrofit
import com.meldelor.plan.R
import com.meldelor.plan.action.PlanActionActivity
import com.meldelor.plan.api.PlanRetrofit
import com.meldelor.plan.complete.PlanCompleteActivity
import com.meldelor.uikit.dialog.CustomAlertDialog
import com.meldelor.uikit.dialog.share.ShareDialog
import java.io.File
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics make the PNGs from png() contain drawn pixels, and the qualifiers put every run
 * on the same phone size and density, so layouts and laid-out adapter positions match between
 * runs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PlayerTest {

    /**
     * EventBus subscriber that appends each FinishActionEvent's type in arrival order; a test
     * registers it before opening the player so the whole session is captured.
     */
    class Finished { val types = mutableListOf<Int>(); @Subscribe fun on(e: FinishActionEvent) { types += e.type } }

    /**
     * Runs after failing tests too, so a player left running cannot post work into the next test.
     */
    @After fun close() = Workout.closeAll()

    /**
     * A player that is null, not yet created or already released, counts as not playing.
     */
    private fun playing(a: PlanActionActivity) = a.exoPlayer?.isPlaying == true
    private fun title(a: PlanActionActivity) = Workout.text(a, R.id.action_content)
    /**
     * Resting is read from the rest overlay alone; INVISIBLE and GONE both count as not resting.
     */
    private fun resting(a: PlanActionActivity) = a.binding.actionEndLayout.root.visibility == View.VISIBLE
    /**
     * Prints whatever AppHost.report returns for a screenshot under target/, named
     * player-<name>.png.
     */
    private fun png(a: android.app.Activity, name: String) = println(AppHost.report(a, File("target/player-$name.png")))

    /** Plays the workout until the summary is started, and brings it up. */
    private fun toSummary(a: PlanActionActivity): PlanCompleteActivity {
        var found: PlanCompleteActivity? = null
        // Up to 120 seconds of looper clock; Workout.next consumes started intents, passing over
        // other activities, until the summary appears.
        assertTrue(Workout.run(120) { found = Workout.next(PlanCompleteActivity::class.java); found != null })
        // The player must close itself when it hands over to the summary.
        assertTrue(a.isFinishing)
        val s = found!!
        // endData comes from the server after the summary starts, and the text views asserted on
        // are filled from it.
        assertTrue(Workout.run(10) { s.viewModel.endData.value != null })
        return s
    }

    @Test
    fun planDayPlaysEachActionWithRestsAndPauseThenShowsTheSummary() {
        AppHost.enterApp()
        val finished = Finished().also { EventBus.getDefault().register(it) }
        val a = Workout.open(0, Workout.firstDayId())
        // The first video downloads under the overlay, then plays from the cache. The download is
        // quick, so the main thread runs one task at a time until the overlay shows.
        val main = shadowOf(Looper.getMainLooper())
        val until = System.currentTimeMillis() + 10_000
        // The 10-second bound is wall time, since runOneTask does not jump the clock the way
        // Workout.run's 200 ms steps do; a 200 ms step could show and hide the overlay before it
        // is checked.
        while (a.binding.actionVideoDown.visibility != View.VISIBLE && System.currentTimeMillis() < until) { main.runOneTask(); Thread.sleep(1) }
        // If the loop timed out instead, the failure is reported here.
        assertEquals(View.VISIBLE, a.binding.actionVideoDown.visibility)
        png(a, "download")
        assertTrue(Workout.run(20) { playing(a) })
        assertEquals(View.GONE, a.binding.actionVideoDown.visibility)
        // Titles read "position/total  name" with two spaces, so this plan day has three actions.
        assertEquals("1/3  开合跳", title(a))
        // The voice prompts, then 3-2-1, then the action itself, whose progress bar moves.
        assertTrue(Workout.run(20) { a.binding.actionStartNum.visibility == View.VISIBLE })
        png(a, "countdown")
        assertTrue(Workout.run(10) { a.binding.actionStartNum.visibility == View.GONE && a.binding.actionProgress.progress > 0 })
        png(a, "action")
        // Rest begins only after the action's own time runs out, hence the longer 30-second wait.
        assertTrue(Workout.run(30) { resting(a) })
        // The rest overlay names the upcoming action, the same one the title shows at 2/3 below.
        assertEquals("徒手深蹲", Workout.text(a, R.id.end_next_content))
        png(a, "rest")
        // No skip is clicked, so this proves the rest ends by itself and the next action starts.
        assertTrue(Workout.run(20) { !resting(a) && playing(a) })
        assertEquals("2/3  徒手深蹲", title(a))
        // Pause: both players stop and the overlay names the action and what is left.
        a.binding.actionPlay.performClick()
        // With no condition, run(1) always spends its full five 200 ms steps, and its result is
        // ignored.
        Workout.run(1)
        assertTrue(a.binding.actionPauseLayout.root.visibility == View.VISIBLE && !playing(a))
        // Action 2 of 3 is on screen, so one action remains.
        assertEquals("仅剩1个动作完成训练", a.binding.actionPauseLayout.pauseNext.text.toString())
        val time = Workout.text(a, R.id.action_time)
        png(a, "pause")
        Workout.run(5)
        // Five seconds of clock pass with the text unchanged, so the action timer stops while
        // paused.
        assertEquals(time, Workout.text(a, R.id.action_time))
        a.binding.actionPauseLayout.pauseContinue.performClick()
        assertTrue(Workout.run(5) { playing(a) && a.binding.actionPauseLayout.root.visibility == View.GONE })

        val s = toSummary(a)
        // The server's record of this session: each action's FINISH, summed up by /train/user/end.
        assertEquals("3", Workout.text(s, R.id.complete_action))
        assertEquals("19.7", Workout.text(s, R.id.complete_consume))
        assertEquals("全身激活", Workout.text(s, R.id.classify_name))
        assertEquals(3, s.binding.rvClassify.adapter!!.itemCount)
        // Exactly one FinishActionEvent, of type 0, is posted across the whole three-action
        // session.
        assertEquals(listOf(0), finished.types)
        EventBus.getDefault().unregister(finished)
        // Effort score "8".
        s.binding.completeStrength.findViewHolderForAdapterPosition(7)!!.itemView.findViewById<View>(R.id.tv_num)!!.performClick()
        Workout.run(2)
        png(s, "summary")
        // Calling the end endpoint again with the summary's id and time reads back the stored
        // record, which shows whether the score was sent.
        val end = runBlocking { PlanRetrofit.service!!.fitEnd(mutableMapOf("train_user_count_id" to s.action_id, "client_count_seconds" to s.time)) }
        // Position 7 plus one gives the score 8.
        assertEquals(8, end.data!!.train_user_count.train_score)
    }

    @Test
    fun courseSetRunsToTheSummaryWhoseCardIsSharedOrSaved() {
        AppHost.enterApp()
        // Type 1 with id "11" opens a course set rather than a plan day.
        val a = Workout.open(1, "11")
        val s = toSummary(a)
        assertEquals("3", Workout.text(s, R.id.complete_action))
        assertEquals("23.7", Workout.text(s, R.id.complete_consume))
        assertEquals("全身燃脂入门", Workout.text(s, R.id.classify_name))

        s.binding.btnShare.performClick()
        assertTrue(Workout.run(5) { AppHost.shownDialog() is ShareDialog })
        val dialog = AppHost.shownDialog() as ShareDialog
        // The card is the image /train/user/share answered with.
        assertTrue(dialog.binding.ivShare.drawable != null && dialog.binding.tvAction.text.toString() == "3")
        png(s, "share")
        // No WeChat client exists under Robolectric, so sharing to WeChat ends in a toast.
        dialog.binding.btnWechat.performClick()
        Workout.run(1)
        assertEquals("未安装微信客户端", AppHost.latestToast())

        // The share dialog is opened a second time for the local save.
        s.binding.btnShare.performClick()
        Workout.run(1)
        (AppHost.shownDialog() as ShareDialog).binding.btnLocal.performClick()
        Workout.run(1)
        assertEquals("保存成功", AppHost.latestToast())
    }

    @Test
    fun quittingUnderTwoActionsRecordsNothing() {
        AppHost.enterApp()
        // The user's training totals before the session, compared whole with those read after it.
        val before = runBlocking { MineRetrofit.service.userInfo(mutableMapOf()).data!!.train_user_info!! }
        val a = Workout.open(0, Workout.firstDayId())
        // Forty seconds covers the first action plus the start of its rest.
        assertTrue(Workout.run(40) { resting(a) })
        a.binding.actionEndLayout.endJumpBtn.performClick()
        // Skipping the rest starts action two, so only one action has been finished when quitting.
        assertTrue(Workout.run(20) { playing(a) })
        a.binding.actionPlay.performClick()
        Workout.run(1)
        a.binding.actionPauseLayout.pauseEnd.performClick()
        Workout.run(1)
        val dialog = AppHost.shownDialog() as CustomAlertDialog
        assertEquals("确定结束本次锻炼吗？本次锻炼少于2个动作将不记录数据", dialog.content)
        png(a, "quit")
        // Confirming quits without a summary because fewer than two actions were done.
        dialog.findViewById<View>(com.meldelor.uikit.R.id.btn_commit)!!.performClick()
        Workout.run(2)
        assertTrue(a.isFinishing)
        assertNull(Workout.next(PlanCompleteActivity::class.java))
        val after = runBlocking { MineRetrofit.service.userInfo(mutableMapOf()).data!!.train_user_info!! }
        // The server totals are unchanged, so nothing was recorded.
        assertEquals(before, after)
    }

    @Test
    fun quittingAfterTwoActionsOpensTheSummaryOfThem() {
        AppHost.enterApp()
        val a = Workout.open(0, Workout.firstDayId())
        // Two rounds of waiting for a rest and skipping it leave two finished actions, with the
        // third playing.
        repeat(2) {
            assertTrue(Workout.run(40) { resting(a) })
            a.binding.actionEndLayout.endJumpBtn.performClick()
        }
        assertTrue(Workout.run(20) { playing(a) })
        a.binding.actionPlay.performClick()
        Workout.run(1)
        a.binding.actionPauseLayout.pauseEnd.performClick()
        Workout.run(1)
        val dialog = AppHost.shownDialog() as CustomAlertDialog
        // With two actions done, the dialog offers to save instead of warning.
        assertEquals("确定结束本次锻炼并保存记录吗？", dialog.content)
        dialog.findViewById<View>(com.meldelor.uikit.R.id.btn_commit)!!.performClick()
        val s = toSummary(a)
        assertEquals("2", Workout.text(s, R.id.complete_action))
        // Two actions give 14.7 here, against 19.7 for all three of this day.
        assertEquals("14.7", Workout.text(s, R.id.complete_consume))
    }

    @Test
    fun restTakesTwentySecondsMoreOrIsSkipped() {
        AppHost.enterApp()
        val a = Workout.open(1, "15")
        assertTrue(Workout.run(40) { resting(a) })
        // RELAX_TIME read at the moment the rest shows; if it were 30, the rest would grow to 50.
        val left = a.viewModel.RELAX_TIME
        a.binding.actionEndLayout.endDelayBtn.performClick()
        // idle() runs pending main-thread work without moving the clock, so the countdown cannot
        // tick and the text equals exactly left + 20.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(left + 20, Workout.text(a, R.id.plant_progress_text).toInt())
        // The progress bar's maximum grows by the same 20 seconds as the text.
        assertEquals(left + 20, a.binding.actionEndLayout.endProgress.max)
        a.binding.actionEndLayout.endJumpBtn.performClick()
        assertTrue(Workout.run(20) { playing(a) })
        assertTrue(!resting(a))
        assertEquals("2/2  平板支撑", title(a))
    }

    @Test
    fun nextAndPreviousMoveBetweenActionsSkippingRestsEvenDuringAPreload() {
        AppHost.enterApp()
        val a = Workout.open(0, Workout.firstDayId())
        // Each move comes as soon as a video is set up, while the next one's preload (issued with it) runs.
        val prepared = { a.exoPlayer!!.playbackState != Player.STATE_IDLE }
        assertTrue(Workout.run(20, prepared))
        a.binding.actionNext.performClick()
        // The title is asserted without running the looper, so the move updates it within the
        // click.
        assertEquals("2/3  徒手深蹲", title(a))
        assertTrue(Workout.run(20, prepared))
        a.binding.actionLast.performClick()
        assertEquals("1/3  开合跳", title(a))
        assertTrue(Workout.run(20) { playing(a) })
        // Back on the first action, moving back has nowhere to go and only shows a toast.
        a.binding.actionLast.performClick()
        assertEquals("没有更多视频了", AppHost.latestToast())
    }

    @Test
    fun aCourseSetEndingInARestEndsAtItsLastActionWhichHasNoNext() {
        AppHost.enterApp()
        // Course set "15" is read from the test server's data.
        val set = AppHost.server.data().getAsJsonArray("course_sets").map { it.asJsonObject }.first { it.get("id").asString == "15" }
        // The set's courses are replaced by these four ids only while the block runs.
        MainKit.withData(set, "courses", listOf("309", "391", "303", "391")) {
            // Opened at index 2 of the four entries, the title still shows "2/2".
            val a = Workout.open(1, "15", 2)
            assertTrue(Workout.run(20) { playing(a) })
            assertEquals("2/2  平板支撑", title(a))
            // From the last action, next only toasts and does not move into the trailing entry.
            a.binding.actionNext.performClick()
            assertEquals("没有更多视频了", AppHost.latestToast())
            // Playing on from there still reaches the summary.
            toSummary(a)
        }
    }
}
