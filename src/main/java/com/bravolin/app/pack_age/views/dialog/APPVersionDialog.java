/*
 * Shows an update prompt for a newer app build. setData compares the server's stable version code
 * with a stored or default local code and keeps the data only when the server's code is higher.
 * show then gets storage permission before showVersionDialog displays the dialog. The confirm
 * button steps through a status of upgrade, download and install: the download writes the APK to
 * the cache path built in setData, and its listener updates progress, moves to install status when
 * done or back to upgrade status on error. setData must run before show, because show reads
 * versionData and appFilePath.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.VersionBean;
import com.bravolin.app.pack_age.utils.SDPackageUtil;
import com.dalverix.library.filemanager.manager.FileDownloadManager;
import com.dalverix.library.framework.constants.PermissionConstants;
import com.dalverix.library.framework.dialog.base.BaseDialog;
import com.dalverix.library.framework.utils.DialogHelper;
import com.dc.cache.SPFactory;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lidroid.xutils.util.OtherUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;

/**
 *  描述:  App版本更新
 */
public class APPVersionDialog extends BaseDialog implements View.OnClickListener {

    //perssion
    private static final String P_INSTALL = "android.permission.REQUEST_INSTALL_PACKAGES";

    //status
    private static final int UPGRADE_STATUS = 1;
    /**
     * onClick acts on the current one of these values, and the download listener's error callback
     * resets status to UPGRADE_STATUS.
     */
    private static final int DOWNLOAD_STATUS = 2;
    private static final int INSTALL_STATUS = 3;

    /**
     * Holds the last server version code this dialog was shown for; showVersionDialog writes it
     * and setData reads it back on passive checks, so the same version is not offered twice.
     */
    private static final String SP_VERSION_KEY = "app_check_version";

    private TextView tvVersion,tvStatus,tvUpdateContent;
    private ProgressBar downloadProgress;

    private VersionBean.DataBean versionData;
    /**
     * Starts at upgrade, so the first confirm tap begins a download unless showVersionDialog finds
     * the APK already on disk.
     */
    private int status = UPGRADE_STATUS;

    //版本信息
    private int serveVersionCode;
    private String appFilePath;
    /**
     * -1 means no download has started; cancel pauses only when downloadAPP has stored a real task
     * id.
     */
    private int downloadTaskId = -1;

    //创建下载任务
    private BaseDownloadTask baseDownloadTask;

    //关闭按钮
    private View view_cancel;

    /**
     * A value of 1 hides the cancel button, sends back presses to the activity and blanks the
     * cancel text of the install-permission prompt.
     */
    private int isForceUpdate;
    private int upgrade;

    /**
     * Touching outside does not dismiss the dialog. The owner activity set here is read by show
     * and installAPP, and show returns without displaying if it is missing.
     */
    public APPVersionDialog(Activity context) {
        super(context, R.style.MyDialogStyle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_app_version);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.setOwnerActivity(context);
    }

    @Override
    protected void initViews() {
        tvUpdateContent = findViewById(R.id.tv_content);
        tvStatus = findViewById(R.id.tv_status);
        tvVersion = findViewById(R.id.tv_version);
        downloadProgress = findViewById(R.id.progress_download);
        view_cancel = findViewById(R.id.view_cancel);
        findViewById(R.id.view_confirm).setOnClickListener(this);
        view_cancel.setOnClickListener(this);
    }


    /**
     * isInitiative marks a check the user started, which shows a notice when already up to date.
     * Example: a passive, non-forced check with server code N and stored code N compares N >= N,
     * so versionData becomes null and show later cancels instead of displaying.
     */
    public APPVersionDialog setData(VersionBean.DataBean data,boolean isInitiative) {
        this.versionData = data;
        if (this.versionData != null) {

            serveVersionCode = data.getStableAppVersion();
            isForceUpdate = this.versionData.getIsForceUpdate();
            upgrade = this.versionData.getUpgrade();

            //获取本地存储版本
            int localVersionCode = 410;

            // Only a passive, non-forced check whose point rate is not 1 reads the stored code;
            // every other case compares against the fixed default, so the prompt can reappear.
            if (!isInitiative && isForceUpdate != 1 && versionData.getPointRate() != 1){//手动检查更新或强制更新情况下，不从本地获取版本
                localVersionCode = SPFactory.createDataSP().getIntValue(SP_VERSION_KEY, localVersionCode);
            }

            if (isForceUpdate == 1){
                view_cancel.setVisibility(View.GONE);
            }else{
                view_cancel.setVisibility(View.VISIBLE);
            }

            // An equal code counts as up to date; only a strictly higher server code keeps the
            // data.
            if (localVersionCode >= serveVersionCode) {
                //已是最新版本
                if (isInitiative)
                    DialogHelper.showProgressDialog("您当前已为最新版本");
                // Clearing the data makes showVersionDialog cancel instead of showing.
                this.versionData = null;
            } else {
                //文件路径
                String apkVersionName = new File(String.valueOf(data.getStableAppVersionName())).getName();
                appFilePath = OtherUtils.getDiskCacheDir(getContext(), "") + "dc-" + apkVersionName + ".apk";
                tvVersion.setText(String.format("v%s", data.getStableAppVersionName()));
                tvUpdateContent.setText(data.getMemo());
            }
        }
        return this;
    }

    @Override
    public void show() {
        final Activity activity = getOwnerActivity();
        if (activity == null)
            return;

        //权限检查
        if (XXPermissions.isHasPermission(activity, PermissionConstants.P_EXTERNAL_STORAGE)) {
            showVersionDialog();
        } else {
            // On grant the dialog is shown; on denial the dialog is not shown, and a confirm
            // prompt offers to open the system permission settings instead.
            XXPermissions.with(activity).permission(PermissionConstants.P_EXTERNAL_STORAGE).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                    showVersionDialog();
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    SDDialogConfirm sdDialogCustom = new SDDialogConfirm();
                    sdDialogCustom.setTextContent("您已禁止该应用使用存储权限，需要开启？\n您可到\"示例应用信息\">\"权限\"中配置权限").setTextTitle("权限提示")
                            .setTextConfirm("配置权限").setmListener(new SDDialogCustom.SDDialogCustomListener() {
                        @Override
                        public void onClickConfirm(View v, SDDialogCustom dialog) {
                            XXPermissions.gotoPermissionSettings(activity);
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
     * Shows the prompt only if setData kept version data; otherwise the dialog is cancelled.
     */
    private void showVersionDialog() {
        if (versionData == null) {
            cancel();
            return;
        }

        // An APK already at the path skips straight to install status, so confirm installs without
        // downloading again.
        if (new File(appFilePath).exists()) {
            setInstallStatus();
        }

        //最外层容器的具体样式
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            Display d = getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            Point point = new Point();
            d.getSize(point);
            // Zero y offset keeps the window at its gravity position; the fullscreen flag and null
            // background then leave only the layout's own styling.
            p.y = 0;
            dialogWindow.setAttributes(p);
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示
            dialogWindow.getDecorView().setBackground(null);
        }

        // Storing the server code before display means the next passive check of the same code
        // compares equal and stays silent.
        SPFactory.createDataSP().saveIntValue(SP_VERSION_KEY, serveVersionCode);
        super.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_confirm:
                // A confirm tap during a download does nothing; only upgrade and install status
                // act.
                if (status == UPGRADE_STATUS) {
                    setDownloadStatus();
                    downloadAPP(versionData);
                } else if (status == DOWNLOAD_STATUS){

                } else if (status == INSTALL_STATUS){
                    installAPP();
                }
                break;
            case R.id.view_cancel:
                cancel();
                break;
        }
    }

    /**
     * Pausing after cancel stops an active download from running on once the dialog is gone.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (downloadTaskId != -1)
            FileDownloader.getImpl().pause(downloadTaskId);
    }

    /**  手动下载
     *
     */
    private void downloadAPP(VersionBean.DataBean data) {
        if (data == null)
            return;

        // Only one task per dialog; later calls do nothing while one exists.
        if (baseDownloadTask == null) {
            baseDownloadTask = FileDownloadManager.getManager().obtainDownloadTask(data.getApkUrl(), appFilePath);
            baseDownloadTask.setCallbackProgressTimes(300).setMinIntervalUpdateSpeed(400)
                    .setListener(new FileDownloadLargeFileListener() {

                        @Override
                        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            Log.d("----test", "--total:" + totalBytes + "---current:" + soFarBytes);
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            // Multiplying in long before dividing avoids truncation to 0 and int
                            // overflow; e.g. 3,000,000 of 12,000,000 bytes gives
                            // 100*3,000,000/12,000,000 = 25.
                            int m = (int) (100L * soFarBytes / totalBytes);
                            downloadProgress.setProgress(m);
                            String uploadProgress = getContext().getString(R.string.download_app_progress_text);
                            tvStatus.setText(String.format(uploadProgress, m + "%"));
                            Log.d("----test", "progress:" + m + "--total:" + totalBytes + "---current:" + soFarBytes);
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // The file is now at appFilePath, so the next confirm tap installs it.
                            setInstallStatus();
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            e.printStackTrace();
                            // Dropping the task and returning to upgrade status lets the next
                            // confirm tap build a fresh download.
                            baseDownloadTask = null;
                            status = UPGRADE_STATUS;
                            downloadProgress.setVisibility(View.GONE);
                            tvStatus.setText("");
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    });
            // The returned id is kept so cancel can pause this download.
            downloadTaskId = baseDownloadTask.start();
        }
    }


    //////// 安装
    private void installAPP() {
        final Activity activity = getOwnerActivity();
        // The permission request runs only on API level M and above; older devices install
        // directly.
        if (!XXPermissions.isHasPermission(activity, P_INSTALL) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            XXPermissions.with(activity).permission(P_INSTALL).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                    SDPackageUtil.installApkPackage(appFilePath);
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    SDDialogConfirm sdDialogCustom = new SDDialogConfirm();
                    sdDialogCustom.setTextContent("Android8.0安装示例应用需要打开<未知来源安装权限>，请去设置-找到示例中开启权限")
                            .setTextTitle("安装权限")
                            .setTextConfirm("去设置");
                    // A forced update gets empty cancel text.
                    if (isForceUpdate == 1)
                        sdDialogCustom.setTextCancel("");
                    else
                        sdDialogCustom.setTextCancel("取消");
                    sdDialogCustom.setmListener(new SDDialogCustom.SDDialogCustomListener() {

                        @Override
                        public void onClickConfirm(View v, SDDialogCustom dialog) {
                            if (activity != null) {

                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                // Opens the unknown-sources settings screen; the result goes to
                                // the owner activity's onActivityResult.
                                activity.startActivityForResult(intent, 10012);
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
        } else {
            SDPackageUtil.installApkPackage(appFilePath);
        }
    }


    ///////// tools
    private void setDownloadStatus() {
        // Shows the progress text formatted with "0%" and reveals the bar before the first
        // progress callback arrives.
        status = DOWNLOAD_STATUS;
        String uploadProgress = getContext().getString(R.string.download_app_progress_text);
        tvStatus.setText(String.format(uploadProgress, "0%"));
        downloadProgress.setVisibility(View.VISIBLE);
    }

    private void setInstallStatus() {
        status = INSTALL_STATUS;
        tvStatus.setText("立即安装");
        downloadProgress.setVisibility(View.GONE);
    }

    /**
     * With a forced update the back press goes to the owner activity and the dialog stays;
     * otherwise cancel closes it and pauses any download.
     */
    @Override
    public void onBackPressed() {
        Activity activity = getOwnerActivity();
        if (activity != null){
            if (isForceUpdate == 1){
                activity.onBackPressed();
            }else{
                cancel();
            }
        }else {
            super.onBackPressed();
        }
    }
}
