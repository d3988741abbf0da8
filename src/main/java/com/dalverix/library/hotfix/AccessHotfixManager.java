/*
 * Singleton entry point that installs Tinker and then fetches, checks and applies hot-fix patch
 * files. init must run first. It stores the ApplicationLike, whose cache directory fixes the
 * single patch path that every other method uses, and it installs Tinker through PatchManager.
 * loadPatch reuses a file already at that path when its MD5 matches. Otherwise it downloads the
 * file with FileDownloader, checks the MD5 again and hands the file to PatchManager.loadPatch. The
 * constructor turns app-background events into a broadcast that SampleResultService's restart
 * receiver listens for, and the ITinkerParams values are attached to the logs.
 */
package com.dalverix.library.hotfix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalverix.library.hotfix.service.SampleResultService;
import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.tinker.entry.ApplicationLike;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AccessHotfixManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a partly built instance.
     */
    private volatile static AccessHotfixManager sAccessHotfixManager = null;
    private ApplicationLike applicationLike;
    /**
     * Starts as DefaultTinkerParams so that the log fields always have values, even when init is
     * given null params or is never called.
     */
    private ITinkerParams mITinkerParams = new DefaultTinkerParams();
    /**
     * Set to true while a download is running, so repeated loadPatch calls don't start a second
     * one; every listener callback except progress clears it.
     */
    private AtomicBoolean downloadStatus = new AtomicBoolean(false);

    private AccessHotfixManager() {
        //程序进入后台接收器
        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
            }

            @Override
            public void onBackground(Activity activity) {
                // onBackground may pass a null activity; in that case no broadcast is sent.
                if (activity == null) {
                    return;
                }
                // The receiver registered in SampleResultService.waitForRestartApp catches this
                // action, so the app is restarted only after it leaves the foreground.
                activity.sendBroadcast(new Intent(SampleResultService.ACTION_ON_BACKGROUND));
            }
        });
    }

    public static AccessHotfixManager getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two racing threads from each building an instance.
        if (sAccessHotfixManager == null) {
            synchronized (AccessHotfixManager.class) {
                if (sAccessHotfixManager == null) {
                    sAccessHotfixManager = new AccessHotfixManager();
                }
            }
        }
        return sAccessHotfixManager;
    }

    /**
     * 初始化热更新SDK
     *
     * @param applicationLike TinkerApplication应用程序继承的抽象类
     */
    public void init(ApplicationLike applicationLike, ITinkerParams mITinkerParams) {
        this.applicationLike = applicationLike;
        // A null argument keeps the current params, which are the defaults unless init was called
        // before.
        if (mITinkerParams != null) {
            this.mITinkerParams = mITinkerParams;
        }
        PatchManager.installTinker(applicationLike);
    }

    /**
     * 已经退出app,快速杀app进程
     */
    public void sendExitBroadcast(Context context) {
        context.sendBroadcast(new Intent(SampleResultService.ACTION_EXIT_APP));
    }

    public ITinkerParams getIHostFix() {
        return mITinkerParams;
    }

    /**
     * 加载补丁
     */
    public void loadPatch(Context context, String patchUrl, String patchMd5) {
        // An empty URL means no patch is wanted, so even a valid file already on disk is not
        // loaded.
        if (TextUtils.isEmpty(patchUrl)) {
            return;
        }
        // For example, with an empty patchMd5 this check is always false, so every call downloads
        // the patch again.
        if (judgePatchFileValid(patchMd5)) {
            //不需要下载
            PatchManager.loadPatch(context, getPatchDownloadPath());
        } else {
            //需要下载
            downloadPatch(context, patchUrl, patchMd5, getPatchDownloadPath());
        }
    }

    private boolean judgePatchFileValid(String patchMd5) {
        if (TextUtils.isEmpty(patchMd5)) {
            return false;
        }
        File loadFile = new File(getPatchDownloadPath());
        if (!loadFile.exists()) {
            return false;
        }
        //比较Md5值
        String receiverFileMD5 = FileUtils.getFileMD5ToString(loadFile);
        // The comparison is exact and case-sensitive, so patchMd5 must use the same hex format as
        // FileUtils' output.
        return TextUtils.equals(patchMd5, receiverFileMD5);
    }

    /**
     * 下载补丁文件
     */
    private void downloadPatch(Context context, String patchUrl, String patchMd5, String patchLocationPath) {
        if (downloadStatus.get()) {
            return;
        }
        // The flag is raised before the task starts and cleared in completed, warn, paused and
        // error.
        downloadStatus.set(true);
        // With force re-download on, an existing file at the path is overwritten. The task retries
        // up to 10 times and reports progress up to 100 times.
        FileDownloader.getImpl().create(patchUrl)
                .setPath(patchLocationPath)
                .setAutoRetryTimes(10)
                .setCallbackProgressTimes(100)
                .setForceReDownload(true)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // When patchMd5 is empty, the check is skipped and the downloaded file is
                        // loaded unverified.
                        if (!TextUtils.isEmpty(patchMd5)
                                && !TextUtils.equals(patchMd5, FileUtils.getFileMD5ToString(new File(patchLocationPath)))) {
                            //Md5值不一致，删除下载文件
                            FileUtils.delete(patchLocationPath);
                            // The flag is cleared after deleting the mismatched file, so the next
                            // loadPatch call can try the download again.
                            downloadStatus.set(false);
                            return;
                        }
                        //加载补丁文件
                        PatchManager.loadPatch(context, patchLocationPath);
                        downloadStatus.set(false);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // warn, paused and error all end the attempt, so each one clears the flag
                        // to allow a later retry.
                        downloadStatus.set(false);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        downloadStatus.set(false);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // The failure is sent to the log service with the exception message, the
                        // patch URL, the user's mobile and the environment.
                        downloadStatus.set(false);
                        //下载失败上传日志记录
                        AliLogStore.Builder builder = new AliLogStore.Builder();
                        builder.setKeyword("Tinker Process Exception");
                        builder.setContent(e.getMessage());
                        builder.setHttpCode("200");
                        builder.setUrl(patchUrl);
                        Map<String, String> other = new HashMap<>();
                        other.put("userMobile", mITinkerParams.getMobile());
                        other.put("runtimeType", mITinkerParams.isDebug() ? "debug环境补丁下载异常" : "release环境补丁下载异常");
                        builder.setOther(other);
                        builder.setLogType("business-native");
                        AliLogManager.sendLog(builder);
                    }
                }).start();
    }

    /**
     * Tinker Patch包存放地址
     */
    public String getPatchDownloadPath() {
        // Requires init to have run first, because applicationLike is null until then. The result
        // is <cache dir>/hotfix/patch.zip.
        return applicationLike.getApplication().getCacheDir() + "/hotfix/patch.zip";
    }
}
