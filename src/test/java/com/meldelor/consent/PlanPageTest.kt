/*
 * Checks the PlanActivity progress screen against the stub server. answer posts questionnaire
 * answers directly through the API, and planTitle reads the current plan's title back. The reset
 * test logs a guest in by device ID, answers every question, and then changes two answers. Opening
 * the page with isReset must then show a partial percentage, reach 100%, open PayVipActivity, and
 * rebuild the plan. The other test destroys the page early and expects no activity to start.
 */
package com.meldelor.consent

import com.alibaba.android.arouter.launcher.ARouter
import com.meldelor.AppHost
import com.meldelor.login.api.LoginRetrofit
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.meldelor.managerlibrary.manage.device.DeviceManager
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.pay.PayVipActivity
import com.meldelor.plan.api.PlanRetrofit
import com.meldelor.plan.page.PlanActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlanPageTest {

    @Before fun setUp() = Consent.fresh()

    private fun planTitle() = runBlocking { PlanRetrofit.service.userPlan(mutableMapOf()) }.data!!.plan_view!!.plan!!.title

    /**
     * Questions 3 to 5 take a free value under "answer", and all others take option ids under
     * "answer_ids". For example, 4 to "170" sends question_id 4 with answer 170.
     */
    private fun answer(vararg qa: Pair<Int, String>) = qa.forEach { (id, value) ->
        val key = if (id in 3..5) "answer" else "answer_ids"
        // Each answer must be accepted with code 200 before the test goes on.
        assertEquals(200, runBlocking { CommonRetrofit.service.answerQuestion(mutableMapOf("question_id" to "$id", key to value)) }.code)
    }

    @Test
    fun resetRebuildsPlanFromNewAnswersWhileProgressRunsThenOpensPayVip() {
        // A guest who finished the questionnaire, then re-assessed with other answers.
        val login = runBlocking { LoginRetrofit.service.loginUploadDevice(mapOf("device_id" to DeviceManager.getInstance().deviceID)) }
        KUserManager.getInstance().dealWithLoginData(login.data!!)
        answer(1 to "101", 2 to "201", 3 to "30", 4 to "170", 5 to "120", 6 to "605", 7 to "701", 8 to "805")
        assertEquals("燃脂入门计划", planTitle())
        // Only questions 2 and 7 change, and that change is what turns the plan title from the
        // first expected value into the second.
        answer(2 to "202", 7 to "703")

        // As the guide's end opens it for a non-VIP user.
        ARouter.getInstance().build("/module_plan/plan").withBoolean("isReset", true).navigation()
        val page = Consent.open<PlanActivity>()
        // After 2 s the bar must be part way: the text is between 1% and 99% and equals the
        // progress bar's value plus a percent sign. The text also serves as the assertion message.
        AppHost.settle(2000)
        val shown = page.binding.plantProgressText.text.toString()
        assertTrue(shown, shown.removeSuffix("%").toInt() in 1..99)
        assertEquals(shown, "${page.binding.plantProgress.progress}%")
        // Waits up to 10 s for the page to finish by itself.
        AppHost.settle(10000) { page.isFinishing }
        assertEquals("100%", page.binding.plantProgressText.text.toString())
        assertEquals(PayVipActivity::class.java.name, Consent.started()!!.component!!.className)
        // The title differs from before, so the plan was rebuilt from the changed answers.
        assertEquals("增肌塑形计划", planTitle())
    }

    @Test
    fun aPlanPageClosedBeforeItsProgressEndsOpensNothing() {
        ARouter.getInstance().build("/module_plan/plan").navigation()
        // Opened without isReset, from the intent ARouter started.
        val page = Robolectric.buildActivity(PlanActivity::class.java, Consent.started()!!).setup()
        AppHost.settle(1000)
        // Destroyed 1 s in, before the progress ends. Nothing may be started in the following 2 s.
        page.pause().stop().destroy()
        assertNull(AppHost.started(2000))
    }
}
