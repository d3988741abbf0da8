/*
 * When ARouter injection runs for IMDialogActivity, this fills the activity's bundle field from
 * the launching Intent's "bundle" parcelable extra.
 */
package com.bravolin.app.pack_age.im;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IMDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IMDialogActivity substitute = (IMDialogActivity)target;
    // Yields null when the Intent carries no such extra.
    substitute.bundle = (Bundle) substitute.getIntent().getParcelableExtra("bundle");
  }
}
