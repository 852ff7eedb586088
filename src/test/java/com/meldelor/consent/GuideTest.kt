/*
 * Walks the onboarding questionnaire in GuideActivity against the stub server. Each test starts
 * from a fresh device that has already consented. The main test answers each step by clicking or
 * dragging, waits for the next step's view, checks the back and multiple-choice rules, and then
 * reads every saved answer back through the question-list API. The other tests cover the re-assess
 * entry, which skips the welcome, and the retry dialog shown while the server is stopped. The
 * server is always restarted afterwards.
 */
package com.meldelor.consent

import com.alibaba.android.arouter.launcher.ARouter
import com.meldelor.AppHost
import com.meldelor.guide.GuideActivity
import com.meldelor.guide.adapter.GuideIllnessAdapter
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.setAgreeProtocol
import com.meldelor.plan.page.PlanActivity
import com.meldelor.uikit.dialog.CustomAlertDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a common phone: every option of a step is on screen
class GuideTest {

    /**
     * Consent is already given, so the splash skips the privacy dialog and starts the guide
     * directly.
     */
    @Before fun setUp() = Consent.fresh(agreed = true)

    @After fun tearDown() = KUserManager.getInstance().setAgreeProtocol(false)

    /** From the start command: the splash (consent already given) opens the guide. */
    private fun startGuide(): GuideActivity = AppHost.launch().let { Consent.open() }

    @Test
    fun newUserAnswersEveryStepThenGetsPlanPage() {
        val g = startGuide()
        val b = g.binding
        // The welcome shows viewModel.text1 first and then switches to text2. Both are awaited
        // before the first question appears.
        AppHost.settle { b.tvGuide1.text.isNotBlank() }
        assertEquals(g.viewModel.text1, b.tvGuide1.text.toString())
        AppHost.settle { b.tvGuide1.text.toString() == g.viewModel.text2 }
        // Waits up to 10 s. The device login checked next has completed by the time the sex step
        // shows.
        AppHost.settle(10000) { b.guideSex.isShown }
        assertTrue(KUserManager.isLogin()) // device login
        assertEquals("您的性别", b.tvSexTitle.text.toString())
        g.onBackPressed() // after the welcome, back on the first question stays
        assertFalse(g.isFinishing)

        // Choosing a sex moves on to the motivation step. Going back returns to the sex step, and
        // the second choice (ivSex1) is the one the server is expected to keep.
        Consent.click(b.ivSex2) { b.guideExpect.isShown }
        g.onBackPressed()
        AppHost.settle(600)
        assertTrue(b.guideSex.isShown)
        Consent.click(b.ivSex1) { b.guideExpect.isShown }
        Consent.click(Consent.row(b.rvGuideExpect, "增肌塑形")) { b.guideAge.isShown }

        // Dragging the wheel 150 px up must leave it on a value other than 36. The selected text
        // is kept to compare with the saved answer.
        Consent.drag(b.guideAgeWheel, 0f, -150f)
        val age = b.guideAgeWheel.selectedItem as String
        assertNotEquals("36", age)
        Consent.click(b.btnAgeNext) { b.guideHeight.isShown }
        // The rulers are dragged sideways, height 200 px left and weight 300 px right. The text
        // shown after release is the value expected on the server.
        Consent.drag(b.guideHeightRuler, -200f, 0f)
        val height = b.guideHeightText.text.toString()
        Consent.click(b.btnHeightNext) { b.guideWeight.isShown }
        Consent.drag(b.guideWeightRuler, 300f, 0f)
        val weight = b.guideWeightText.text.toString()
        Consent.click(b.btnWeightNext) { b.guideIllness.isShown }

        // Multiple choice: nothing chosen is refused; "无" clears the others and any other choice clears "无".
        Consent.click(b.btnIllnessNext)
        // Pressing next with nothing chosen shows this toast and stays on the illness step.
        assertEquals("请选择您的答案", AppHost.latestToast())
        assertTrue(b.guideIllness.isShown)
        val illness = b.rvGuideIllness.adapter as GuideIllnessAdapter
        for (name in listOf("高血压", "心脏病")) Consent.click(Consent.row(b.rvGuideIllness, name))
        // The selection list keeps click order.
        assertEquals(listOf("高血压", "心脏病"), illness.getSelectList().map { it.text })
        Consent.click(Consent.row(b.rvGuideIllness, "无"))
        assertEquals(listOf("无"), illness.getSelectList().map { it.text })
        Consent.click(Consent.row(b.rvGuideIllness, "糖尿病"))
        assertEquals(listOf("糖尿病"), illness.getSelectList().map { it.text })
        Consent.click(b.btnIllnessNext) { b.guideSports.isShown }

        Consent.click(Consent.row(b.rvGuideSports, "每周3次以上")) { b.guideInjury.isShown }
        // The injury options are found by their text view rather than by row, and that text view
        // itself receives the click.
        for (name in listOf("膝盖", "肩颈")) Consent.click(Consent.find(b.rvGuideInjury, name)!!)
        // The last answer finishes the guide. This waits until it is finishing before reading the
        // started intent.
        Consent.click(b.btnInjuryNext) { g.isFinishing }

        val plan = Consent.started()!!
        assertEquals(PlanActivity::class.java.name, plan.component!!.className)
        // The default is true, so a plain start for a new user must pass isReset as false.
        assertFalse(plan.getBooleanExtra("isReset", true))
        // Every answer reached the server.
        val saved = runBlocking { CommonRetrofit.service.getQuestionList(mutableMapOf()) }.data!!.questions
            .associate { q -> q.question.text to (q.answer_options.filter { it.selected == 1 }.map { it.text } + q.answer_option.select_txt).filter { it.isNotEmpty() } }
        // The map is built from each question's selected option texts plus its free select_txt,
        // with empty strings dropped. A wheel or ruler answer therefore appears as a one-item
        // list.
        assertEquals(mapOf(
            "您的性别" to listOf("男性"), "您运动的动力是？" to listOf("增肌塑形"), "您的年龄" to listOf(age),
            "您的身高" to listOf(height), "您的体重" to listOf(weight), "您有以下慢性病吗？" to listOf("糖尿病"),
            "您有运动的习惯吗" to listOf("每周3次以上"), "这些部分有受过伤吗？" to listOf("膝盖", "肩颈")), saved)
    }

    @Test
    fun reassessWithoutWelcomeLetsBackLeaveFromFirstQuestion() {
        // As the plan tab's re-assess button opens it.
        ARouter.getInstance().build("/module_main/guide").withBoolean("showWelcome", false).withBoolean("isReset", true).navigation()
        // With showWelcome false, the sex step is the first screen. Back on it then finishes the
        // guide, unlike the welcome path above.
        val g = Consent.open<GuideActivity>()
        AppHost.settle { g.binding.guideSex.isShown }
        g.onBackPressed()
        assertTrue(g.isFinishing)
    }

    @Test
    fun unreachableServerShowsRetryDialogAndRetryLoadsQuestions() {
        // Kept so the server can be restarted on the same port the app already uses.
        val port = AppHost.server.port()
        // Stopped before launch, so the guide's first requests fail.
        AppHost.server.stop()
        var restarted = false
        try {
            val g = startGuide()
            // Waits up to 12 s for the network error dialog.
            AppHost.settle(12000) { AppHost.shownDialog() is CustomAlertDialog }
            val dialog = AppHost.shownDialog()!!.window!!.decorView
            assertTrue(AppHost.texts(dialog).contains("当前网络异常，请检查或打开网络设置"))
            // Restarted before Retry is clicked, so the retried load succeeds. The flag stops the
            // finally block from starting it a second time.
            StubServer.start(port)
            restarted = true
            Consent.clickText(dialog, "重试")
            AppHost.settle { g.binding.guideSex.isShown }
            assertTrue(g.binding.guideSex.isShown)
        } finally {
            // Brings the server back even when an assertion fails, so later tests still have it.
            if (!restarted) StubServer.start(port)
        }
    }
}
