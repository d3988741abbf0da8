/*
 * Downloads a video from a URL into a folder under the app cache directory, showing a percentage
 * progress dialog while it loads and a toast when it ends. The one-argument form uses the current
 * millisecond time as the name and delegates to the two-argument form. On success the file is
 * passed to the media helper for the album. On an HTTP 416 failure the URL is sent to a logging
 * helper.
 */
package com.bravolin.app.pack_age.manager;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.helps.HttpManagerX;
import com.bravolin.app.pack_age.utils.Http416Util;
import com.dalverix.library.framework.utils.SaveMediaUtils;
import com.blankj.utilcode.util.Utils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elbevik.widget.toast.VTNToast;

import java.io.File;

public class TaskVideo {

    public static void downVideo(final String videoUrl) {
        downVideo(System.currentTimeMillis()+"",videoUrl);
    }

    public static void downVideo(final String name, final String videoUrl) {

        File path = null;
        File appCacheDir = Utils.getApp().getCacheDir();
        if (appCacheDir != null) {
            path = new File(appCacheDir, VtnApplicationLike.getAppInstance().getResources().getString(R.string.app_name) + "视频");
            path.mkdirs();
        }
        // If the cache directory is null, path stays null and this File resolves the bare file
        // name instead.
        final File videoFile = new File(path, VtnApplicationLike.getAppInstance().getResources().getString(R.string.app_name) + name + ".mp4");

        // The true argument is xUtils' auto-resume flag for partial files.
        HttpManagerX.getInstance().getHttpUtils().download(videoUrl, videoFile.getAbsolutePath(), true, new RequestCallBack<File>() {

            @Override
            public void onStart() {
                SDDialogManager.showProgressDialog("正在保存0%");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Multiplying by 100 before dividing keeps the integer percent: 2500 of 10000
                // bytes gives 25.
                int percent = (int) (current * 100L / total);
                // The dialog field is checked before use because it may be null by the time
                // progress arrives.
                if (SDDialogManager.mProgress != null) {
                    SDDialogManager.mProgress.setTextMsg("正在保存" + percent + "%");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                SDDialogManager.dismissProgressDialog();
                VTNToast.showToast("下载成功");
                SaveMediaUtils.saveVideoToAlbum(videoFile.getPath());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SDDialogManager.dismissProgressDialog();
                VTNToast.showToast("下载失败");
                if (error.getExceptionCode() == 416) {
                    Http416Util.sendAliyunLog("XUtils download", "下载视频", videoUrl);
                }
            }
        });
    }

}
