/*
 * Activity that WeChat's SDK routes a pay result to. The result is posted on EventBus as a
 * PayEvent, and then the activity finishes.
 */
package com.meldelor.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.meldelor.commonlibrary.event.PayEvent
import com.meldelor.databinding.PayResultBinding
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * WeChat's SDK starts this with the result of a WeChat Pay request; the result goes to the pay
 * screens as a PayEvent (type 0 paid, -1 not).
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows the pay-result layout while the response is being handled.
        setContentView(PayResultBinding.inflate(layoutInflater).root)
        api = WXAPIFactory.createWXAPI(this, null)
        // The SDK delivers the intent's content through onReq or onResp on this handler.
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // onCreate must already have set api, because this is a lateinit property.
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // Only pay-command responses post an event. ERR_OK gives type 0, and every other code,
        // cancel included, gives -1, always with channel wechat.
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(PayEvent().apply {
                type = if (resp.errCode == BaseResp.ErrCode.ERR_OK) 0 else -1
                channel = "wechat"
            })
        }
        // Finishes after any response, whether or not it was a pay response.
        finish()
    }
}
