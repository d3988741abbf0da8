/*
 * Lets callers fetch the community share service by the IVCommunityShareProvider interface name;
 * the entry also places IShareService at "/h5/vCommunityShare" in the "h5" group that
 * ARouter$$Root$$libcommunity registers.
 */
package com.alibaba.android.arouter.routes;

import com.dalverix.community.router.IShareService;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$libcommunity implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dalverix.router.provider.IVCommunityShareProvider", RouteMeta.build(RouteType.PROVIDER, IShareService.class, "/h5/vCommunityShare", "h5", null, -1, Integer.MIN_VALUE));
  }
}
