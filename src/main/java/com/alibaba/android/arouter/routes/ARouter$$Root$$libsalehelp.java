/*
 * Names the "helpAndCustomer" and "helpCenter" groups; these are case-sensitive map keys, so a
 * path must use exactly these spellings.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$libsalehelp implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("helpAndCustomer", ARouter$$Group$$helpAndCustomer.class);
    routes.put("helpCenter", ARouter$$Group$$helpCenter.class);
  }
}
