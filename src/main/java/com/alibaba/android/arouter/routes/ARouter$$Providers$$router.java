/*
 * Registers three services by interface name, one class per provider interface, all in the
 * "component" group that ARouter$$Root$$router also maps to its loader class.
 */
package com.alibaba.android.arouter.routes;

import com.dalverix.library.router.service.ABMMultipleIntentService;
import com.dalverix.library.router.service.MultipleIntentService;
import com.dalverix.library.router.service.VTNMultipleIntentService;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$router implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dalverix.library.router.provider.IABMMultipleIntentProvider", RouteMeta.build(RouteType.PROVIDER, ABMMultipleIntentService.class, "/component/router/abm", "component", null, -1, Integer.MIN_VALUE));
    // The three keys differ, so all entries coexist; this MultipleIntentService is a different
    // class from the same-named one in ARouter$$Providers$$app, and its interface key differs too.
    providers.put("com.dalverix.library.router.provider.IMultipleIntentProvider", RouteMeta.build(RouteType.PROVIDER, MultipleIntentService.class, "/component/router/parent", "component", null, -1, Integer.MIN_VALUE));
    providers.put("com.dalverix.library.router.provider.IVTNMultipleIntentProvider", RouteMeta.build(RouteType.PROVIDER, VTNMultipleIntentService.class, "/component/router/vtn", "component", null, -1, Integer.MIN_VALUE));
  }
}
