package com.dalverix.library.oss.listener;

import com.dalverix.library.oss.model.OSSFileEntity;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

/**
 * The events of one file of an OSSCycleManager batch; each file ends with exactly one of onComplete and onFailure.
 */
public interface OnOSSCallback {
    void onComplete(OSSResult result, OSSFileEntity entity);

    void onFailure(OSSRequest request, OSSFileEntity entity, ClientException clientException, ServiceException serviceException);

    void onProgress(OSSFileEntity entity, long currentSize, long totalSize);
}
