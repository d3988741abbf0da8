/*
 * Downloads a batch of image URLs into a public "material_images" folder, adds the finished files
 * to the photo album and reports the outcome through IResultCallback. downloadMultiplePic requests
 * storage permission below API 30. startDownload names the target files and posts a waiting job to
 * ThreadPoolManager. autoTriggerTaskSet builds one FileDownloader queue set whose listener feeds a
 * shared completion list and CountDownLatch. The waiting job blocks on that latch for at most 60
 * seconds before choosing onSuccess or onFail. The remaining helpers resolve MediaStore content
 * URIs for images and derive extensions and file names from URLs.
 */
package com.dalverix.library.x5webview.utils.filemanager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.dalverix.library.cloud.utils.RandomUtils;
import com.dalverix.library.framework.loading.LoadingDialog;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.SaveMediaUtils;
import com.dalverix.library.x5webview.R;
import com.dalverix.library.x5webview.interfaces.IResultCallback;
import com.dalverix.library.x5webview.utils.HandlerUtil;
import com.blankj.utilcode.util.StringUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {
    /**
     * Because both \S* parts may match nothing, this finds any '?' in the URL; parseSuffix uses it
     * to decide whether a query string must be stripped.
     */
    private static final Pattern pattern = Pattern.compile("\\S*[?]\\S*");

    /**
     * Shared formatter for the time part of generated image names: date and time to the second,
     * joined by an underscore.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    public static void downloadMultiplePic(final List<String> imageUrls, final Context mContext, final boolean isNeedShowLoading, final IResultCallback callback) {
        // An empty list returns at once with no callback.
        if (EmptyUtil.isEmpty(imageUrls)) {
            return;
        }
        // A context that is not an Activity does nothing and gets no callback, since
        // PermissionManager needs an Activity.
        if (mContext instanceof Activity) {
            // From API 30 on, downloads start without a permission request; below that,
            // WRITE_EXTERNAL_STORAGE must be granted first, and a denial reaches the caller as
            // noPermission.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                startDownload(mContext, imageUrls, isNeedShowLoading, callback);
            } else {
                PermissionManager permissionManager = new PermissionManager((Activity) mContext);
                permissionManager.storagePermissionIntercept(new PermissionApplyCallBack() {
                    @Override
                    public void requestSuccess() {
                        startDownload(mContext, imageUrls, isNeedShowLoading, callback);
                    }

                    @Override
                    public void requestFail() {
                        if (callback != null) {
                            callback.noPermission();
                        }
                    }
                });
            }

        }


    }

    private static void startDownload(final Context mContext, List<String> list, final boolean isNeedShowLoading, final IResultCallback callback) {
        // One-element holder so the anonymous UI-thread Runnables can set and later read the
        // dialog, since captured locals must be effectively final.
        final LoadingDialog[] loadingDialog = {null};
        {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!CommonUtil.pageIsFinished(mContext)) {
                        if (isNeedShowLoading) {
                            loadingDialog[0] = new LoadingDialog(mContext);
                            loadingDialog[0].setMsg(StringUtils.getString(R.string.web_saving));
                            loadingDialog[0].show();
                        }
                    }
                }
            });
        }
        // Keyed by URL in insertion order, so a URL listed twice yields one entry and one
        // download, whose file is the one named for its later occurrence.
        final LinkedHashMap<String, File> fileMap = new LinkedHashMap<>();
        long timeStamp = System.currentTimeMillis();
        for (int i = 0; i < list.size(); i++) {
            try {
                String imageUrl = list.get(i);
                if (EmptyUtil.isNotEmpty(imageUrl)) {
                    // Each non-empty URL steps the timestamp back one second, so names in a batch
                    // differ in their time part: three URLs are stamped now−1s, now−2s and now−3s,
                    // each with two random characters added.
                    timeStamp = timeStamp - 1000;
                    //拼接后缀
                    String fileName = "IMG_" + simpleDateFormat.format(new Date(timeStamp)) + RandomUtils.getRandomString(2) + ".jpg";
                    //创建输出的文件路径
                    String sandBoundPath = com.dalverix.library.filemanager.utils.FileOperateUtil.createPublicFilePath("material_images", fileName);
                    fileMap.put(imageUrl, new File(sandBoundPath));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Written from listener callbacks and read by the pool thread, hence a copy-on-write list.
        final CopyOnWriteArrayList<File> completeList = new CopyOnWriteArrayList<>();
        // One count per queued download. The completed, error and warn callbacks each count down
        // once, so the latch reaches zero when every task has ended either way. With an empty
        // fileMap the count is zero, so await returns at once and the job reports onFail because
        // completeList is empty.
        final CountDownLatch countDownLatch = new CountDownLatch(fileMap.size());
        //在线程池中等待全部下载结束
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result of await is ignored; the remaining count is checked instead. Any
                    // count above zero after 60 seconds means some download had not ended, and
                    // that is reported as onFail after the dialog is dismissed.
                    countDownLatch.await(60, TimeUnit.SECONDS);
                    if (countDownLatch.getCount() > 0) {
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!CommonUtil.pageIsFinished(mContext)) {
                                    if (loadingDialog[0] != null) {
                                        if (loadingDialog[0].isShowing()) {
                                            loadingDialog[0].dismiss();
                                        }
                                    }
                                }
                            }
                        });

                        if (callback != null) {
                            callback.onFail();
                        }
                        return;
                    }
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!CommonUtil.pageIsFinished(mContext)) {
                                if (loadingDialog[0] != null) {
                                    if (loadingDialog[0].isShowing()) {
                                        loadingDialog[0].dismiss();
                                    }
                                }
                            }
                        }
                    });

                    //保存到相册
                    for (int i = completeList.size() - 1; i >= 0; i--) {
                        SaveMediaUtils.savePicToAlbum(completeList.get(i).toString());
                    }
                    if (callback != null) {
                        if (EmptyUtil.isNotEmpty(completeList) && EmptyUtil.isNotEmpty(fileMap)) {
                            // Success needs every entry in fileMap to have completed; a single
                            // error or warn gives onFail, even though the finished files were
                            // already saved to the album.
                            if (completeList.size() == fileMap.size()) {
                                callback.onSuccess();
                                return;
                            }
                        }
                        callback.onFail();
                    }
                } catch (Exception e) {
                    // An exception here, including an interrupted await, is only printed and no
                    // callback is sent.
                    e.printStackTrace();
                }
            }
        });
        // The waiting job can be queued before the downloads start because the latch is already
        // sized and only the listener counts it down.
        autoTriggerTaskSet(fileMap, completeList, countDownLatch).start();
    }

    private static FileDownloadQueueSet autoTriggerTaskSet(LinkedHashMap<String, File> map, final CopyOnWriteArrayList<File> completeList, final CountDownLatch countDownLatch) {
        // The set's single listener is attached to every task it contains.
        FileDownloadQueueSet set = new FileDownloadQueueSet(new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                completeList.add(new File(task.getPath()));
                countDownLatch.countDown();
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                countDownLatch.countDown();
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                countDownLatch.countDown();
            }
        });

        List<BaseDownloadTask> tasks = new ArrayList<>();
        if (map != null) {
            if (map.size() > 0) {
                for (Map.Entry<String, File> entry : map.entrySet()) {
                    BaseDownloadTask task = FileDownloadManager.getManager()
                            .obtainDownloadTask(entry.getKey(), entry.getValue().getPath());
                    task.setForceReDownload(false);
                    tasks.add(task);
                }
            }

        }

        // downloadTogether only registers the tasks to run in parallel; nothing starts until
        // start() is called on the returned set, as startDownload does.
        set.downloadTogether(tasks);
        return set;

    }

    /**
     * 通过地址分享图片（支持图片数量大于1）
     *
     * @param context 上下文
     * @param list    对应图片地址列表
     */
    private static void originalShareImage(Context context, CopyOnWriteArrayList<File> list) {
        //通过地址分享
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (CommonUtil.pageIsFinished(context)) {
                return;
            }
        }
        Intent intent = new Intent();
        ArrayList<Uri> uris = new ArrayList<>();
        // From API 24 the images are shared as MediaStore content URIs, and entries may be null
        // when getImageContentUri finds nothing; earlier versions share plain file URIs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for (File file : list) {
                uris.add(getImageContentUri(context, file));
            }
        } else {
            for (File file : list) {
                uris.add(Uri.fromFile(file));
            }
        }
        // Sends ACTION_SEND_MULTIPLE to one fixed component, wrapped in a chooser titled "Share".
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        // Lets the receiving app read and write the content URIs placed in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                Media.EXTERNAL_CONTENT_URI,
                new String[]{Media._ID},
                Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(Media._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(Media.DATA, filePath);
                    return context.getContentResolver().insert(
                            Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }


    /**
     * 解析url后缀
     */
    public static String parseSuffix(String fileUrl) {
        // The '?' test runs on the whole URL, but stripping works only on the text after the last
        // '/'.
        Matcher matcher = pattern.matcher(fileUrl);
        String[] split = fileUrl.split("/");
        String originName = split[split.length - 1];
        if (matcher.find()) {
            String[] splitPre = originName.split("\\?");
            String[] parts = splitPre[0].split("\\.");
            return parts[Math.max(1, parts.length - 1)];
        } else {
            String[] parts = originName.split("\\.");
            return parts[Math.max(1, parts.length - 1)];
        }
    }


    public static String fileNameFormat(String fileUrl, String type) {
        // The numeric id comes from FileDownloader's generateId, given the URL and the type string
        // as its two arguments.
        int fileId = FileDownloadUtils.generateId(fileUrl, type);
        String suffix = getSuffix(fileUrl, type);
        // An empty suffix occurs when type is neither "image" nor "video" and no known extension
        // was found; the name is then the bare id.
        if (TextUtils.isEmpty(suffix)) {
            return String.valueOf(fileId);
        } else {
            return fileId + "." + suffix;
        }
    }

    //兼容格式转换
    public static String getSuffix(String url, String type) {
        try {
            String suffix = FileUtils.parseSuffix(url);
            if (suffix != null) {
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
                if (mime != null) {
                    return suffix;
                } else {
                    if ("image".equals(type)) {
                        return "png";
                    } else if ("video".equals(type)) {
                        return "mp4";
                    }
                }
            } else {
                if ("image".equals(type)) {
                    return "png";
                } else if ("video".equals(type)) {
                    return "mp4";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if ("image".equals(type)) {
                return "png";
            } else if ("video".equals(type)) {
                return "mp4";
            }
        }
        return "";
    }


}
