/*
 * Maps the "integral" and "redeemCenter" group names to their loader classes, so a path such as
 * "/integral/configSet" finds ARouter$$Group$$integral.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$libintegral implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("integral", ARouter$$Group$$integral.class);
    routes.put("redeemCenter", ARouter$$Group$$redeemCenter.class);
  }
}
