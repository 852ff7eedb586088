/*
 * Copies the launching intent's title and albumId string extras into ExerciseAllClassifyActivity's
 * classifyTitle and albumId. When there are no extras, or a key is absent, each field keeps its
 * current value, so the empty-string defaults stay.
 */
package com.meldelor.plan.classify.all

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ExerciseAllClassifyActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ExerciseAllClassifyActivity
    substitute.classifyTitle = if (substitute.intent.extras == null) substitute.classifyTitle else substitute.intent.extras!!.getString("title", substitute.classifyTitle)
    substitute.albumId = if (substitute.intent.extras == null) substitute.albumId else substitute.intent.extras!!.getString("albumId", substitute.albumId)
  }
}
