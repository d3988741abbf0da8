package com.dalverix.library.oss.listener;

import com.dalverix.library.oss.OSSManager;
import com.dalverix.library.oss.model.OSSFileEntity;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gathers the files of one batch: the batch's progress (the mean of the files' own), the files done (with
 * their address: the bucket's domain and the key) and those that failed; once all {@code uploadCount} have
 * ended it tells the listener, onError when none was sent.
 */
public class OnOSSCallbackImpl implements OnOSSCallback {
    private final int uploadCount;
    private final OnOSSListener<OSSFileEntity> ossListener;
    /** Each file's last progress, by the file itself (OSSFileEntity keeps identity equality). */
    private final Map<OSSFileEntity, Float> progress = new LinkedHashMap<>();
    private final ArrayList<OSSFileEntity> completeFile = new ArrayList<>();
    private final ArrayList<OSSFileEntity> errFile = new ArrayList<>();
    private ClientException lastClientException;
    private ServiceException lastServiceException;

    public OnOSSCallbackImpl(int uploadCount, OnOSSListener<OSSFileEntity> ossListener) {
        this.uploadCount = uploadCount;
        this.ossListener = ossListener;
    }

    @Override
    public synchronized void onProgress(OSSFileEntity entity, long currentSize, long totalSize) {
        float fileProgress = totalSize <= 0 ? 0f : currentSize / (float) totalSize;
        entity.setProgress(fileProgress);
        progress.put(entity, fileProgress);
        float sum = 0f;
        for (float p : progress.values()) {
            sum += p;
        }
        if (ossListener != null && uploadCount > 0) {
            ossListener.onProgress((int) (sum * 100 / uploadCount));
        }
    }

    @Override
    public synchronized void onComplete(OSSResult result, OSSFileEntity entity) {
        String domain = OSSManager.instance.getBucketDomain();
        entity.setFileUrl((domain == null ? "" : domain) + entity.getFileKey());
        entity.setProgress(1f);
        completeFile.add(entity);
        finishIfDone();
    }

    @Override
    public synchronized void onFailure(OSSRequest request, OSSFileEntity entity, ClientException clientException, ServiceException serviceException) {
        lastClientException = clientException;
        lastServiceException = serviceException;
        errFile.add(entity);
        finishIfDone();
    }

    private void finishIfDone() {
        if (ossListener == null || completeFile.size() + errFile.size() != uploadCount) {
            return;
        }
        if (completeFile.isEmpty()) {
            ossListener.onError(errFile, lastClientException, lastServiceException);
        } else {
            ossListener.onFinish(completeFile, errFile);
        }
    }
}
