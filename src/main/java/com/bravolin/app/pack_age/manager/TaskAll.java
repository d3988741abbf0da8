/*
 * Saves a list of remote images into a public folder named after the app, one item at a time, from
 * a background task. doInBackground walks the list and calls saveBitmapFile for each item;
 * saveBitmapFile starts an HTTP download and, when it is off the UI thread, blocks on a latch
 * until the success or failure callback fires. The shared flag mLastSaveOk carries each item's
 * result from the callback back to the loop. Progress updates refresh the loading text, and
 * onPostExecute hides the loading UI, passes the saved list to the listener and shows a success
 * toast.
 */
package com.bravolin.app.pack_age.manager;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.ImageList;
import com.bravolin.app.pack_age.helps.HttpManagerX;
import com.bravolin.app.pack_age.utils.Http416Util;
import com.bravolin.app.pack_age.utils.SDHandlerUtil;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.dalverix.base.manager.SDActivityManager;
import com.dalverix.base.utils.SDCollectionUtil;
import com.dalverix.library.filemanager.utils.FileOperateUtil;
import com.dalverix.library.framework.router.IWidgetProvider;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.framework.utils.SaveMediaUtils;
import com.dalverix.router.ProviderRouterHelper;
import com.blankj.utilcode.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elbevik.widget.toast.VTNToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class TaskAll extends AsyncTask<Object, Integer, List<File>> {

    private OnDownloadListener mOnDownloadListener;
    /**
     * Tag sent as the first progress value so that onProgressUpdate only reacts to this kind of
     * update.
     */
    private static final int LOADING_VALUE = 2;
    private boolean showSaveHint = true;
    /**
     * Reset before each item and set to true only by the download success callback, so it holds
     * the outcome of the most recent saveBitmapFile call.
     */
    private boolean mLastSaveOk;

    public interface OnDownloadListener {
        void execute(List<File> list);
    }

    public TaskAll setOnDownloadListener(OnDownloadListener onDownloadListener) {
        mOnDownloadListener = onDownloadListener;
        return this;
    }

    public TaskAll setShowSaveHint(boolean showSaveHint) {
        this.showSaveHint = showSaveHint;
        return this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showSaveHint) {
            ProviderRouterHelper.getInstance().findRouterServer(IWidgetProvider.class).showLoading("正在保存...");
        }
    }

    @Override
    protected List<File> doInBackground(Object... params) {
        List<File> dowloadFileList = new ArrayList<File>();
        // The clone is only used for the length check; the list itself is read from params[0].
        Object[] paramsClone = (Object[]) params.clone();
        if (paramsClone.length == 0) {
            return dowloadFileList;
        }

        ArrayList<ImageList> downloadList = (ArrayList<ImageList>) params[0];
        if (SDCollectionUtil.isEmpty(downloadList)) {
            return dowloadFileList;
        }
        // Iterates from last to first, but the published counter size - i still runs upward, e.g.
        // for 3 items it goes 1/3, 2/3, 3/3.
        for (int i = downloadList.size() - 1; i >= 0; i--) {
            publishProgress(LOADING_VALUE, downloadList.size() - i, downloadList.size());
            ImageList downloadImageInfo = downloadList.get(i);

            if (downloadImageInfo == null) {
                continue;
            }
            if (TextUtils.isEmpty(downloadImageInfo.getImg_url())) {
                continue;
            }
            File file = new File(downloadImageInfo.getImg_url());
            // Cleared first so that a failed or skipped download does not inherit the previous
            // item's success.
            mLastSaveOk = false;
            saveBitmapFile(downloadImageInfo.getName(), downloadImageInfo.getImg_url());
            // Reliable here because doInBackground runs off the UI thread, so saveBitmapFile has
            // waited on its latch before returning.
            if (mLastSaveOk) {
                dowloadFileList.add(file);
            }
        }
        return dowloadFileList;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        String progress = "";
        if (values[0] == LOADING_VALUE) {
            // With a single item no counter is shown; with size 3 and index 2 the values are (2,
            // 1, 3), giving progress "1/3".
            if (values[2] > 1) {
                progress = values[1] + "/" + values[2];
            }
            if (showSaveHint) {
                ProviderRouterHelper.getInstance().findRouterServer(IWidgetProvider.class).showLoading("正在保存" + progress + "...");
            }
        }
    }

    /**
     * 下载完成
     */
    @Override
    protected void onPostExecute(List<File> downloadedFile) {
        super.onPostExecute(downloadedFile);
        ProviderRouterHelper.getInstance().findRouterServer(IWidgetProvider.class).hideLoading();
        // Both loading indicators are closed before the empty check, so they are hidden even when
        // nothing was saved.
        SDDialogManager.dismissProgressDialog();
        // On an empty result neither the listener nor the success toast runs.
        if (downloadedFile == null || downloadedFile.isEmpty()) {
            return;
        }
        if (mOnDownloadListener != null) {
            mOnDownloadListener.execute(downloadedFile);
        }
        // The toast is shown only while the top activity exists and is not finishing.
        if (SDActivityManager.getInstance().getLastActivity() != null &&
                !SDActivityManager.getInstance().getLastActivity().isFinishing()) {
            if (showSaveHint) {
                if (SDViewUtil.isUIThread()) {
                    VTNToast.showSuccessToast("保存成功", false);
                    return;
                }
                SDHandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VTNToast.showSuccessToast("保存成功", false);
                        return;
                    }
                });
            }
        }
    }

    /**
     * description 保存文件
     */
    public void saveBitmapFile(String name, String url) {
        // A missing name falls back to the current time in milliseconds, so the file becomes
        // something like 1700000000000.jpg.
        if (TextUtils.isEmpty(name)) {
            name = System.currentTimeMillis() + "";
        }

        String filePath = null;
        try {
            // If the target path cannot be created the method returns without touching
            // mLastSaveOk, so the caller treats the item as not saved.
            filePath = FileOperateUtil.createPublicFilePath(Utils.getApp().getString(R.string.app_name), name + ".jpg");
        } catch (FileNotFoundException e) {
            // The item is skipped when the path cannot be created.
            return;
        }
        HttpUtils httpUtils = HttpManagerX.getInstance().getHttpUtils();
        String finalFilePath = filePath;
        // One count, released by exactly one of onSuccess or onFailure, which lets the calling
        // thread wait for this single download.
        final CountDownLatch latch = new CountDownLatch(1);
        httpUtils.download(url, filePath, true, new RequestCallBack<File>() {

            @Override
            public void onStart() {
                LogUtils.i("-----json-->", "getJSBundle-onStart");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                LogUtils.i("-----json-->", "getJSBundle-onLoading");
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                try {
                    // Album insertion failures are only printed; the item still counts as saved
                    // because the file was downloaded.
                    SaveMediaUtils.savePicToAlbum(finalFilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mLastSaveOk = true;
                latch.countDown();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A 416 response is reported through Http416Util along with the URL; any other
                // failure just releases the latch.
                if (e != null && e.getExceptionCode() == 416) {
                    Http416Util.sendAliyunLog("XUtils download", "下载图片", url);
                }
                latch.countDown();
            }
        });
        // Waiting is skipped on the UI thread, so there the method returns before the download has
        // finished.
        if (!SDViewUtil.isUIThread()) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so code further up can still see that the thread was
                // interrupted.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 得到contentvalues
     *
     * @return ContentValues
     */
    public static ContentValues getImageContentValues(File file, long time) {
        // Builds media-store columns from the file: name for title and display name, a fixed JPEG
        // type, the same time value for the three date columns, orientation 0, and the file's
        // absolute path and current length.
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.ImageColumns.TITLE, file.getName());
        v.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        v.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        v.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
        v.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, time);
        v.put(MediaStore.Images.ImageColumns.DATE_ADDED, time);
        v.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        v.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        v.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        return v;
    }
}
