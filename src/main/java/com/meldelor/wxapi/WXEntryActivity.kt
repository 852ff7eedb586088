/*
 * Activity that WeChat's SDK routes an intent to. It posts a login result on EventBus as
 * WeiXinGetUserinfoEvent and then closes.
 */
package com.meldelor.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.meldelor.commonlibrary.event.WeiXinGetUserinfoEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * WeChat's callback page: hands an auth result on as WeiXinGetUserinfoEvent (a null code for a
 * denial or cancel) and closes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        // When the intent is not one the SDK handles, nothing will call back, so the activity
        // closes itself.
        if (api?.handleIntent(intent, this) != true) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (api?.handleIntent(intent, this) != true) finish()
    }

    /**
     * Incoming requests are not handled; the page just closes.
     */
    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp) {
            // Only SendAuth responses are posted: ERR_OK passes the code, and every other error
            // code passes null.
            EventBus.getDefault().post(WeiXinGetUserinfoEvent(if (resp.errCode == BaseResp.ErrCode.ERR_OK) resp.code else null))
        }
        finish()
    }
}
