package com.alibaba.android.arouter.routes;

import com.bravolin.app.pack_age.activitys.live.interceptor.LiveInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

/**
 * The app module's interceptor: web live links marked _acg_live=1 go to the native live page
 * (priority 14, after the library chain 7..13).
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(14, LiveInterceptor.class);
  }
}
