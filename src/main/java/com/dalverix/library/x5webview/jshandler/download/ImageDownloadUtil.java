/*
 * Turns a list of image URLs into local JPEG files in a shared temp directory and reports the
 * result through DownloadResult. Base64 data URLs are decoded and saved synchronously in
 * startDownloadImage, while plain URLs are queued as parallel downloads. A CountDownLatch sized to
 * the number of downloads lets a background task wait up to 30 seconds, then report either failure
 * or the combined path list. deleteShareImage, and its variant bound to the activity lifecycle,
 * later remove what sits in that directory.
 */
package com.dalverix.library.x5webview.jshandler.download;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dalverix.library.filemanager.manager.FileDownloadManager;
import com.dalverix.library.filemanager.utils.FileOperateUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.x5webview.utils.AddWatermarkUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 图片下载工具
 **/
public class ImageDownloadUtil {
    /**
     * 分享操作下载图片的存储路径
     */
    public static final String SHARE_DOWNLOAD_IMAGE_DIR_NAME = "material_share_temp_images";

    /**
     * 开始下载图片
     * @param downloadUrlS 图片链接
     * @param downloadResult 下载进度回调监听
     */
    public static void startDownloadImage(List<String> downloadUrlS, DownloadResult downloadResult) {
        // A null or empty list returns at once, so no callback fires at all.
        if (EmptyUtil.isEmpty(downloadUrlS)) {
            return;
        }
        //待下载的图片链接与本地路径
        final LinkedHashMap<String, String> fileMap = new LinkedHashMap<>();
        //已保存的图片本地路径
        final List<String> localUrlS = new ArrayList<>(downloadUrlS.size());
        // The index i goes into the file name, so each entry of one call gets a distinct path even
        // when the timestamp is the same. Blank URLs are skipped but still use up their index.
        for (int i = 0; i < downloadUrlS.size(); i++) {
            String url = downloadUrlS.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            String localFilePath = createLocalFilePath(i);
            // Data URLs are decoded from the part after the first comma and saved right away, so
            // their paths come first in the final list. An image whose save fails is simply
            // dropped.
            if (url.contains("base64,")) {
                Bitmap bitmap = AddWatermarkUtil.imgBase64ToBitmap(url.split(",")[1]);
                if (ImageUtils.save(bitmap, new File(localFilePath), Bitmap.CompressFormat.JPEG)) {
                    localUrlS.add(localFilePath);
                }
            } else {
                fileMap.put(url, localFilePath);
            }
        }
        //下载完成的图片本地路径
        final CopyOnWriteArrayList<String> copyLocalUrlS = new CopyOnWriteArrayList<>();
        // One count per queued download. With no downloads the count is zero, and the waiting task
        // reports success at once with only the base64 paths.
        final CountDownLatch latch = new CountDownLatch(fileMap.size());
        // Started before the queue so that it is already waiting. It blocks a pool thread, not the
        // caller.
        AsyncTask.execute(() -> {
            try {
                latch.await(30, TimeUnit.SECONDS);
                // A remaining count means the 30 second wait timed out. For example, 3 downloads
                // with 2 finished leaves 1, and the whole call is reported as failed.
                if (latch.getCount() > 0) {
                    if (downloadResult != null) {
                        downloadResult.downloadFail();
                    }
                    return;
                }
                // Downloaded paths are appended in completion order, which may differ from input
                // order.
                localUrlS.addAll(copyLocalUrlS);
                downloadResult.downloadSuccess(localUrlS);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        });
        FileDownloadQueueSet downloadQueueSet = autoTriggerTaskSet(fileMap, copyLocalUrlS, latch, downloadResult);
        downloadQueueSet.start();
    }

    /**
     * The timestamp plus the index form the file name. If the public path cannot be created, an
     * empty string is returned.
     */
    private static String createLocalFilePath(int index) {
        String downloadPath = "";
        try {
            String fileName = "IMG_" + System.currentTimeMillis() + '_' + index + ".jpg";
            downloadPath = FileOperateUtil.createPublicFilePath(SHARE_DOWNLOAD_IMAGE_DIR_NAME, fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return downloadPath;
    }

    /**
     * 任务全部生成
     *
     * @param fileMap
     * @param completeList
     * @param countDownLatch
     * @param downloadResult
     */
    private static FileDownloadQueueSet autoTriggerTaskSet(LinkedHashMap<String, String> fileMap,
                                                           final CopyOnWriteArrayList<String> completeList,
                                                           final CountDownLatch countDownLatch, DownloadResult downloadResult) {
        // The listener keeps the latest percent of each running task and a count of finished
        // tasks, so it can report one overall percentage.
        FileDownloadQueueSet downloadQueueSet = new FileDownloadQueueSet(new FileDownloadSampleListener() {
            int downloadSuccessNumber = 0;
            // Latest percent of each running task.
            final Map<Integer, Float> runningPercents = new HashMap<>();

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Overall progress is (running task percents + 100 per finished task) / task count.
                // E.g. 3 files with 1 done and the current one at 50%: (50 + 100) / 3 = 50.
                float percent = 0;
                // An unknown or zero total size would make the division non-finite, so such a task
                // counts as 0%.
                if (soFarBytes > 0 && totalBytes > 0) {
                    percent = ((float) soFarBytes / (float) totalBytes) * 100F;
                }
                runningPercents.put(task.getId(), percent);
                float runningSum = 0;
                for (float p : runningPercents.values()) {
                    runningSum += p;
                }
                if (downloadResult != null) {
                    downloadResult.progress((runningSum + downloadSuccessNumber * 100F) / fileMap.size());
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // A finished task leaves the running map and is counted in downloadSuccessNumber
                // instead, so it adds 100 exactly once to the progress sum.
                downloadSuccessNumber++;
                runningPercents.remove(task.getId());
                completeList.add(task.getPath());
                countDownLatch.countDown();
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Errors and warnings also count down, so a failed download never holds the waiter
                // until the timeout. Its path is just missing from the success list.
                countDownLatch.countDown();
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                countDownLatch.countDown();
            }

        });

        List<BaseDownloadTask> tasks = new ArrayList<>();
        if (fileMap != null && !fileMap.isEmpty()) {
            for (Map.Entry<String, String> entry : fileMap.entrySet()) {
                // Each map entry becomes one task that downloads the URL key to its local path
                // value.
                BaseDownloadTask task = FileDownloadManager.getManager().obtainDownloadTask(entry.getKey(), entry.getValue());
                task.setForceReDownload(false);
                tasks.add(task);
            }
        }
        // downloadTogether makes the tasks run in parallel once the caller invokes start.
        downloadQueueSet.downloadTogether(tasks);
        return downloadQueueSet;
    }

    /**
     * 监听activity销毁清除分享操作下载的图片
     */
    public static void deleteShareImageByActivityDestroy() {
        // One-shot: the first activity destroyed anywhere in the app triggers the deletion, and
        // then the callback unregisters itself.
        ActivityUtils.addActivityLifecycleCallbacks(new Utils.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                deleteShareImage();
                ActivityUtils.removeActivityLifecycleCallbacks(this);
            }
        });
    }

    /**
     * 删除分享操作下载的图片
     */
    public static void deleteShareImage() {
        // Up to Android Q, entries are removed through MediaStore by matching the DATA column
        // against the directory path as a prefix. Later versions delete the files in the directory
        // directly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            try {
                // A dummy file name is resolved only to get the share directory as its parent.
                File sharDir = new File(FileOperateUtil.createPublicFilePath(SHARE_DOWNLOAD_IMAGE_DIR_NAME, "temp.img"));
                String path = sharDir.getParentFile().getPath();
                String where = MediaStore.Images.Media.DATA + " like \"" + path + "%\"";
                Utils.getApp().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                File sharDir = new File(FileOperateUtil.createPublicFilePath(SHARE_DOWNLOAD_IMAGE_DIR_NAME, "temp.img"));
                File dir = sharDir.getParentFile();
                if (dir == null) {
                    return;
                }
                FileUtils.deleteAllInDir(dir);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks for startDownloadImage. downloadSuccess and downloadFail are called from a
     * background thread, and progress from the download listener.
     */
    public interface DownloadResult {
        /**
         * 单纯进度
         */
        void progress(float currentProgress);

        /**
         * 下载完成 ，返回完成后的连接
         */
        void downloadSuccess(List<String> urls);

        /**
         * 下载失败
         */
        void downloadFail();
    }
}
