package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The after-sale module's route index: the app's dc://afterSale links (ticket buttons, re-apply after
 * a sales check) open its screens through this group.
 */
public class ARouter$$Root$$libaftersale implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("afterSale", ARouter$$Group$$afterSale.class);
  }
}
