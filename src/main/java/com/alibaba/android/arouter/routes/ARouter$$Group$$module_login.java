/*
 * Adds the three module_login routes to a route table, each an activity route keyed by its full
 * path and tagged with group module_login.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meldelor.login.index.LoginActivity;
import com.meldelor.login.loading.LoginLoadingActivity;
import com.meldelor.login.mobile.LoginMobileActivity;

import java.util.Map;

public class ARouter$$Group$$module_login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_login/login_index", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/module_login/login_index", "module_login", new java.util.HashMap<String, Integer>(){{put("isBind", 0); }}, -1, -2147483648));
    // Null instead of a map marks a route that declares no parameters; the index and mobile routes
    // instead both declare isBind with type code 0.
    atlas.put("/module_login/login_loading", RouteMeta.build(RouteType.ACTIVITY, LoginLoadingActivity.class, "/module_login/login_loading", "module_login", null, -1, -2147483648));
    atlas.put("/module_login/login_mobile", RouteMeta.build(RouteType.ACTIVITY, LoginMobileActivity.class, "/module_login/login_mobile", "module_login", new java.util.HashMap<String, Integer>(){{put("isBind", 0); }}, -1, -2147483648));
  }
}
