/*
 * Maps the "component" group, home of the router providers, and the "system" group, whose two
 * providers are defined in ARouter$$Group$$system.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$router implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("component", ARouter$$Group$$component.class);
    routes.put("system", ARouter$$Group$$system.class);
  }
}
