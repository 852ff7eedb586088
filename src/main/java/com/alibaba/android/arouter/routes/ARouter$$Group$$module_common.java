/*
 * Fills a route table with the one module_common route, which opens PrivacyActivity and declares
 * two named parameters, title and url.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meldelor.privacy.PrivacyActivity;

import java.util.Map;

public class ARouter$$Group$$module_common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key repeats the path argument; both parameters carry type code 8, and the last two
    // arguments are -1 and Integer.MIN_VALUE, as in every entry here.
    atlas.put("/module_common/privacy", RouteMeta.build(RouteType.ACTIVITY, PrivacyActivity.class, "/module_common/privacy", "module_common", new java.util.HashMap<String, Integer>(){{put("title", 8); put("url", 8); }}, -1, -2147483648));
  }
}
