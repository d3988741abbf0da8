/*
 * Adds two interceptors to ARouter's global chain, keyed by priority; the chain runs in ascending
 * priority, so these run at 9 and 10, after PageThrottleInterceptor at 8 and before
 * JumpLoginInterceptor at 11.
 */
package com.alibaba.android.arouter.routes;

import com.dalverix.community.interceptor.CommunityShowInterceptor;
import com.dalverix.community.interceptor.PublishCenterInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

public class ARouter$$Interceptors$$libcommunity implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(9, PublishCenterInterceptor.class);
    interceptors.put(10, CommunityShowInterceptor.class);
  }
}
