/*
 * Robolectric tests of the VIP purchase screens and of how payment results come back. Each test
 * first calls newUser, which enters the app and registers the test class itself on EventBus. The
 * PayEvents it receives build up in events, which the assertions read, and tearDown unregisters
 * the class. Alipay payV2 answers resultStatus "6001" unless a test installs PaidPayTask, so the
 * guide-screen flow is run once unpaid and once paid. Other tests check the new-user coupon
 * offered on close, the plan pay screen without WeChat, the WeChat result activity and the VIP
 * dialog on the Mine tab.
 */
package com.meldelor.vip

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.meldelor.AppHost
import com.meldelor.R
import com.meldelor.commonlibrary.event.PayEvent
import com.meldelor.main.MainActivity
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.pay.PayVipActivity
import com.meldelor.uikit.dialog.vip.VipAgreementDialog
import com.meldelor.uikit.dialog.vip.VipCouponDialog
import com.meldelor.uikit.dialog.vip.VipOpenDialog
import com.meldelor.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
class VipPayTest {

    /**
     * Several tests call events.single(), so each of them expects exactly one PayEvent.
     */
    private val events = mutableListOf<PayEvent>()

    @Subscribe
    fun onPay(event: PayEvent) {
        events.add(event)
    }

    /** Alipay answering paid, as its SDK does after a payment: the stand-in in stubs/ never does. */
    @Implements(PayTask::class)
    class PaidPayTask {
        @Implementation
        fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> =
            mapOf("resultStatus" to "9000", "result" to "", "memo" to "")
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Every test calls this first, so the EventBus registration always has the unregister in
     * tearDown to match it.
     */
    private fun newUser() {
        AppHost.enterApp()
        EventBus.getDefault().register(this)
    }

    private fun open(route: String): Activity {
        ARouter.getInstance().build(route).navigation()
        // The !! fails the test when the route started no activity.
        return AppHost.nextActivity()!!
    }

    private fun RecyclerView.clickItem(position: Int) {
        // A RecyclerView that was never laid out has no view holders, so
        // findViewHolderForAdapterPosition would return null; measure(0, 0) passes unspecified
        // specs and layout gives it a 1080 by 2000 area.
        measure(0, 0); layout(0, 0, 1080, 2000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppHost.settle(300)
    }

    private fun payOnGuideScreenWithAlipay(): Activity {
        val pay = open("/module_main/pay_vip")
        // The channel list is clicked only after the prices have loaded.
        AppHost.settle { (pay as PayVipActivity).priceAdapter.data.isNotEmpty() }
        pay.findViewById<RecyclerView>(R.id.rv_pay_channel)!!.clickItem(1)
        // The agreement box is kept across starts; untick it so that paying asks for it.
        if ((pay as PayVipActivity).isAgreement) pay.findViewById<View>(R.id.vip_agreement)!!.performClick()
        pay.findViewById<View>(R.id.vip_btn_next)!!.performClick()
        AppHost.settle { AppHost.shownDialog() is VipAgreementDialog }
        Thread.sleep(600) // a person's second tap: FastClickUtils drops taps on one id within 500 ms
        // This vip_btn_next is the agreement dialog's own button, from the uikit resources, not
        // the pay screen's button with the same name.
        AppHost.shownDialog()!!.findViewById<View>(com.meldelor.uikit.R.id.vip_btn_next)!!.performClick()
        // Paying ends when the app posts its PayEvent.
        AppHost.settle { events.isNotEmpty() }
        return pay
    }

    @Test
    fun guidePayScreenAsksForAgreementThenAlipayStaysUnpaid() {
        newUser()
        val pay = payOnGuideScreenWithAlipay()
        assertEquals(3, (pay as PayVipActivity).priceAdapter.data.size)
        // The answer "6001" is not treated as paid, so the app posts type -1 and shows the failure
        // toast.
        assertEquals(-1, events.single().type)
        assertEquals("支付失败", AppHost.latestToast())
        assertFalse(pay.isFinishing)
        // The user stays a non-VIP and the pay screen stays open.
        assertFalse(KUserManager.isVip())
    }

    @Test
    @Config(shadows = [PaidPayTask::class])
    fun paidBranchRunsWhenAlipayAnswersPaid() {
        newUser()
        val pay = payOnGuideScreenWithAlipay()
        // With "9000" from PaidPayTask, the event type is 0, and the screen closes and opens
        // MainActivity.
        assertEquals(0, events.single().type)
        assertEquals("支付成功", AppHost.latestToast())
        assertTrue(pay.isFinishing)
        assertTrue(AppHost.nextActivity() is MainActivity)
    }

    @Test
    fun firstCloseOffersTheNewUserCouponWhichReloadsThePrices() {
        newUser()
        val pay = open("/module_main/pay_vip") as PayVipActivity
        // Close is clicked only once the coupon has loaded.
        AppHost.settle { pay.viewModel.coupon.value != null }
        // The first close shows the coupon dialog instead of finishing.
        pay.findViewById<View>(R.id.vip_close)!!.performClick()
        AppHost.settle { AppHost.shownDialog() is VipCouponDialog }
        AppHost.shownDialog()!!.findViewById<View>(com.meldelor.uikit.R.id.btn_get)!!.performClick()
        // Claiming the coupon reloads the prices, and the reloaded ones carry a coupon_user_id.
        AppHost.settle { pay.priceAdapter.data.any { it.coupon_user_id.isNotEmpty() } }
        assertTrue(pay.priceAdapter.data.any { it.coupon_user_id.isNotEmpty() })
        // The second close finishes at once, without a dialog.
        pay.findViewById<View>(R.id.vip_close)!!.performClick()
        assertTrue(pay.isFinishing)
    }

    @Test
    fun planPayScreenShowsCardPricesAndReviewsAndWeChatIsNotInstalled() {
        newUser()
        val pay = open("/module_main/pay_vip_plan")
        // ll_top becoming visible marks the screen as loaded.
        AppHost.settle { pay.findViewById<View>(R.id.ll_top)!!.visibility == View.VISIBLE }
        assertTrue(pay.findViewById<RecyclerView>(R.id.rv_price)!!.adapter!!.itemCount > 1)
        // The agreement is ticked here, so opening goes on to the WeChat check and no agreement
        // dialog appears.
        pay.findViewById<View>(R.id.vip_agreement)!!.performClick()
        pay.findViewById<View>(R.id.vip_open_btn)!!.performClick()
        AppHost.settle { AppHost.latestToast() != null }
        assertEquals("您的当前手机没有安装微信或者更新微信", AppHost.latestToast())
    }

    @Test
    fun weChatPayResultComesBackAsPayEvent() {
        newUser()
        // A cancelled WeChat response carrying a prepay id.
        val resp = PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL; prepayId = "p1" }
        // AppHost.fromWeChat builds the intent through which the response reaches the entry
        // activity.
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, AppHost.fromWeChat(resp)).setup().get()
        // The entry activity handles the result during setup and finishes itself.
        assertTrue(entry.isFinishing)
        assertEquals(-1, events.single().type)
        assertEquals("wechat", events.single().channel)
    }

    @Test
    fun vipCardOnMineTabOpensTheVipDialogWithPricesAndChannels() {
        newUser()
        val main = open("/module_main/main")
        // A fixed two seconds for the main screen to load before a tab is clicked.
        AppHost.settle(2000)
        main.findViewById<View>(com.meldelor.uikit.R.id.bottom_view_3)!!.performClick()
        // The Mine content is built after the tab switch, so the VIP card is waited for.
        AppHost.settle { main.findViewById<View>(com.meldelor.mine.R.id.v_vip) != null }
        main.findViewById<View>(com.meldelor.mine.R.id.v_vip)!!.performClick()
        AppHost.settle { AppHost.shownDialog() is VipOpenDialog<*> }
        val dialog = AppHost.shownDialog() as VipOpenDialog<*>
        assertTrue(dialog.priceAdapter.data.size > 1)
        // The dialog offers exactly two payment channels.
        assertEquals(2, dialog.channelAdapter.data.size)
    }
}
