/*
 * Copies the "url" intent extra into SystemWebViewActivity.url when ARouter.inject is called on
 * that activity.
 */
package com.dalverix.library.x5webview.system;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SystemWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SystemWebViewActivity substitute = (SystemWebViewActivity)target;
    // Without extras the field keeps its value, and with extras but no "url" key the getString
    // default returns that same value, so only a present key changes it.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
  }
}
