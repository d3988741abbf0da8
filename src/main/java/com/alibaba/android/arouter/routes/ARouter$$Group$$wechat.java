/*
 * Registers two provider routes under the "wechat" group, which ARouter$$Root$$app maps here;
 * fetching "/wechat/binding" or "/wechat/follow" yields an instance of the matching provider
 * class.
 */
package com.alibaba.android.arouter.routes;

import com.bravolin.app.pack_age.business.provider.WeChatFollowProvider;
import com.bravolin.app.pack_age.router.provider.WeChatBindProvider;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$wechat implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Provider routes here declare no extras, hence the null parameter map.
    atlas.put("/wechat/binding", RouteMeta.build(RouteType.PROVIDER, WeChatBindProvider.class, "/wechat/binding", "wechat", null, -1, Integer.MIN_VALUE));
    atlas.put("/wechat/follow", RouteMeta.build(RouteType.PROVIDER, WeChatFollowProvider.class, "/wechat/follow", "wechat", null, -1, Integer.MIN_VALUE));
  }
}
