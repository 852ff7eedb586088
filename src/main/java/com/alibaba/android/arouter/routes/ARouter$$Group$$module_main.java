/*
 * Adds four module_main routes to a route table: a guide screen, the main screen and two payment
 * screens, each built as an activity route keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meldelor.guide.GuideActivity;
import com.meldelor.main.MainActivity;
import com.meldelor.pay.PayVipActivity;
import com.meldelor.pay.plan.PayPlanVipActivity;

import java.util.Map;

public class ARouter$$Group$$module_main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The guide route declares showWelcome and isReset, both with type code 0; the anonymous
    // HashMap subclass fills them as the entry is built.
    atlas.put("/module_main/guide", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/module_main/guide", "module_main", new java.util.HashMap<String, Integer>(){{put("showWelcome", 0); put("isReset", 0); }}, -1, -2147483648));
    // The main and both payment routes declare no parameters, so null is passed.
    atlas.put("/module_main/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/module_main/main", "module_main", null, -1, -2147483648));
    atlas.put("/module_main/pay_vip", RouteMeta.build(RouteType.ACTIVITY, PayVipActivity.class, "/module_main/pay_vip", "module_main", null, -1, -2147483648));
    atlas.put("/module_main/pay_vip_plan", RouteMeta.build(RouteType.ACTIVITY, PayPlanVipActivity.class, "/module_main/pay_vip_plan", "module_main", null, -1, -2147483648));
  }
}
