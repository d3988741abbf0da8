/*
 * Copies the "idCode" and "from" string extras from a CommunityMineActivity's launching intent
 * into its fields when ARouter injects it.
 */
package com.dalverix.community.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommunityMineActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommunityMineActivity substitute = (CommunityMineActivity)target;
    // A missing extra sets the field to null, since getStringExtra returns null for an absent key.
    substitute.idCode = substitute.getIntent().getStringExtra("idCode");
    substitute.from = substitute.getIntent().getStringExtra("from");
  }
}
