/*
 * Runs a callback only once storage writing is allowed. storagePermissionIntercept runs it at once
 * on Android 10 and below when WRITE_EXTERNAL_STORAGE is already held, and requests the permission
 * when it is not. Above Android 10 it runs the callback without any check. The request goes
 * through DCPermissionUtil with the held activity, and the callback then runs only from the
 * granted notification.
 */
package com.dalverix.library.filemanager.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

/**
 * @Title: PermissionManager
 * @Description: PermissionManager 权限管理类
 * 根据组合尝试申请权限
 */

public class PermissionManager {
    private Activity activity;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }


    /**
     * 判断是否有权限
     * @param permissions 权限
     * @return 是否已授权
     */
    public boolean isHasPermission(String... permissions) {
        // The check uses the download library's app context, not the held activity.
        return DCPermissionUtil.checkPermission(FileDownloadHelper.getAppContext(), permissions);
    }

    /**
     * 适配Android 10，系统高于Android 10时不申请WRITE_EXTERNAL_STORAGE存储权限
     *
     * @param requestCallBack 授权成功回调
     */
    public void storagePermissionIntercept(PermissionApplyCallBack requestCallBack) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (isHasPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestCallBack.requestSuccess();
            } else requestStoragePermission(requestCallBack);
        } else {
            requestCallBack.requestSuccess();
        }
    }

    private void requestStoragePermission(PermissionApplyCallBack requestCallBack) {
        // When CommonUtil reports the page as finished, no request is made and the callback is
        // dropped.
        if (CommonUtil.pageIsFinished(activity)) {
            return;
        }
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        //申请权限
        DCPermissionUtil.request(activity, permissions, new PermissionListener() {
            @Override
            public void granted() {
                requestCallBack.requestSuccess();
            }

            @Override
            public void denied() {

            }
        });
    }

    //是否已拒绝过权限
    private boolean checkPermissionDenied(String permission) {
        // True only on Android 6 and later, when the permission is denied and the system would
        // show no rationale.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED
                && !activity.shouldShowRequestPermissionRationale(permission);
    }
}
