/*
 * Fills a PrivacyActivity's title and url fields from the "title" and "url" extras of its
 * launching intent. Each field keeps its current value when that extra or the whole extras bundle
 * is missing.
 */
package com.meldelor.privacy

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PrivacyActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException if target is not a PrivacyActivity.
    val substitute = target as PrivacyActivity
    substitute.title = substitute.intent.extras?.getString("title", substitute.title) ?:
        substitute.title
    substitute.url = substitute.intent.extras?.getString("url", substitute.url) ?:
        substitute.url
  }
}
