/*
 * Maps each group name, the first segment of a path, to the class that loads that group's routes;
 * ARouter reads this table at startup and loads a group only when one of its paths is first
 * requested. For example, "/weex/weex" selects "weex" and so ARouter$$Group$$weex.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ACGIM", ARouter$$Group$$ACGIM.class);
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("bindInviteCode", ARouter$$Group$$bindInviteCode.class);
    routes.put("console", ARouter$$Group$$console.class);
    routes.put("develop", ARouter$$Group$$develop.class);
    routes.put("img", ARouter$$Group$$img.class);
    routes.put("material", ARouter$$Group$$material.class);
    routes.put("service", ARouter$$Group$$service.class);
    routes.put("splash", ARouter$$Group$$splash.class);
    routes.put("userCenter", ARouter$$Group$$userCenter.class);
    routes.put("wechat", ARouter$$Group$$wechat.class);
    routes.put("weex", ARouter$$Group$$weex.class);
    // The "xxx" group holds the path-replacement service at "/xxx/xxx".
    routes.put("xxx", ARouter$$Group$$xxx.class);
  }
}
