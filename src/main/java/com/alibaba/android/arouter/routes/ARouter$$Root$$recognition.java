/*
 * Registers one group, "face", so every path whose first segment is "face" is loaded through
 * ARouter$$Group$$face.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$recognition implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("face", ARouter$$Group$$face.class);
  }
}
