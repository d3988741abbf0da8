package com.dalverix.library.framework.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.listener.PermissionListener;

/**
 * Gallery permissions by API level: media permissions from API 33, external storage before.
 */
public final class PermissionCompatUtils {

    private PermissionCompatUtils() {
    }

    public static String[] getReadGalleryPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public static String[] getWriteExternalStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return getReadGalleryPermission();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public static void hasReadGalleryPermission(Context context, PermissionListener listener) {
        DCPermissionUtil.request(context, getReadGalleryPermission(), listener);
    }

    public static void hasWriteGalleryPermission(Context context, PermissionListener listener) {
        DCPermissionUtil.request(context, getWriteExternalStoragePermission(), listener);
    }
}
