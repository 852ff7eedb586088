/*
 * Copies the boolean extra "isBind" from the target's intent into LoginMobileActivity.isBind and
 * keeps the field's current value when the extra is absent.
 */
package com.meldelor.login.mobile

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

@Suppress("unchecked_cast", "SENSELESS_COMPARISON")
class `LoginMobileActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject receives any other object.
        val target: LoginMobileActivity = `object` as LoginMobileActivity
        target.isBind = target.intent.getBooleanExtra("isBind", target.isBind)

    }
}
