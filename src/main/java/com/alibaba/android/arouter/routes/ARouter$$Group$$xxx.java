/*
 * Exposes HomePathReplaceServiceImpl at "/xxx/xxx", the same path under which
 * ARouter$$Providers$$app registers it for the PathReplaceService interface, so lookups by path
 * and by type both resolve to this class.
 */
package com.alibaba.android.arouter.routes;

import com.bravolin.app.pack_age.business.HomePathReplaceServiceImpl;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$xxx implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/xxx/xxx", RouteMeta.build(RouteType.PROVIDER, HomePathReplaceServiceImpl.class, "/xxx/xxx", "xxx", null, -1, Integer.MIN_VALUE));
  }
}
