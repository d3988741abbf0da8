package com.alibaba.android.arouter.routes;

import com.dalverix.aftersale.ui.ApplyForActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * dc://afterSale/apply?orderId=..&orderGoodsId=.. (the "apply" buttons of the ticket list and detail,
 * opened once checkSales allows it) opens the type choice; its query arrives as String extras.
 */
public class ARouter$$Group$$afterSale implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/afterSale/apply", RouteMeta.build(RouteType.ACTIVITY, ApplyForActivity.class, "/aftersale/apply", "aftersale", new HashMap<String, Integer>() {{put("orderId", 8); put("orderGoodsId", 8); }}, -1, Integer.MIN_VALUE));
  }
}
