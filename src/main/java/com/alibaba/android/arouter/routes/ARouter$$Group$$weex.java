/*
 * Holds the one activity route of the "weex" group, named by ARouter$$Root$$app, which opens
 * WXActivity for "/weex/weex".
 */
package com.alibaba.android.arouter.routes;

import com.bravolin.app.pack_age.weex.WXActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$weex implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Two extras are declared, "is_finish" and "url", each paired with the library's type code for
    // injecting it into the activity.
    atlas.put("/weex/weex", RouteMeta.build(RouteType.ACTIVITY, WXActivity.class, "/weex/weex", "weex", new HashMap<String, Integer>() {{put("is_finish", 0); put("url", 8); }}, -1, Integer.MIN_VALUE));
  }
}
