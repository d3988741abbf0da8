/*
 * Registers the "community" and "h5" groups; "h5" holds the share service that
 * ARouter$$Providers$$libcommunity also exposes by interface name at "/h5/vCommunityShare".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$libcommunity implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("community", ARouter$$Group$$community.class);
    routes.put("h5", ARouter$$Group$$h5.class);
  }
}
