/*
 * Registers four groups for the login module; "module_login" is the group named by the services in
 * ARouter$$Providers$$liblogin, and "user" leads to ARouter$$Group$$user.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$liblogin implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("accountManagement", ARouter$$Group$$accountManagement.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("module_login", ARouter$$Group$$module_login.class);
    routes.put("user", ARouter$$Group$$user.class);
  }
}
