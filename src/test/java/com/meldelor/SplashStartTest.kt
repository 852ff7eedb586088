package com.meldelor

import com.meldelor.managerlibrary.manage.app.AppEnterManager
import com.meldelor.managerlibrary.manage.privacy.PrivacyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
