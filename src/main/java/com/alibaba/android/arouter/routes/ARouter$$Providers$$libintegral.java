/*
 * Maps the IIntegralProvider interface name to IntegralProvider, so a by-type request gets that
 * class, which is also routable at "/integral/configSet" through the "integral" group named in
 * ARouter$$Root$$libintegral.
 */
package com.alibaba.android.arouter.routes;

import com.dalverix.integral.router.IntegralProvider;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$libintegral implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dalverix.integral.router.IIntegralProvider", RouteMeta.build(RouteType.PROVIDER, IntegralProvider.class, "/integral/configSet", "integral", null, -1, Integer.MIN_VALUE));
  }
}
