/*
 * Fills GuideActivity's showWelcome and isReset from the boolean extras of the launching intent
 * when ARouter injects its autowired fields.
 */
package com.meldelor.guide

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GuideActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        //从intent中取出路由参数赋值给页面字段
        val substitute = target as GuideActivity
        // The current field value is the default, so a missing extra leaves it unchanged:
        // showWelcome stays true and isReset stays false.
        substitute.showWelcome = substitute.intent.getBooleanExtra("showWelcome", substitute.showWelcome)
        substitute.isReset = substitute.intent.getBooleanExtra("isReset", substitute.isReset)
    }
}
