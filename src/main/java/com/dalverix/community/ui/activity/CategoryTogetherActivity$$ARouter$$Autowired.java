/*
 * Copies the launching intent's "categoryId" and "categoryName" string extras into the matching
 * fields of a CategoryTogetherActivity. Either field becomes null if its extra is absent, and any
 * other target type makes the cast throw ClassCastException.
 */
package com.dalverix.community.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CategoryTogetherActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CategoryTogetherActivity substitute = (CategoryTogetherActivity)target;
    substitute.categoryId = substitute.getIntent().getStringExtra("categoryId");
    substitute.categoryName = substitute.getIntent().getStringExtra("categoryName");
  }
}
