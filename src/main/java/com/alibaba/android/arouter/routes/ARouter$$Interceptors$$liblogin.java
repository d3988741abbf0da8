/*
 * Adds three interceptors at priorities 7, 11 and 12; merged with the other interceptor groups the
 * order is 7 LoginInterceptor, 8 to 10 from other groups, 11 JumpLoginInterceptor, 12
 * SwitchChannelInterceptor, then 13.
 */
package com.alibaba.android.arouter.routes;

import com.dalverix.login.interceptor.JumpLoginInterceptor;
import com.dalverix.login.interceptor.LoginInterceptor;
import com.dalverix.login.interceptor.SwitchChannelInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

public class ARouter$$Interceptors$$liblogin implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // A priority already taken by any interceptor group cannot be reused, because ARouter's
    // interceptor index rejects a second class at the same priority.
    interceptors.put(7, LoginInterceptor.class);
    interceptors.put(11, JumpLoginInterceptor.class);
    interceptors.put(12, SwitchChannelInterceptor.class);
  }
}
