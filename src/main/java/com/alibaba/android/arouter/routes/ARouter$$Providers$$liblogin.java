/*
 * Exposes the account and buried-point services by interface name, both at "/service/..." paths in
 * the "module_login" group that ARouter$$Root$$liblogin registers.
 */
package com.alibaba.android.arouter.routes;

import com.dalverix.login.router.AccountProviderImpl;
import com.dalverix.login.router.BuriedPointProviderImpl;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$liblogin implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The group is set to "module_login", not the path's first segment "service", so the RouteMeta
    // records that group.
    providers.put("com.dalverix.router.provider.module.login.outin.IAccountProvider", RouteMeta.build(RouteType.PROVIDER, AccountProviderImpl.class, "/service/login", "module_login", null, -1, Integer.MIN_VALUE));
    providers.put("com.dalverix.router.provider.module.login.outin.IBuriedPointProvider", RouteMeta.build(RouteType.PROVIDER, BuriedPointProviderImpl.class, "/service/buriedPoint", "module_login", null, -1, Integer.MIN_VALUE));
  }
}
