/*
 * Maps the group name module_plan to the class holding its seven routes, so paths under
 * /module_plan resolve through that class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$plan implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("module_plan", ARouter$$Group$$module_plan.class);
  }
}
