/*
 * Turns views or base64 image strings into bitmaps and writes them as files, reporting through
 * FileCompoundListener or Base64ToPathListener. loadBitmapFromView draws a view onto a fresh
 * ARGB_8888 canvas. savePoster writes one such bitmap. saveBase64 decodes a list on the UI thread
 * and passes it to bitmapToFilePath. Both write paths run their file work inside
 * storagePermissionIntercept, so nothing is written or reported until that callback runs, and
 * mFileCompoundListener is read at that moment.
 */
package com.lib.sharedialog.factory;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.dalverix.base.utils.ThreadUtil;
import com.dalverix.library.filemanager.permission.PermissionManager;
import com.dalverix.library.filemanager.utils.FileOperateUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.utils.BitmapUtils;
import com.lib.sharedialog.callback.Base64ToPathListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Renders views into bitmaps and writes them under the public material_images folder behind the
 * storage permission check. PermissionManager is created from the Activity passed in and reused
 * while later calls pass the same Activity.
 */
public class BaseShareDialogFactory {

    private PermissionManager permissionManager;
    private Activity permissionActivity;
    /**
     * Set through setFileCompoundListener and read only by savePoster; when null, success and
     * error are both dropped.
     */
    private FileCompoundListener mFileCompoundListener;

    /**
     * 获取View的图片对象
     */
    public static Bitmap loadBitmapFromView(View view, int width, int height) {
        return loadBitmapFromView(view, width, height, 0);
    }

    /**
     * 获取View的图片对象
     */
    public static Bitmap loadBitmapFromView(View view, int width, int height, int scrollYOffset) {
        // Width and height must be positive or createBitmap throws; the view is drawn at its
        // current layout, clipped to this size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A negative offset shifts the drawing up, so -200 captures the view starting 200 px from
        // its top.
        canvas.translate(0, scrollYOffset);
        canvas.drawColor(Color.TRANSPARENT);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片到本地
     */
    public void savePoster(Activity activity, View shareView, int width, int height) {
        Bitmap bitmap = loadBitmapFromView(shareView, width, height);
        if (bitmap == null) {
            if (mFileCompoundListener != null) {
                mFileCompoundListener.onError();
            }
            return;
        }
        // The time is captured before the permission prompt, so the file name reflects the call,
        // not when the user granted access.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        long currentTime = System.currentTimeMillis();

        if (permissionManager == null || permissionActivity != activity) {
            permissionManager = new PermissionManager(activity);
            permissionActivity = activity;
        }
        permissionManager.storagePermissionIntercept(() -> {
            String filePath = null;
            try {
                // The name uses the time ten seconds before the call, e.g. a call at 12:00:30
                // gives a name ending _120020.jpg.
                filePath = FileOperateUtil.createPublicFilePath("material_images", "IMG_" + timeStampFormat.format(new Date(currentTime - 10000)) + ".jpg");
                File file = new File(filePath);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // Bitmap.compress ignores the quality value for PNG, so 90 here and 80 below
                    // make no difference.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush();
                } finally {
                    out.close();
                }

                if (mFileCompoundListener != null) {
                    mFileCompoundListener.onSuccessFileCompound(filePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mFileCompoundListener != null) {
                    mFileCompoundListener.onError();
                }
            }
        });
    }

    /**
     * 生成截图
     */
    public Bitmap generateShareMiniImg(Activity activity, View shareView, int imgWidth) {
        return generateShareMiniImg(activity, shareView, imgWidth, 0);
    }

    /**
     * 生成截图
     */
    public Bitmap generateShareMiniImg(Activity activity, View shareView, int imgWidth, int scrollYOffset) {
        // Height is 0.8 times the width, truncated: an imgWidth of 501 gives 400.
        return loadBitmapFromView(shareView, imgWidth, (int) (imgWidth * 0.8), scrollYOffset);
    }

    /**
     * 转换Base64URI到本地图片路径
     */
    public void saveBase64(Activity activity, List<String> base64Src, Base64ToPathListener base64ToPathListener) {
        // Decoding runs on the UI thread through ThreadUtil, and bitmapToFilePath, with its
        // permission request, is started from there.
        ThreadUtil.runOnUiThread(() -> {
            List<Bitmap> mSaveBitmap = new ArrayList<>();
            for (String base64 : base64Src) {
                // Only strings containing "base64," are decoded, using the text between the first
                // and any second comma; other strings, and ones that fail to decode, are skipped,
                // so the listener can get fewer paths than inputs.
                if (base64.contains("base64,")) {
                    Bitmap cutBitmap = BitmapUtils.imgBase64ToBitmap(base64.split(",")[1]);
                    if (EmptyUtil.isNotEmpty(cutBitmap)) {
                        mSaveBitmap.add(cutBitmap);
                    }
                }
            }
            // Called even when no bitmap was decoded, so the listener then gets an empty list once
            // permission passes.
            bitmapToFilePath(activity, mSaveBitmap, base64ToPathListener);
        });
    }

    private void bitmapToFilePath(Activity activity, List<Bitmap> mSaveBitmap, Base64ToPathListener base64ToPathListener) {
        if (permissionManager == null || permissionActivity != activity) {
            permissionManager = new PermissionManager(activity);
            permissionActivity = activity;
        }
        permissionManager.storagePermissionIntercept(() -> {
            List<String> savePath = new ArrayList<>();
            for (Bitmap bitmap : mSaveBitmap) {
                String filePath = null;
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                long currentTime = System.currentTimeMillis();
                try {
                    // Unlike savePoster, the millisecond clock is appended after the timestamp, so
                    // names in one batch differ whenever the clock moved between files.
                    filePath = FileOperateUtil.createPublicFilePath("material_images", "IMG_" + timeStampFormat.format(new Date(currentTime - 10000)) + currentTime + ".jpg");
                    File file = new File(filePath);
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    savePath.add(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (base64ToPathListener != null) {
                // Paths come in input order, minus skipped or failed entries, in one call after
                // the whole batch.
                base64ToPathListener.base64ToPathCompleted(savePath);
            }
        });
    }

    public void setFileCompoundListener(FileCompoundListener mFileCompoundListener) {
        this.mFileCompoundListener = mFileCompoundListener;
    }

    public interface FileCompoundListener {
        void onSuccessFileCompound(String filePath);

        void onError();
    }
}
