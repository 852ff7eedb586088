/*
 * Adds one route to a route table: the module_mine setting path, resolved to SettingActivity under
 * group module_mine.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meldelor.mine.setting.SettingActivity;

import java.util.Map;

public class ARouter$$Group$$module_mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null here means the setting screen declares no parameters.
    atlas.put("/module_mine/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/module_mine/setting", "module_mine", null, -1, -2147483648));
  }
}
