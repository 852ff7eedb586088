/*
 * Fills a route table with the seven module_plan activity routes: plan pages, exercise
 * classification lists and detail, the action screen and the completion screen. Each entry's key
 * equals its path, its group is module_plan, and a per-route map gives each declared parameter
 * name a numeric type code. Root$$plan maps the group name module_plan to this class, so these
 * routes are reached by first matching the group and then the path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meldelor.plan.action.PlanActionActivity;
import com.meldelor.plan.classify.all.ExerciseAllClassifyActivity;
import com.meldelor.plan.classify.list.ExerciseClassifyActivity;
import com.meldelor.plan.complete.PlanCompleteActivity;
import com.meldelor.plan.detail.classify.ClassifyDetailActivity;
import com.meldelor.plan.detail.plan.PlanDetailActivity;
import com.meldelor.plan.page.PlanActivity;

import java.util.Map;

public class ARouter$$Group$$module_plan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Type codes vary per parameter name, not per route: action gives index and type code 3 but id
    // code 8.
    atlas.put("/module_plan/action", RouteMeta.build(RouteType.ACTIVITY, PlanActionActivity.class, "/module_plan/action", "module_plan", new java.util.HashMap<String, Integer>(){{put("index", 3); put("id", 8); put("type", 3); }}, -1, -2147483648));
    atlas.put("/module_plan/all_classify", RouteMeta.build(RouteType.ACTIVITY, ExerciseAllClassifyActivity.class, "/module_plan/all_classify", "module_plan", new java.util.HashMap<String, Integer>(){{put("albumId", 8); put("title", 8); }}, -1, -2147483648));
    atlas.put("/module_plan/classify", RouteMeta.build(RouteType.ACTIVITY, ExerciseClassifyActivity.class, "/module_plan/classify", "module_plan", new java.util.HashMap<String, Integer>(){{put("classify", 8); put("classify_id", 8); }}, -1, -2147483648));
    atlas.put("/module_plan/classify_detail", RouteMeta.build(RouteType.ACTIVITY, ClassifyDetailActivity.class, "/module_plan/classify_detail", "module_plan", new java.util.HashMap<String, Integer>(){{put("course_id", 8); put("title", 8); }}, -1, -2147483648));
    atlas.put("/module_plan/complete", RouteMeta.build(RouteType.ACTIVITY, PlanCompleteActivity.class, "/module_plan/complete", "module_plan", new java.util.HashMap<String, Integer>(){{put("action_id", 8); put("time", 8); put("type", 3); }}, -1, -2147483648));
    atlas.put("/module_plan/plan", RouteMeta.build(RouteType.ACTIVITY, PlanActivity.class, "/module_plan/plan", "module_plan", new java.util.HashMap<String, Integer>(){{put("isReset", 0); }}, -1, -2147483648));
    // plan_detail declares the most parameters, four, and uses all three codes in this file: 0 for
    // isStartDay, 8 for daily_id and title, 3 for status.
    atlas.put("/module_plan/plan_detail", RouteMeta.build(RouteType.ACTIVITY, PlanDetailActivity.class, "/module_plan/plan_detail", "module_plan", new java.util.HashMap<String, Integer>(){{put("isStartDay", 0); put("daily_id", 8); put("title", 8); put("status", 3); }}, -1, -2147483648));
  }
}
