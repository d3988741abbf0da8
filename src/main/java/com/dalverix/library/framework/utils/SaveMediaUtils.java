package com.dalverix.library.framework.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a local picture or video file into the device's media store (the album).
 */
public final class SaveMediaUtils {

    private SaveMediaUtils() {
    }

    public static boolean savePicToAlbum(String filePath) {
        String name = new File(String.valueOf(filePath)).getName();
        String mime = name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        return save(filePath, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mime);
    }

    public static boolean saveVideoToAlbum(String filePath) {
        return save(filePath, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
    }

    private static boolean save(String filePath, Uri collection, String mime) {
        if (EmptyUtil.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        Context context = Utils.getApp();
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                resolver.delete(uri, null, null);
                return false;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            LogUtils.e("SaveMediaUtils", "save failed " + e.getMessage());
            resolver.delete(uri, null, null);
            return false;
        }
    }
}
