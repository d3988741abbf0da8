/*
 * Copies four string extras from the launching Intent of a FaceRecognitionActivity into its
 * idCardName, idCardNo, signInfo and id fields each time inject is called, using the same keys as
 * the field names.
 */
package com.dalverix.library.recognition.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FaceRecognitionActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // A target that is not a FaceRecognitionActivity makes this cast throw ClassCastException
        // before any field is set.
        FaceRecognitionActivity substitute = (FaceRecognitionActivity)target;
        // An extra that is absent yields null, so each field is overwritten even when the Intent
        // lacks its key.
        substitute.idCardName = substitute.getIntent().getStringExtra("idCardName");
        substitute.idCardNo = substitute.getIntent().getStringExtra("idCardNo");
        substitute.signInfo = substitute.getIntent().getStringExtra("signInfo");
        substitute.id = substitute.getIntent().getStringExtra("id");
    }
}
