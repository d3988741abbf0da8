/*
 * Checks WRITE_EXTERNAL_STORAGE and, when it is not held, requests it through DCPermissionUtil on
 * the wrapped Activity, relaying the result to a PermissionApplyCallBack. If the permission is
 * already held, requestSuccess runs synchronously before storagePermissionIntercept returns;
 * otherwise the result arrives later from the permission listener.
 */
package com.dalverix.library.x5webview.utils.filemanager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

/**
 * 权限申请
 */

public class PermissionManager {
    private Activity activity;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 是否含有权限
     */
    public boolean isHasPermission(String... permission) {
        // The check uses the application context from FileDownloadHelper rather than the stored
        // Activity.
        boolean result = DCPermissionUtil.checkPermission(FileDownloadHelper.getAppContext(), permission);
        return result;
    }


    /**
     * 文件存储权限申请
     */
    public void storagePermissionIntercept(PermissionApplyCallBack requestCallBack) {
        // requestCallBack must be non-null on this path, since it is invoked directly.
        if (isHasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestCallBack.requestSuccess();
        } else {
            requestStoragePermission(requestCallBack);
        }
    }

    /**
     * 文件存储权限
     */
    private void requestStoragePermission(final PermissionApplyCallBack requestCallBack) {
        // A finished page gets no request and no callback, so a caller waiting for success or
        // failure hears nothing.
        if (CommonUtil.pageIsFinished(activity)) {
            return;
        }
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        DCPermissionUtil.request(activity, permission, new PermissionListener() {
            @Override
            public void granted() {
                if (requestCallBack != null) {
                    requestCallBack.requestSuccess();
                }
            }

            @Override
            public void denied() {
                if (requestCallBack != null) {
                    requestCallBack.requestFail();
                }
            }
        });
    }

    /**
     * 检测权限是否设置为不再提示
     */
    private boolean checkPermissionDenied(String permission) {
        // True only on API 23 and later, when the permission is currently denied and the system
        // says no rationale should be shown; below API 23 the answer is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                boolean shouldShowRequestPermissionRationale = activity.shouldShowRequestPermissionRationale(permission);
                if (!shouldShowRequestPermissionRationale) {
                    return true;
                }
            }
        }
        return false;
    }
}
