/*
 * Copies launch extras into a ClassifyDetailActivity: the "title" and "course_id" string extras
 * overwrite its title and course_set_id fields. Each field keeps its current value when the intent
 * has no extras bundle or the key is absent.
 */
package com.meldelor.plan.detail.classify;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ClassifyDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ClassifyDetailActivity substitute = (ClassifyDetailActivity)target;
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    // The extra key is "course_id" while the field is course_set_id, so callers must put the id
    // under "course_id".
    substitute.course_set_id = substitute.getIntent().getExtras() == null ? substitute.course_set_id : substitute.getIntent().getExtras().getString("course_id", substitute.course_set_id);
  }
}
