/*
 * Loads the three activity routes of the "web" group, which ARouter$$Root$$webView maps to this
 * class, with each path choosing a different web activity.
 */
package com.alibaba.android.arouter.routes;

import com.dalverix.library.x5webview.standard.StandardWebActivity;
import com.dalverix.library.x5webview.system.SystemWebViewActivity;
import com.dalverix.library.x5webview.x5.X5Activity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map in the fifth argument declares one extra this activity accepts, "url", paired with
    // the integer type code ARouter uses when injecting it; the other two routes pass null and
    // declare no extras.
    atlas.put("/web/baseWeb", RouteMeta.build(RouteType.ACTIVITY, SystemWebViewActivity.class, "/web/baseweb", "web", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/web/native", RouteMeta.build(RouteType.ACTIVITY, X5Activity.class, "/web/native", "web", null, -1, Integer.MIN_VALUE));
    atlas.put("/web/standard", RouteMeta.build(RouteType.ACTIVITY, StandardWebActivity.class, "/web/standard", "web", null, -1, Integer.MIN_VALUE));
  }
}
