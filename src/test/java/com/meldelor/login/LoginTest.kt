/*
 * Exercises the login screens with native graphics at phone size. setUp tees stdout into log, so
 * SMS codes printed by the stub server can be read back with smsCode. It also leaves the user
 * consented, logged out, with a login history. open takes started intents until one matches the
 * wanted class, builds that activity, and records its controller so tearDown can destroy it. Tests
 * reach login from the splash, from presentToLogin and from WXEntryActivity, then check toasts,
 * the next screen, and the user manager's state.
 */
package com.meldelor.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.meldelor.AppHost
import com.meldelor.commonlibrary.bean.user.LoginInfo
import com.meldelor.commonlibrary.bean.user.UserInfo
import com.meldelor.guide.GuideActivity
import com.meldelor.login.api.LoginRetrofit
import com.meldelor.login.index.LoginActivity
import com.meldelor.login.loading.LoginLoadingActivity
import com.meldelor.login.mobile.LoginMobileActivity
import com.meldelor.main.MainActivity
import com.meldelor.managerlibrary.manage.privacy.PrivacyDialog
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.getHasLoginHistory
import com.meldelor.managerlibrary.manage.user.setAgreeLoginProtocol
import com.meldelor.managerlibrary.manage.user.setAgreeProtocol
import com.meldelor.managerlibrary.manage.user.setLoginHistory
import com.meldelor.managerlibrary.manage.user.setShowGuidePage
import com.meldelor.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import java.io.File
import java.io.PrintStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The login screens from the app's own ways in, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LoginTest {
    /**
     * Captured when the test instance is created, so setUp can wrap it and tearDown can put it
     * back.
     */
    private val stdout = System.out
    /**
     * A StringBuffer, because its appends are synchronized and println may run on threads other
     * than the test's.
     */
    private val log = StringBuffer()

    /** Consent given, logged out with a login history: the state after a logout. The server's stdout is kept for SMS codes. */
    @Before
    fun setUp() {
        // Only println(String?) is copied into log. Other print overloads reach stdout without
        // being logged.
        System.setOut(object : PrintStream(stdout, true) {
            override fun println(x: String?) { log.append(x).append('\n'); super.println(x) }
        })
        AppHost.useServer()
        // The login agreement box starts unticked. loginScreen ticks it.
        KUserManager.getInstance().run { logout(); setAgreeProtocol(true); setAgreeLoginProtocol(false); setLoginHistory(true); setShowGuidePage(false) }
    }

    /**
     * Holds the controllers of activities built by this test.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Destroys what this test brought up, so no screen or view model of it stays subscribed to EventBus. */
    @After
    fun tearDown() {
        System.setOut(stdout)
        // Each teardown runs in runCatching, so one that throws does not stop the rest from being
        // destroyed.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** Brings up the next activity the app started of class [cls], as Android would (others are skipped). */
    private fun <T : Activity> open(cls: Class<T>, millis: Long = 6000): T {
        var intent: Intent? = null
        AppHost.settle(millis) {
            // Drains the started queue. A non-matching intent becomes null through takeIf and the
            // next one is pulled, while an empty queue breaks out and settle polls again. For
            // example, with [Main, Login] queued and Login wanted, Main is dropped and Login is
            // kept.
            while (intent == null) intent = (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break).takeIf { it.component?.className == cls.name }
            intent != null
        }
        // Fails with the class name if no matching intent arrived within millis.
        return Robolectric.buildActivity(cls, intent ?: throw AssertionError("${cls.simpleName} not started")).also { opened += it }.setup().get()
    }

    private fun <V : View> Activity.v(id: Int): V = findViewById<V>(id)!!
    private fun click(a: Activity, id: Int) = a.v<View>(id).performClick()
    private fun type(a: Activity, id: Int, text: String) = a.v<EditText>(id).setText(text)
    private fun toast(text: String) {
        AppHost.settle { AppHost.latestToast() == text }
        assertEquals(text, AppHost.latestToast())
    }
    /**
     * Counts the server's log lines for this number, so a resend can be told apart from a single
     * send.
     */
    private fun smsCount(phone: String) = Regex("SMS code for $phone: (\\d+)").findAll(log).count()
    private fun smsCode(phone: String): String {
        AppHost.settle { smsCount(phone) > 0 }
        // Takes the last match, so the newest code wins.
        return Regex("SMS code for $phone: (\\d+)").findAll(log).last().groupValues[1]
    }

    /** The login screen with the agreement box ticked, its normal panel shown once the number-auth stand-in fails. */
    private fun loginScreen(): LoginActivity {
        // The box is ticked before presentToLogin. The 500 ms wait lets the normal panel replace
        // the number-auth one.
        KUserManager.getInstance().setAgreeLoginProtocol(true)
        KUserManager.presentToLogin()
        return open(LoginActivity::class.java).also { AppHost.settle(500) }
    }

    private fun mobileScreen(login: Activity): LoginMobileActivity {
        click(login, R.id.ll_mobile)
        return open(LoginMobileActivity::class.java)
    }

    @Test
    fun splashWithLoginHistoryOpensNormalPanelThatAsksConsentFirst() {
        AppHost.launch()
        val login = open(LoginActivity::class.java)
        AppHost.settle(500)
        assertEquals(View.VISIBLE, login.v<View>(R.id.v_normal).visibility)
        println(AppHost.report(login, File("target/login/login_index.png")))
        // Consent is still needed here: the click shows a PrivacyDialog and starts nothing until
        // agree is pressed.
        click(login, R.id.ll_mobile)
        val dialog = AppHost.shownDialog() as PrivacyDialog
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        dialog.findViewById<View>(com.meldelor.managerlibrary.R.id.tv_agree)!!.performClick()
        click(login, R.id.ll_mobile)
        assertFalse(open(LoginMobileActivity::class.java).isBind)
    }

    @Test
    fun mobileLoginSendsCodeOnceAndGoesToGuide() {
        val mobile = mobileScreen(loginScreen())
        // Typed with spaces, but the server logs the number as digits only, so the app must strip
        // the spaces before sending.
        type(mobile, R.id.et_phone, "138 1110 5101")
        click(mobile, R.id.tv_verify)
        val code = smsCode("13811105101")
        AppHost.settle(1500)
        // After 1.5 s the verify button shows a number, and a second click then sends no new code,
        // so the count stays at one.
        assertTrue(mobile.v<TextView>(R.id.tv_verify).text.matches(Regex("\\d+")))
        click(mobile, R.id.tv_verify)
        AppHost.settle(1000)
        assertEquals(1, smsCount("13811105101"))
        type(mobile, R.id.et_code, code)
        println(AppHost.report(mobile, File("target/login/login_mobile.png")))
        click(mobile, R.id.tv_login)
        open(GuideActivity::class.java)
        assertTrue(KUserManager.isLogin() && KUserManager.isBindUser())
        assertEquals("13811105101", KUserManager.getUserInfo()!!.phone)
    }

    @Test
    fun mobileLoginRefusesEmptyOrShortPhoneAndShowsServerMsgForWrongCode() {
        val mobile = mobileScreen(loginScreen())
        click(mobile, R.id.tv_verify)
        toast("请输入手机号码")
        type(mobile, R.id.et_phone, "1391110")
        click(mobile, R.id.tv_verify)
        toast("请输入正确的手机号")
        type(mobile, R.id.et_phone, "13911105102")
        click(mobile, R.id.tv_verify)
        val code = smsCode("13911105102")
        // Picks a code that cannot be the real one, so the server rejects it.
        type(mobile, R.id.et_code, if (code == "0000") "1111" else "0000")
        click(mobile, R.id.tv_login)
        toast("验证码错误或已过期")
        assertFalse(KUserManager.isLogin())
        assertFalse(mobile.isFinishing)
    }

    @Test
    fun guestBindsPhoneThroughTheBindCalls() {
        // A guest session created by device ID directly through the API.
        val guest = runBlocking { LoginRetrofit.service!!.loginUploadDevice(mapOf("device_id" to "login-test-guest")) }.data!!
        KUserManager.getInstance().dealWithLoginData(guest)
        KUserManager.getInstance().setAgreeLoginProtocol(true)
        // The true argument opens login in bind mode, which the mobile screen reports through
        // isBind.
        KUserManager.presentToLogin(true)
        val mobile = mobileScreen(open(LoginActivity::class.java))
        assertTrue(mobile.isBind)
        type(mobile, R.id.et_phone, "13711105103")
        click(mobile, R.id.tv_verify)
        type(mobile, R.id.et_code, smsCode("13711105103"))
        click(mobile, R.id.tv_login)
        toast("绑定成功")
        open(MainActivity::class.java)
        assertTrue(KUserManager.getLoginInfo()!!.bind_phone)
        // Binding keeps the guest's token instead of issuing a new session.
        assertEquals(guest.token, KUserManager.getLoginInfo()!!.token)
    }

    @Test
    fun wechatLoginWithoutWeChatToastsAndClosesTheLoadingPage() {
        val login = loginScreen()
        click(login, R.id.ll_wx)
        // No WeChat app is present, so this toast appears and the loading page that was started
        // finishes by itself.
        toast("您的当前手机没有安装微信或者更新微信")
        val loading = open(LoginLoadingActivity::class.java)
        AppHost.settle { loading.isFinishing }
        assertTrue(loading.isFinishing)
    }

    @Test
    fun wxEntryHandsTheAuthCodeToLogin() {
        loginScreen()
        // A SendAuth response shaped like one returned by WeChat. fromWeChat wraps it into the
        // intent WXEntryActivity receives.
        val resp = SendAuth.Resp().apply { code = "wx-code-1"; state = "fit_wx_login" }
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, AppHost.fromWeChat(resp)).also { opened += it }.setup().get()
        // The entry activity finishes at once after handing the code on.
        assertTrue(entry.isFinishing)
        // LoginViewModel sent the code to /wechat/login; the stub server issues no WeChat codes and says so.
        toast("授权凭证无效或已过期，请使用其他方式登录")
    }

    @Test
    fun tokenLossInMainGoesBackToLogin() {
        val user = UserInfo("1", "1", 1, "u", "", 0, 0, "13600136000", "", "", null)
        // A logged-in, bound user whose token the server does not accept. With the guide flag set,
        // launch goes to MainActivity.
        KUserManager.getInstance().dealWithLoginData(LoginInfo("fit-token", "no-longer-valid", user, true, false))
        KUserManager.getInstance().setShowGuidePage(true)
        AppHost.launch()
        // Once Main has focus, its requests run with the rejected token and the app returns to
        // LoginActivity.
        open(MainActivity::class.java).onWindowFocusChanged(true)
        open(LoginActivity::class.java)
        assertEquals("登录已过期", AppHost.latestToast())
        assertFalse(KUserManager.isLogin())
        // Login is cleared but the login history is kept.
        assertTrue(KUserManager.getInstance().getHasLoginHistory())
    }
}
