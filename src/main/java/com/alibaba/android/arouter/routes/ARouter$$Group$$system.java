/*
 * Registers the two provider routes of the "system" group, which ARouter$$Root$$router maps to
 * this class, so a path whose first segment is "system", such as "/system/setting", loads them.
 */
package com.alibaba.android.arouter.routes;

import com.dalverix.library.router.page.OpenSystemSetting;
import com.dalverix.library.router.page.OpenUrlProvider;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$system implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lookups match the mixed-case key "/system/openUrl", while the path stored inside the
    // RouteMeta is lower case.
    atlas.put("/system/openUrl", RouteMeta.build(RouteType.PROVIDER, OpenUrlProvider.class, "/system/openurl", "system", null, -1, Integer.MIN_VALUE));
    atlas.put("/system/setting", RouteMeta.build(RouteType.PROVIDER, OpenSystemSetting.class, "/system/setting", "system", null, -1, Integer.MIN_VALUE));
  }
}
