/*
 * Robolectric tests of app start against the stub server: the consent dialog with config loaded
 * from the server, an OAID certificate download that fails, and a splash closed while loading.
 * Each test first calls AppHost.useServer so the app points at the stub server, with static state
 * from earlier tests released.
 */
package com.meldelor

import com.google.gson.JsonObject
import com.meldelor.baselibrary.application.BaseApp
import com.meldelor.main.MainKit
import com.meldelor.managerlibrary.manage.app.AppEnterManager
import com.meldelor.managerlibrary.manage.oaid.manager.IOaidCertListener
import com.meldelor.managerlibrary.manage.oaid.manager.OaidManager
import com.meldelor.managerlibrary.manage.privacy.PrivacyDialog
import com.meldelor.splash.SplashActivity
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    @Test
    fun firstStartLoadsConfigFromServerAndAsksForConsent() {
        AppHost.useServer()
        AppHost.launch()
        // Waits until a dialog shows or the default four seconds pass.
        AppHost.settle { AppHost.shownDialog() != null }
        assertTrue(AppHost.shownDialog() is PrivacyDialog)
        // The agreement links come from /app/openApp on the stub server, not the fallback.
        val links = AppEnterManager.instance.appOpenBean!!
        assertTrue(links.user_agreement.startsWith(AppHost.server.baseUrl()))
        assertTrue(links.privacy_agreement.startsWith(AppHost.server.baseUrl()))
        // A toast here would mean the start reported an error.
        assertEquals(null, AppHost.latestToast())
    }

    @Test
    fun anOaidCertUrlAnsweringNotFoundIsReportedAsFailureAndLeavesNoFile() {
        AppHost.useServer()
        // The listener may be called from another thread, so the result goes through an
        // AtomicReference that settle polls.
        val result = AtomicReference<String>()
        val cert = JsonObject().apply { addProperty("url", "/media/none.pem"); addProperty("version", 2) }
        MainKit.withData(AppHost.server.data(), "oaid_cert", cert) {
            OaidManager.instance.getOaidCert(object : IOaidCertListener {
                override fun getOaidCertSuccess(path: String) { result.set("success") }
                override fun getOaidCertFail(msg: String) { result.set(msg) }
            })
            AppHost.settle { result.get() != null }
        }
        // Expects the failure message carrying the 404 status, not a success.
        assertEquals("证书下载失败：404", result.get())
        // listFiles gives null when the directory is missing; orEmpty turns that into an empty
        // list, so the check holds either way.
        assertFalse(File(BaseApp.instance!!.cacheDir, "oaid").listFiles().orEmpty().any())
    }

    @Test
    fun aSplashClosedWhileTheConfigLoadsShowsAndOpensNothing() {
        AppHost.useServer()
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // On a slow run the splash's own one-second timer may already have loaded the config and
        // shown the consent dialog during setup; that one may stay, but no other may follow.
        val shownWhileOpen = AppHost.shownDialog()
        // Starts the config load, then the splash is destroyed before any answer arrives.
        splash.get().requestOpenApp()
        splash.pause().stop().destroy()
        // No done condition is given, so the full two seconds pass and late responses get their
        // chance to act.
        AppHost.settle(2000)
        assertSame(shownWhileOpen, AppHost.shownDialog())
        // Nothing may be started from the destroyed splash.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
