/*
 * Downloads a list of remote images into public files in parallel, then either shares them with
 * another app or inserts them into the device image store. downloadMultipleImage maps each URL to
 * a timestamped target file and starts a background wait on a CountDownLatch sized to that map. It
 * then starts a FileDownloadQueueSet whose listener records finished files and counts down on
 * completion, error or warning. When the count reaches zero or 60 seconds pass, the waiting task
 * orders the completed files and passes them to originalShareImage, which gets a content URI for
 * each through getImageContentUri, or to MediaStore. The remaining methods derive download file
 * names and extensions from URLs.
 */
package com.dalverix.community.publish.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.dalverix.base.AbmLogger;
import com.dalverix.community.publish.model.MaterialImgBean;
import com.dalverix.library.filemanager.manager.FileDownloadManager;
import com.dalverix.library.filemanager.utils.FileOperateUtil;
import com.dalverix.library.framework.toast.DCToastUtils;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.FileUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 图片下载和分享工具类
 */
public class FileShareUtil {

    /**
     * Reports the outcome of a save (mode 1) run; both methods are called from the background
     * waiting task, not on the main thread.
     */
    public interface DownloadResult {
        void downloadSuccess();

        void downloadFail();
    }

    //匹配 ？
    private static final Pattern pattern = Pattern.compile("\\S*[?]\\S*");
    /**
     * Main-thread handler used to dismiss the loading popup and show the failure toast from the
     * background task.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * 批量下载多张图片
     *
     * @param mode             0：分享。1：下载保存
     * @param firstPath        多图素材传进来的第一张图片地址
     * @param downloadFinished 下载成功失败回调
     */
    public static void downloadMultipleImage(Activity activity, int mode, List<MaterialImgBean> imgDatas, DownloadResult downloadFinished, String firstPath, LoadingPopupView xPopupView) {
        // A caller-supplied loading popup is reused, otherwise one is built, but it is only shown
        // in share mode (0).
        LoadingPopupView dialog = xPopupView;
        if (dialog == null) {
            dialog = new XPopup.Builder(activity)
                    .hasShadowBg(false)
                    .asLoading();
        }
        if (mode == 0) {
            dialog.show();
        }
        // Keyed by URL, so a URL listed twice becomes one task: the entry keeps its first position
        // but its later target file, and the latch counts it once.
        LinkedHashMap<String, File> tasks = new LinkedHashMap<>();
        // 每个文件名的时间戳依次减少1秒，避免重名
        long fileTime = System.currentTimeMillis();
        for (int i = 0; i < imgDatas.size(); i++) {
            String url = imgDatas.get(i).getUrl();
            try {
                // 传入了firstPath时跳过第一张
                if (EmptyUtil.isNotEmpty(url) && !(EmptyUtil.isNotEmpty(firstPath) && i == 0)) {
                    // Stepping back one second per accepted image keeps names distinct: if the
                    // current time formats as _120005, the first file ends in _120004 and the
                    // second in _120003.
                    fileTime -= 1000;
                    String filePath = FileOperateUtil.createPublicFilePath("material_images", "IMG_" + simpleDateFormat.format(new Date(fileTime)) + ".jpg");
                    AbmLogger.e("111111111111111  now： " + fileTime, " filePath: " + filePath);
                    tasks.put(url, new File(filePath));
                }
            } catch (FileNotFoundException e) {
                // A URL whose target path cannot be created is left out of tasks, so the latch
                // never waits for it.
                e.printStackTrace();
            }
        }

        //已下载完成的文件
        CopyOnWriteArrayList<File> completeList = new CopyOnWriteArrayList<>();

        //用于计数下载任务已经完成，参数表示任务个数，这里传入的就是tasks的size
        CountDownLatch mCountDownLatch = new CountDownLatch(tasks.size());
        LoadingPopupView finalXPopupView = dialog;
        // The wait runs on AsyncTask's background executor. The latch exists before this and
        // before the queue starts, so countdowns that land before await still count. With an empty
        // tasks map the count is already zero and the wait returns at once.
        AsyncTask.execute(() -> {
            try {
                // Returns once all tasks have reported or 60 seconds have passed; the remaining
                // count, not the return value, decides which branch runs.
                mCountDownLatch.await(60, TimeUnit.SECONDS);
                //任务未完成
                if (mCountDownLatch.getCount() > 0) {
                    // On timeout, share mode closes the popup and shows a toast, while save mode
                    // only reports downloadFail and leaves any popup as it is.
                    if (mode == 0) {
                        handler.post(() -> {
                            if (finalXPopupView != null) {
                                if (finalXPopupView.isShow()) {
                                    finalXPopupView.dismiss();
                                }
                            }

                            DCToastUtils.show("\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25");
                        });
                    } else if (mode == 1) {
                        if (downloadFinished != null) {
                            downloadFinished.downloadFail();
                        }
                    }
                    return;
                }

                //全部下载完成
                //dismiss加载框
                handler.post(() -> {
                    // Posted for both modes, so a caller-supplied popup that is showing is closed
                    // in save mode too.
                    if (finalXPopupView != null) {
                        if (finalXPopupView.isShow()) {
                            finalXPopupView.dismiss();
                        }
                    }
                });

                if (mode == 0) {
                    // 按任务倒序排列
                    CopyOnWriteArrayList<File> sortFileList = new CopyOnWriteArrayList<>();
                    // Starting the iterator at size and walking backwards reverses task order.
                    // Only files the listener recorded as completed are kept, and File equality
                    // compares paths, which match because each task was built from the same path.
                    // With tasks A, B, C and a firstPath F the list becomes F, C, B, A.
                    List<Map.Entry<String, File>> entryArrayList = new ArrayList<>(tasks.entrySet());
                    ListIterator<Map.Entry<String, File>> listIterator = entryArrayList.listIterator(tasks.size());
                    while (listIterator.hasPrevious()) {
                        Map.Entry<String, File> entry = listIterator.previous();
                        File value = entry.getValue();
                        if (completeList.contains(value)) {
                            sortFileList.add(value);
                        }
                    }
                    if (EmptyUtil.isNotEmpty(firstPath)) {
                        sortFileList.add(0, new File(firstPath));
                    }
                    // Runs on the background thread; a failed download is simply absent from the
                    // list, and an empty list is still passed on.
                    originalShareImage(activity, sortFileList);
                } else if (mode == 1) {
                    //下载原图通知系统保存到相册
                    // 按任务顺序排列
                    if (activity != null && (EmptyUtil.isNotEmpty(completeList) || EmptyUtil.isNotEmpty(firstPath))) {
                        // Here task order is kept and firstPath goes first, for example F, A, B,
                        // C; the loop below then inserts from the end, so C is inserted first and
                        // F last.
                        List<File> sortFileList = new ArrayList<>();
                        for (Map.Entry<String, File> entry : tasks.entrySet()) {
                            File value = entry.getValue();
                            if (completeList.contains(value)) {
                                sortFileList.add(value);
                            }
                        }
                        if (EmptyUtil.isNotEmpty(firstPath)) {
                            sortFileList.add(0, new File(firstPath));
                        }
                        for (int i = sortFileList.size() - 1; i >= 0; i--) {
                            File fileOutput = sortFileList.get(i);
                            // Each file is inserted into the device image store under its own name
                            // and then passed to FileUtil.deleteFile, the firstPath file included.
                            MediaStore.Images.Media.insertImage(activity.getContentResolver(), fileOutput.getPath(), fileOutput.getName(), "is_pending");
                            FileUtil.deleteFile(fileOutput);
                        }
                    }
                    // Reached even when nothing completed or activity is null. Only a timeout or
                    // an exception reports downloadFail.
                    if (downloadFinished != null) {
                        downloadFinished.downloadSuccess();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Share mode reports nothing on an exception.
                if (mode == 1 && downloadFinished != null) {
                    downloadFinished.downloadFail();
                }
            }
        });
        // Downloads start only after the waiting task has been handed to the executor.
        FileDownloadQueueSet queueSet = autoTriggerTaskSet(tasks, completeList, mCountDownLatch);
        queueSet.start();
    }

    /**
     * 自动生成队列任务
     */
    private static FileDownloadQueueSet autoTriggerTaskSet(LinkedHashMap<String, File> tasks, CopyOnWriteArrayList<File> completeList, CountDownLatch mCountDownLatch) {
        // Completion, error and warning each count the latch down, but only completion adds the
        // file to completeList, so failed or warned tasks are absent from the results.
        final FileDownloadQueueSet queueSet = new FileDownloadQueueSet(new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                //当任务执行成功，则countDown，至此所有任务完成，则CountDownLatch.await唤醒
                completeList.add(new File(task.getPath()));
                mCountDownLatch.countDown();
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                mCountDownLatch.countDown();
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                mCountDownLatch.countDown();
            }
        });
        final List<BaseDownloadTask> tasks2 = new ArrayList<>();
        if (tasks != null && tasks.size() > 0) {
            Set<Map.Entry<String, File>> entrySet = tasks.entrySet();
            for (Map.Entry<String, File> entry : entrySet) {
                BaseDownloadTask task = FileDownloadManager.getManager().obtainDownloadTask(entry.getKey(), entry.getValue().getPath());
                task.setForceReDownload(false);// 设置是否强制重新下载
                tasks2.add(task);
            }
        }
        // downloadTogether queues the tasks to run in parallel; nothing runs until start is called
        // on the returned set.
        queueSet.downloadTogether(tasks2);
        return queueSet;
    }

    /**
     * 分享原图到微信
     *
     * @param shareImageFiles 分享图片资源
     */
    private static void originalShareImage(Context context, CopyOnWriteArrayList<File> shareImageFiles) {
        // context为null不执行分享
        if (context == null) {
            return;
        }
        // context类型为Activity 并且销毁了，不执行分享
        if (context instanceof Activity) {
            if (CommonUtil.pageIsFinished(context)) {
                return;
            }
        }
        Intent intent = new Intent();
        ArrayList<Uri> imageUris = new ArrayList<>();
        // Files with no content URI, such as ones missing on disk, are skipped, so the share can
        // carry fewer images than it was given.
        for (File f : shareImageFiles) {
            Uri uri = getImageContentUri(context, f);
            if (uri != null) {
                imageUris.add(uri);
            }
        }
        // The send intent targets a fixed component in another app by package and class name, then
        // is wrapped in a chooser.
        ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(cop);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        // The read and write flags let the receiving activity open the content URIs in
        // EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * 转换 content:// uri
     *
     * @param imageFile 需要转换为content uri的文件
     * @return content uri
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks up the image store row whose DATA column equals the file's absolute path.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                // With no matching row, an existing file is registered by inserting a row holding
                // just its path, and the new row's URI is returned; a missing file gives null.
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    return context.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            // Any failure in the query or insert also gives null, and the finally block still
            // closes the cursor.
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 解析url最后一个/之后文件名的后缀，去掉?之后的参数
     *
     * @param url 平台中的完整url
     * @return 后缀
     */
    public static String parseSuffix(String url) {
        // The "?" test runs on the whole url, but the split uses only the last path segment. For
        // example, ".../a.jpg?w=1" gives "a.jpg?w=1", then "a.jpg", then "jpg". The last part is the
        // text after the last dot. A segment with no dot throws, and getSuffix catches that.
        Matcher matcher = pattern.matcher(url);
        String[] split = url.split("/");
        String lastSegment = split[split.length - 1];
        String[] suffixSplit;
        if (matcher.find()) {
            String substring = lastSegment.split("\\?")[0];
            suffixSplit = substring.split("\\.");
        } else {
            suffixSplit = lastSegment.split("\\.");
        }
        return suffixSplit[Math.max(1, suffixSplit.length - 1)];
    }

    /**
     * Builds a download file name from the downloader's id for url and subUrl plus a checked
     * extension: id 123 with suffix jpg gives 123.jpg, and an empty suffix gives just 123.
     */
    public static String fileNameFormat(String url, String subUrl) {
        int id = FileDownloadUtils.generateId(url, subUrl);
        String suffix = getSuffix(url, subUrl);
        return TextUtils.isEmpty(suffix) ? String.valueOf(id) : id + "." + suffix;
    }

    /**
     * 从url中解析后缀
     */
    public static String getSuffix(String url, String subUrl) {
        String suffix = "";
        try {
            suffix = FileShareUtil.parseSuffix(url);
            // An extension is kept only if MimeTypeMap maps it to a MIME type; otherwise subUrl
            // picks a default: image gives png, video gives mp4, anything else an empty string.
            if (suffix != null) {
                // 校验suffix是系统中mime类型
                if (null != MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix)) {
                    return suffix;
                } else {
                    if ("image".equals(subUrl)) {
                        return "png";
                    } else if ("video".equals(subUrl)) {
                        return "mp4";
                    } else {
                        return "";
                    }
                }
            } else {
                if ("image".equals(subUrl)) {
                    return "png";
                } else if ("video".equals(subUrl)) {
                    return "mp4";
                } else {
                    return "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors from parseSuffix, such as a last segment with no dot, fall back to the same
            // subUrl defaults.
            if ("image".equals(subUrl)) {
                suffix = "png";
            } else if ("video".equals(subUrl)) {
                suffix = "mp4";
            } else {
                suffix = "";
            }
            return suffix;
        }
    }

}
