package com.dalverix.library.oss.listener;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import java.util.ArrayList;

/**
 * The result of an OSSCycleManager batch: the progress of the whole batch in percent, then once every file
 * has ended either onFinish (the files done and those that failed) or, when none could be sent, onError.
 */
public interface OnOSSListener<T> {
    void onProgress(int progress);

    void onFinish(ArrayList<T> successList, ArrayList<T> failList);

    void onError(ArrayList<T> failList, ClientException clientException, ServiceException serviceException);
}
