/*
 * Places PageThrottleInterceptor at priority 8 and H5PreviewLoadInterceptor at 13, the highest
 * number among these interceptor groups, so the latter runs last in their combined chain.
 */
package com.alibaba.android.arouter.routes;

import com.dalverix.library.router.interceptor.H5PreviewLoadInterceptor;
import com.dalverix.library.router.interceptor.PageThrottleInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

public class ARouter$$Interceptors$$router implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(8, PageThrottleInterceptor.class);
    interceptors.put(13, H5PreviewLoadInterceptor.class);
  }
}
