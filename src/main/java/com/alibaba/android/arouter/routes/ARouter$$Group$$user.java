/*
 * Fills the "user" group, named in ARouter$$Root$$liblogin, with one activity route so that
 * "/user/interest" opens InterestActivity; ARouter calls loadInto only when a path in this group
 * is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.dalverix.login.interest.InterestActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/interest", RouteMeta.build(RouteType.ACTIVITY, InterestActivity.class, "/user/interest", "user", null, -1, Integer.MIN_VALUE));
  }
}
