/*
 * Copies launch extras into a PlanCompleteActivity: action_id and time as strings and type as an
 * int, each keeping the field's current value when that extra is absent.
 */
package com.meldelor.plan.complete

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `PlanCompleteActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  public override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as PlanCompleteActivity
    // With no extras bundle at all, the safe call yields null and the elvis keeps the existing
    // default.
    substitute.action_id = substitute.intent.extras?.getString("action_id", substitute.action_id) ?: substitute.action_id
    substitute.time = substitute.intent.extras?.getString("time", substitute.time) ?: substitute.time
    substitute.actionType = substitute.getIntent().getIntExtra("type", substitute.actionType)
  }
}
