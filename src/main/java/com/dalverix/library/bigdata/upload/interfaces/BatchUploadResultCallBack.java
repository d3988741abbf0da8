package com.dalverix.library.bigdata.upload.interfaces;

/**
 * Reports the outcome of a batch upload; failMessage carries the failure reason.
 */
public interface BatchUploadResultCallBack {
    void uploadSuccess();
    void uploadFail(String failMessage);
}
