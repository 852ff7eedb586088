/*
 * Copies navigation arguments from the launching Intent into the fields of a PlanDetailActivity
 * passed to inject, keeping each field's current value as the default whenever the matching extra
 * is absent.
 */
package com.meldelor.plan.detail.plan;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PlanDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PlanDetailActivity substitute = (PlanDetailActivity)target;
        // String extras are read through the extras Bundle, so a null Bundle leaves title and
        // daily_id unchanged.
        substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
        substitute.daily_id = substitute.getIntent().getExtras() == null ? substitute.daily_id : substitute.getIntent().getExtras().getString("daily_id", substitute.daily_id);
        substitute.status = substitute.getIntent().getIntExtra("status", substitute.status);
        substitute.isStartDay = substitute.getIntent().getBooleanExtra("isStartDay", substitute.isStartDay);
    }
}
