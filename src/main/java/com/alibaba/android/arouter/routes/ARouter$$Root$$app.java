/*
 * Maps the group names module_common and module_main to the classes that fill their routes, so a
 * path's group name leads to its route table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("module_common", ARouter$$Group$$module_common.class);
    routes.put("module_main", ARouter$$Group$$module_main.class);
  }
}
