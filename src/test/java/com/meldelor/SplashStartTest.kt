package com.meldelor

import com.meldelor.managerlibrary.manage.app.AppEnterManager
import com.meldelor.managerlibrary.manage.privacy.PrivacyDialog
import com.meldelor.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
        AppHost.settle { AppHost.shownDialog() != null }
        assertTrue(AppHost.shownDialog() is PrivacyDialog)
        // The agreement links come from /app/openApp on the stub server, not the fallback.
        val links = AppEnterManager.instance.appOpenBean!!
        assertTrue(links.user_agreement.startsWith(AppHost.server.baseUrl()))
        assertTrue(links.privacy_agreement.startsWith(AppHost.server.baseUrl()))
        assertEquals(null, AppHost.latestToast())
    }

    @Test
    fun aSplashClosedWhileTheConfigLoadsShowsAndOpensNothing() {
        AppHost.useServer()
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        splash.get().requestOpenApp()
        splash.pause().stop().destroy()
        AppHost.settle(2000)
        assertNull(AppHost.shownDialog())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
