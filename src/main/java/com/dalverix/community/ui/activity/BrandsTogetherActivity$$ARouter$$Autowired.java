/*
 * Sets BrandsTogetherActivity's brandId field from the launching intent's "brandId" string extra
 * when inject is called on that activity. It also looks up the router's SerializationService.
 */
package com.dalverix.community.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BrandsTogetherActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BrandsTogetherActivity substitute = (BrandsTogetherActivity)target;
    // brandId becomes null when the intent lacks this extra.
    substitute.brandId = substitute.getIntent().getStringExtra("brandId");
  }
}
