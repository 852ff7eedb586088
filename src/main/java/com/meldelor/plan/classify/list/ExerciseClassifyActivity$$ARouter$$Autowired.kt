/*
 * Copies the "classify" and "classify_id" string extras from the launching intent into
 * ExerciseClassifyActivity's public fields. The target passed to inject is cast to that activity,
 * so any other object throws.
 */
package com.meldelor.plan.classify.list

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Injects the intent extras into ExerciseClassifyActivity; ARouter finds this class by its name.
class `ExerciseClassifyActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ExerciseClassifyActivity
    // With no extras bundle, or no such key, the field keeps its initial value; "classify" lands
    // in classifyTitle.
    substitute.classifyTitle = if (substitute.intent.extras == null) substitute.classifyTitle else substitute.intent.extras!!.getString("classify", substitute.classifyTitle)
    substitute.classify_id = if (substitute.intent.extras == null) substitute.classify_id else substitute.intent.extras!!.getString("classify_id", substitute.classify_id)
  }
}
