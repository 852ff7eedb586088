/*
 * Injects LoginActivity's isBind from the launching intent when ARouter autowires it, which is why
 * the field is a public @JvmField.
 */
package com.meldelor.login.index

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the name "<target class>$$ARouter$$Autowired".
public class `LoginActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as LoginActivity
    // The field's current value is the default, so without an "isBind" extra it stays false.
    substitute.isBind = substitute.intent.getBooleanExtra("isBind", substitute.isBind)
  }
}
