/*
 * Fills in WXActivity's url and is_finish fields from the Intent extras of the same names. inject
 * casts the target to WXActivity and copies each extra into its field.
 */
package com.bravolin.app.pack_age.weex;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WXActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WXActivity substitute = (WXActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    // Passing the field's current value as the default leaves is_finish unchanged when the extra
    // is missing.
    substitute.is_finish = substitute.getIntent().getBooleanExtra("is_finish", substitute.is_finish);
  }
}
