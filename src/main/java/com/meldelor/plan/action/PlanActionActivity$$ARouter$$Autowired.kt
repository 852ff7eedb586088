/*
 * Fills a PlanActionActivity's fields from its launch intent. Each of the extras "type", "id" and
 * "index" overwrites its field only when present; otherwise the field keeps its current value as
 * the default.
 */
package com.meldelor.plan.action

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PlanActionActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as PlanActionActivity
        target.actionType = target.intent.getIntExtra("type", target.actionType)
        val bundle = target.intent.extras
        // Without an extras bundle, actionId keeps its current value.
        target.actionId = if (bundle == null) target.actionId else bundle.getString("id", target.actionId)
        target.startIndex = target.intent.getIntExtra("index", target.startIndex)
    }
}
