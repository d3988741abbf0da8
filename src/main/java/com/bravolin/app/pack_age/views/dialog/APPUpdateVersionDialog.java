/*
 * Shows an app update prompt and drives it through three states: upgrade, downloading and ready to
 * install. A tap on the upgrade button goes to the Play Store page when isGooglePlayProduct
 * reports true. Otherwise the tap starts a FileDownloader download of the APK to appFilePath, or
 * installs the file already fetched. Download callbacks update the progress bar and text, then
 * switch to the install state. The install needs the unknown-sources permission, so a refused
 * permission leads to a prompt that opens that settings page.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.VersionBean;
import com.dalverix.library.filemanager.manager.FileDownloadManager;
import com.dalverix.library.framework.utils.LogUtils;
import com.blankj.utilcode.util.AppUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;

import java.util.List;

public class APPUpdateVersionDialog extends APPUpdateVersionDialogBase {

    public APPUpdateVersionDialog(Context context) {
        super(context);
    }

    /**
     * In the upgrade state the progress views are shown before the download starts. A tap while
     * status is DOWNLOAD_STATUS matches neither branch, so it does nothing.
     */
    @Override
    protected void onUpgradeAppClick() {
        if (isGooglePlayProduct()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + AppUtils.getAppPackageName()));
            getContext().startActivity(intent);
        } else {
            if (status == UPGRADE_STATUS) {
                setDownloadStatus();
                downloadAPP(versionData);
            } else if (status == INSTALL_STATUS) {
                installAPP();
            }
        }
    }

    private boolean isGooglePlayProduct(){
        return "NTX".equals("VTN") || "EIMELE".equals("VTN");
    }

    /**
     * If the permission is already held, it installs at once. Otherwise it asks through
     * XXPermissions and installs from the grant callback, so the install runs in both paths.
     */
    private void installAPP() {
        final Activity ownerActivity = getOwnerActivity();
        if (XXPermissions.hasPermission(ownerActivity, "android.permission.REQUEST_INSTALL_PACKAGES")) {
            AppUtils.installApp(appFilePath);
        } else {
            XXPermissions xxPermissions = XXPermissions.with(ownerActivity);
            xxPermissions.permission("android.permission.REQUEST_INSTALL_PACKAGES");
            xxPermissions.request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                    AppUtils.installApp(appFilePath);
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    SDDialogConfirm sdDialogConfirm = new SDDialogConfirm();
                    sdDialogConfirm.setTextContent("Android8.0安装VTN应用需要打开<未知来源安装权限>，请去设置-找到VTN中开启权限")
                            .setTextTitle("安装权限").setTextConfirm("去设置");
                    // The cancel label depends on the update being forced (isForceUpdate 1), which
                    // matches the base dialog hiding its own cancel view for forced updates.
                    if (isForceUpdate == 1) {
                        sdDialogConfirm.setTextCancel("");
                    } else {
                        sdDialogConfirm.setTextCancel("取消");
                    }

                    sdDialogConfirm.setmListener(new SDDialogCustom.SDDialogCustomListener() {
                        @Override
                        public void onClickConfirm(View v, SDDialogCustom dialog) {
                            if (ownerActivity != null) {
                                // Opens the system page for allowing installs from unknown
                                // sources. The result goes to the owner activity with request code
                                // 10012 and is not handled in this class.
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                ownerActivity.startActivityForResult(intent, 10012);
                            }
                        }

                        @Override
                        public void onClickCancel(View v, SDDialogCustom dialog) {
                        }

                        @Override
                        public void onDismiss(SDDialogCustom dialog) {
                        }
                    }).show();
                }
            });
        }

    }


    /**
     * A null dataBeans starts nothing, and the status has already been set to downloading by the
     * caller.
     */
    private void downloadAPP(VersionBean.DataBean dataBeans) {
        if (dataBeans != null) {
            // The null check keeps a second tap from starting a duplicate task. The error callback
            // clears the field so a retry can create a new one.
            if (baseDownloadTask == null) {
                String apkUrlPath = dataBeans.getApkUrl();
                baseDownloadTask = FileDownloadManager.getManager().obtainDownloadTask(apkUrlPath, appFilePath);
                // Limits progress callbacks to 300 per download and sets the speed update interval
                // to 400 ms, which keeps UI updates bounded on large files.
                baseDownloadTask
                        .setCallbackProgressTimes(300)
                        .setMinIntervalUpdateSpeed(400)
                        .setListener(new FileDownloadLargeFileListener() {

                            @Override
                            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                                LogUtils.d("----test", "--total:" + totalBytes + "---current:" + soFarBytes);
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                                // The bytes are multiplied by 100 as a long before dividing, so
                                // integer division keeps the percent. For example, 5,000,000 of
                                // 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25.
                                int percent = (int) (soFarBytes * 100L / totalBytes);
                                downloadProgress.setProgress(percent);
                                mTextViewDownloadProgressView.setText(getContext().getString(R.string.download_app_progress_text, percent + "%"));
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                setInstallStatus();
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                e.printStackTrace();
                                // Resets the download state to upgrade so the button shows again,
                                // and the next tap builds and starts a fresh task.
                                baseDownloadTask = null;
                                status = UPGRADE_STATUS;
                                progressLayoutView.setVisibility(View.GONE);
                                mTextViewUpgradeNow.setVisibility(View.VISIBLE);
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {
                            }
                        });
                downloadTaskId = baseDownloadTask.start();
            }
        }
    }

    /**
     * Called when a download completes, and by the base dialog when the APK file already exists.
     * It turns the upgrade button into the install button.
     */
    @Override
    protected void setInstallStatus(){
        status = INSTALL_STATUS;
        progressLayoutView.setVisibility(View.GONE);
        mTextViewUpgradeNow.setVisibility(View.VISIBLE);
        mTextViewUpgradeNow.setText(R.string.app_install_now);}


    /**
     * Resets the progress text to 0% so a retry after an error does not show the old percentage.
     */
    private void setDownloadStatus() {
        Context context=getContext();
        status = DOWNLOAD_STATUS;
        mTextViewUpgradeNow.setVisibility(View.GONE);
        progressLayoutView.setVisibility(View.VISIBLE);
        mTextViewDownloadProgressView.setText(context.getString(R.string.download_app_progress_text,0 + "%"));
    }
}
