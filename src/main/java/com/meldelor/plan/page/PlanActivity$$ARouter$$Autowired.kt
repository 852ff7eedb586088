/*
 * Copies the isReset boolean extra from a PlanActivity's launching intent into its field, keeping
 * the field's current value when the extra is absent.
 */
package com.meldelor.plan.page

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PlanActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives anything other than a PlanActivity.
        val substitute = target as PlanActivity
        substitute.isReset = substitute.intent.getBooleanExtra(
            "isReset",
            substitute.isReset
        )
    }
}
