/*
 * Drives the first-launch privacy consent flow under Robolectric. Each test resets to a fresh,
 * logged-out, unconsented device, launches the splash, waits until a PrivacyDialog is the shown
 * dialog, and clicks its buttons through Consent.click. Results are read from stored consent,
 * EventBus posts, whether the splash is finishing, and the class of the next started activity.
 * Agreeing leads to the guide, and refusing twice leads to login. The agreement links open
 * PrivacyActivity on a stub-server URL.
 */
package com.meldelor.consent

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.meldelor.AppHost
import com.meldelor.baselibrary.application.BaseApp
import com.meldelor.commonlibrary.event.AgreePrivacyEvent
import com.meldelor.guide.GuideActivity
import com.meldelor.login.index.LoginActivity
import com.meldelor.managerlibrary.R
import com.meldelor.managerlibrary.manage.app.AppEnterManager
import com.meldelor.managerlibrary.manage.privacy.PrivacyDialog
import com.meldelor.managerlibrary.manage.privacy.PrivacyTwoDialog
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.isAgreeProtocol
import com.meldelor.managerlibrary.manage.user.setAgreeProtocol
import com.meldelor.privacy.PrivacyActivity
import java.io.File
import java.net.URL
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentTest {

    /**
     * Runs before each test with agreed left false, so the splash has no stored consent that would
     * let it skip the dialog.
     */
    @Before fun setUp() = Consent.fresh()

    /**
     * Clears consent even after a test that agreed, so stored consent does not carry into the next
     * test's launch.
     */
    @After fun tearDown() = KUserManager.getInstance().setAgreeProtocol(false)

    /**
     * Returns the launched splash activity, not the settle result, once the shown dialog is a
     * PrivacyDialog.
     */
    private fun launchToDialog() = AppHost.launch().also { AppHost.settle { AppHost.shownDialog() is PrivacyDialog } }

    /**
     * Looks the id up in whichever dialog is shown at call time. After a disagree swaps in
     * PrivacyTwoDialog, the same helper reaches the new dialog's buttons. It throws a
     * NullPointerException if there is no dialog or no view with that id.
     */
    private fun button(id: Int) = AppHost.shownDialog()!!.findViewById<TextView>(id)!!

    @Test
    fun agreeStoresConsentAndEntersGuideAndNextStartSkipsDialogs() {
        // The listener is registered before launch and unregistered right after the agree click,
        // so the single expected post must come from that launch and click.
        val listener = AgreeEvents()
        EventBus.getDefault().register(listener)
        val splash = launchToDialog()
        assertTrue(AppHost.shownDialog() is PrivacyDialog)
        Consent.click(button(R.id.tv_agree))
        EventBus.getDefault().unregister(listener)

        assertTrue(KUserManager.getInstance().isAgreeProtocol())
        assertEquals(1, listener.posted.size)
        // App.lazyInit ran to its end (native stand-in loaded, SDKs and video cache set up).
        assertNotNull((RuntimeEnvironment.getApplication() as BaseApp).simpleCache)
        // Agreeing finishes the splash and starts the guide.
        assertTrue(splash.isFinishing)
        assertEquals(GuideActivity::class.java.name, Consent.started()!!.component!!.className)

        // On a second launch the stored consent lets the splash finish with no dialog at all, and
        // the guide is started again.
        val again = AppHost.launch()
        AppHost.settle { again.isFinishing }
        assertNull(AppHost.shownDialog())
        assertEquals(GuideActivity::class.java.name, Consent.started()!!.component!!.className)
    }

    @Test
    fun agreeSetsUpVideoCacheAndKeepsOtherCachedFiles() {
        val app = RuntimeEnvironment.getApplication() as BaseApp
        // A file created under cacheDir before agreeing. The test checks that setting up the video
        // cache leaves unrelated cached files in place.
        val cert = File(app.cacheDir, "oaid/cert.pem").apply { parentFile!!.mkdirs(); writeText("cert") }
        launchToDialog()
        Consent.click(button(R.id.tv_agree))
        app.simpleCache!!.cacheSpace // waits for the cache to finish reading its folder
        // Checked only after the cache has read its folder, so any clearing it does would already
        // have happened.
        assertTrue(cert.exists())
    }

    @Test
    fun disagreeThenAgreeEntersGuide() {
        val splash = launchToDialog()
        // The first refusal replaces the dialog with a PrivacyTwoDialog instead of leaving.
        // Agreeing in that second dialog still reaches the guide.
        Consent.click(button(R.id.tv_disagree))
        assertTrue(AppHost.shownDialog() is PrivacyTwoDialog)
        Consent.click(button(R.id.tv_agree))
        assertTrue(splash.isFinishing)
        assertEquals(GuideActivity::class.java.name, Consent.started()!!.component!!.className)
    }

    @Test
    fun disagreeTwiceGoesToLoginAndClosesSplash() {
        val splash = launchToDialog()
        Consent.click(button(R.id.tv_disagree))
        Consent.click(button(R.id.tv_disagree))
        // After two refusals, consent is still not stored, yet the splash closes and login opens.
        assertFalse(KUserManager.getInstance().isAgreeProtocol())
        assertTrue(splash.isFinishing)
        val login = Consent.started()!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The default passed to getBooleanExtra is true, so this passes only if the app set isBind
        // to false explicitly.
        assertFalse(login.getBooleanExtra("isBind", true))
    }

    @Test
    fun agreementLinksOpenServerPagesWithTitles() {
        launchToDialog()
        val content = button(R.id.tv_content)
        // Gets the ClickableSpans in text order. The loop below expects the first to be the user
        // agreement and the second the privacy policy, each paired with its title and its URL from
        // the app-open bean.
        val links = (content.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        val bean = AppEnterManager.instance.appOpenBean!!
        for ((link, title, url) in listOf(Triple(links[0], "用户协议", bean.user_agreement), Triple(links[1], "隐私政策", bean.privacy_agreement))) {
            link.onClick(content)
            // Clicking the span starts PrivacyActivity, and open builds it from that started
            // intent.
            val page = Consent.open<PrivacyActivity>()
            // The URL must point at the stub server, so it can also be fetched directly below.
            assertTrue(url.startsWith(AppHost.server.baseUrl()))
            assertEquals(url, shadowOf(page.binding.wbView).lastLoadedUrl)
            assertTrue(AppHost.texts(page.window.decorView).contains(title))
            // The server answers that address with its page.
            assertTrue(URL(url).readText().contains("<p>"))
        }
    }
}

class AgreeEvents {
    val posted = mutableListOf<AgreePrivacyEvent>()
    @Subscribe fun on(e: AgreePrivacyEvent) { posted += e }
}
