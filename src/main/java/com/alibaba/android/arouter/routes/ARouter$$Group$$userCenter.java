/*
 * Adds the single activity route of the "userCenter" group, registered by ARouter$$Root$$app, so
 * "/userCenter/privacySetting" opens PermissionSettingActivity.
 */
package com.alibaba.android.arouter.routes;

import com.bravolin.app.pack_age.activitys.permission.PermissionSettingActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$userCenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its capitals and is what lookups match; the path and group stored in the
    // RouteMeta are lower-cased.
    atlas.put("/userCenter/privacySetting", RouteMeta.build(RouteType.ACTIVITY, PermissionSettingActivity.class, "/usercenter/privacysetting", "usercenter", null, -1, Integer.MIN_VALUE));
  }
}
