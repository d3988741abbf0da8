/*
 * Base update dialog that finds the layout's views and holds the state shared with its subclass:
 * status, version data, APK path, force flag and download task. setData fills these from a
 * VersionBean.DataBean and derives the APK path. show then checks the owner activity and the data,
 * jumps to the install state if the APK is already cached, and records the offered version. The
 * subclass supplies the upgrade click and install-state behaviour through two empty hooks. cancel
 * and back presses also pause any running download.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.VersionBean;
import com.dalverix.library.framework.dialog.base.BaseDialog;
import com.dc.cache.SPFactory;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class APPUpdateVersionDialogBase extends BaseDialog implements View.OnClickListener {

    private TextView tvUpdateContent;
    private TextView tvVersion;
    protected TextView mTextViewUpgradeNow;
    protected ProgressBar downloadProgress;
    protected ConstraintLayout progressLayoutView;
    protected TextView mTextViewDownloadProgressView;
    /**
     * The status values move in order upgrade to download to install. An error sends status back
     * to upgrade.
     */
    protected static final int UPGRADE_STATUS = 1;
    protected static final int DOWNLOAD_STATUS = 2;
    protected static final int INSTALL_STATUS = 3;

    /**
     * Preference key for the last stable version code the dialog was shown for.
     */
    public static final String SP_VERSION_KEY = "app_check_version";

    protected int status = UPGRADE_STATUS;
    protected View view_cancel;
    protected VersionBean.DataBean versionData;
    protected String appFilePath;
    protected int stableAppVersion;
    protected int isForceUpdate;  //是否强制更新  0=否；1=是
    /**
     * A value of -1 means no download was started, so cancel has nothing to pause.
     */
    protected int downloadTaskId = -1;
    protected BaseDownloadTask baseDownloadTask;

    public APPUpdateVersionDialogBase(Context context) {
        super(context, R.style.MyDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_version);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    @Override
    protected void initViews() {
        tvUpdateContent = findViewById(R.id.tv_content);
        mTextViewUpgradeNow = findViewById(R.id.tv_upgrade_now);
        tvVersion = findViewById(R.id.tv_version);
        downloadProgress = findViewById(R.id.progress_download);
        progressLayoutView = findViewById(R.id.process_layout);
        mTextViewDownloadProgressView = findViewById(R.id.tv_progress);
        view_cancel = findViewById(R.id.tv_cancel);

        mTextViewUpgradeNow.setOnClickListener(this);
        view_cancel.setOnClickListener(this);
    }

    /**
     * Writes to view_cancel and the text views, so it must run after initViews has found them. A
     * null data leaves the fields unset, and show then cancels instead of displaying.
     */
    public APPUpdateVersionDialogBase setData(VersionBean.DataBean data) {
        this.versionData = data;
        if (this.versionData != null) {
            this.stableAppVersion = versionData.getStableAppVersion();
            this.isForceUpdate = versionData.getIsForceUpdate();
            view_cancel.setVisibility(isForceUpdate == 0 ? View.VISIBLE : View.GONE);
            File fileCache = new File(getContext().getCacheDir(), "app_update");
            // For a version name 2.3.1 the path is <cacheDir>/app_update/dc-2.3.1.apk. Each
            // version gets its own file, so an older download is not reused.
            appFilePath = fileCache + "/" + "dc-" + versionData.getStableAppVersionName() + ".apk";
            tvVersion.setText(String.format("V%s", versionData.getStableAppVersionName()));
            tvUpdateContent.setText(versionData.getMemo());
        }
        return this;
    }

    /**
     * With no owner activity the dialog is never shown. This happens when the constructor's
     * context was not an Activity.
     */
    @Override
    public void show() {
        if (null == getOwnerActivity()) return;
        showVersionDialog();
    }

    private void showVersionDialog() {
        if (versionData == null) {
            cancel();
            return;
        }

        // A file already at the path means the APK was fetched before, so the dialog opens in the
        // install state and skips the download.
        File file = new File(appFilePath);
        if (file.exists()) {
            setInstallStatus();
        }


        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager wm = getWindow().getWindowManager();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Display d = wm.getDefaultDisplay();
            Point outSize = new Point();
            d.getSize(outSize);
            // Sets the window's vertical offset to 0 and makes it fullscreen. The display size
            // read above is not applied to the window.
            lp.y = 0;
            dialogWindow.setAttributes(lp);
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Stored only when the dialog is actually shown, after the null-data and no-owner checks.
        SPFactory.createDataSP().saveIntValue(SP_VERSION_KEY, stableAppVersion);

        super.show();
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_upgrade_now) {
            onUpgradeAppClick();
        } else if (id == R.id.tv_cancel) {
            cancel();
        }
    }



    /**
     * Pausing by task id stops the background download when a user dismisses a non-forced update.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (downloadTaskId != -1)
            FileDownloader.getImpl().pause(downloadTaskId);
    }

    /**
     * For a forced update, back goes to the owner activity and the dialog is not cancelled.
     * Otherwise back cancels the dialog, which also pauses the download.
     */
    @Override
    public void onBackPressed() {
        Activity activity = getOwnerActivity();
        if (activity != null) {
            if (isForceUpdate == 1) {
                activity.onBackPressed();
            }else {
                cancel();
            }

            return;
        }

        super.onBackPressed();
    }

    /**
     * Hook for the upgrade button, overridden by the subclass to start a download or an install.
     */
    protected void onUpgradeAppClick(){

    }

    protected void setInstallStatus(){

    }




}
