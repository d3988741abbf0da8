/*
 * Base activity for Weex-hosted screens that carries out native actions for them: saving images or
 * videos to the gallery after a write-permission check, downloading a list of files one at a time
 * while a single notification shows progress, showing a zoomable image viewer whose long press
 * offers saving, and routing the back key. Fields remember the arguments of the last save request,
 * so onRequestPermissionsResult can replay it once the matching request code is granted. The
 * current download batch lives in fileEntity and indexFileEntity, which downloadMethod advances
 * from its HTTP callbacks. onDestroy cancels the running save task and open dialogs and drops JS
 * callbacks. Subclasses supply callBack to decide whether back may close the screen.
 */
package com.bravolin.app.pack_age.weex;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import cn.jzvd.Jzvd;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.base.BaseActivity;
import com.bravolin.app.pack_age.adapter.SDSimpleTextAdapter;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.entity.FileEntity;
import com.bravolin.app.pack_age.entity.ImageList;
import com.bravolin.app.pack_age.helps.HttpManagerX;
import com.bravolin.app.pack_age.helps.PhotoHandler;
import com.bravolin.app.pack_age.listener.OnPermissionListener;
import com.bravolin.app.pack_age.manager.ImageFileCompresser;
import com.bravolin.app.pack_age.manager.SDDialogManager;
import com.bravolin.app.pack_age.manager.TaskAll;
import com.bravolin.app.pack_age.manager.TaskVideo;
import com.bravolin.app.pack_age.utils.Http416Util;
import com.bravolin.app.pack_age.utils.SDPackageUtil;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.bravolin.app.pack_age.views.dialog.SDDialogMenu;
import com.bravolin.app.pack_age.views.dialog.SDDialogVersion;
import com.dalverix.library.framework.utils.NotificationPermissionUtil;
import com.dalverix.library.framework.utils.PermissionCompatUtils;
import com.dalverix.library.permission.listener.PermissionListener;
import com.chad.library.imagewatcher.ImageWatcher;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.taobao.weex.bridge.JSCallback;
import com.elbevik.widget.toast.VTNToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract because each screen decides through callBack whether the default back handling may run.
 */
public abstract class BaseActionActivity extends BaseActivity {

    /**
     * Request codes matched in onRequestPermissionsResult: TAKE_PHOTO and INSTALL_APP are handled
     * there and return; the storage codes replay a save or album pick; SHOW_SYSTEM_SHARE and
     * DOWNLOAD_FILE reach the default branch and do nothing there. VIDEO_STORAGE skips that switch
     * and opens the video album.
     */
    public static final int TAKE_PHOTO = 0x01;
    public static final int ALBUM_STORAGE = 0x02;
    public static final int INSTALL_APP = 0x03;
    public static final int SAVE_PHOTO_STORAGE = 0x04;
    public static final int SAVE_VIDEO_STORAGE = 0x05;
    public static final int SAVE_IMAGELIST_STORAGE = 0x06;
    public static final int SHOW_SYSTEM_SHARE = 0x07;
    public static final int DOWNLOAD_FILE = 0x08;
    public static final int VIDEO_STORAGE = 1110;
    /**
     * Created lazily in the first download's onStart and then reused, so every file of every batch
     * updates the same notification id 1.
     */
    private NotificationManager manager;
    private NotificationCompat.Builder downloadBuilder;
    private JSCallback mTakePhotoJsCallBack;
    /**
     * Kept so onDestroy can cancel a save still running when the screen goes away.
     */
    private AsyncTask<Object, Integer, List<File>> saveImageTask;
    private TaskAll.OnDownloadListener onSaveImageLister = null;
    private boolean showSaveImageHint = true;
    private SDDialogMenu dialog = null;
    private OnPermissionListener mOnPermissionListener;
    /**
     * -1 matches no real result, because the platform requires permission request codes to be zero
     * or greater, so the listener fires only once a real code is stored.
     */
    private int mRequestPermissionCode = -1;
    /**
     * Time of the previous exitApp call, compared against the 2000 ms window.
     */
    private long exitTime = 0;
    private PhotoHandler mPhotoHandler;
    /**
     * saveUrl, apkUrl, saveVideoName and saveVideoUrl hold the last request's arguments so a later
     * permission grant can repeat the action with them.
     */
    private String saveUrl;
    private String apkUrl;
    private String saveVideoUrl;
    private String saveVideoName;
    public OnDesignLister onDesignLister = null;
    /**
     * Current download batch and the index of the file being fetched; a new batch gets a new list
     * object, which lets callbacks from an older batch recognise themselves and stop.
     */
    private List<FileEntity> fileEntity;
    private int indexFileEntity;

    private boolean isIdentification;

    /**
     * 是否是强制更新
     */
    private int isforceupdate;

    /**
     * 多选图片的集合
     */
    private List<ImageList> saveImageList;

    /**
     * Version dialog dismissed after a granted install, and only when the update is not forced.
     */
    private SDDialogVersion sdDialogVersion;

    private ServiceConnection serviceConnection;

    private ImageFileCompresser mCompresser;

    private Intent intentService;

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Forwards every result to the photo handler so camera and album picks reach it; the super
     * call runs first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPhotoHandler != null) {
            mPhotoHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Callback type for a produced file.
     */
    interface OnDesignLister {
        void file(File desFile);
    }

    /**
     * Cancels the save task, closes both dialogs and removes temporary photo and compressed files
     * before super.onDestroy. The JS callbacks are nulled so nothing calls back into the page
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if ((saveImageTask != null) && (!saveImageTask.isCancelled())) {
            saveImageTask.cancel(true);
            saveImageTask = null;
        }
        if ((dialog != null) && dialog.isShowing()) {
            dialog.cancel();
        }
        if ((mImageWatcherDialog != null) && mImageWatcherDialog.isShowing()) {
            mImageWatcherDialog.cancel();
        }
        if (mPhotoHandler != null) {
            mTakePhotoJsCallBack = null;
            mPhotoHandler.deleteTakePhotoFiles();
            mCompresser.deleteCompressedImageFile();
            mCompresser = null;
        }
        mOpenNotificationsJsCallback = null;
        super.onDestroy();
    }

    /**
     * Return true to let the default back behaviour close the screen, false to keep it.
     */
    public abstract boolean callBack();

    /**
     * The image viewer gets the first chance to consume back. When a viewer exists, the video
     * player is never asked; otherwise the player consumes back while it is full screen. callBack
     * decides only in the remaining cases.
     */
    @Override
    public void onBackPressed() {
        if (vImageWatcher != null) {
            if (vImageWatcher.handleBackPressed()) {
                return;
            } else if (callBack()) {
                super.onBackPressed();
            }
        } else if (Jzvd.backPress()) {
            return;
        } else if (callBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Double press to exit: with exitTime at 0 the first call shows the hint toast, and a second
     * call 1500 ms later exits the app. Because exitTime is updated on every call, a call 2500 ms
     * after the previous one only shows the toast again.
     */
    public void exitApp() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            VTNToast.showToast(getString(R.string.module_user_try_again_exit));
        } else {
            VtnApplicationLike.getLikeInstance().exitApp(true);
        }
        exitTime = System.currentTimeMillis();
    }

    /**
     * 保存图片
     */
    public void saveImg(final String url) {
        // Kept so a SAVE_PHOTO_STORAGE grant can replay this single-URL save.
        this.saveUrl = url;
        ImageList imageList = new ImageList();
        imageList.setImg_url(url);
        List<ImageList> imageList1 = new ArrayList<>();
        imageList1.add(imageList);
        saveImg(imageList1);
    }

    public void saveImg(List<ImageList> imageList) {
        saveImg(imageList, null, true);
    }

    /**
     * Stores all three arguments before the permission check so a SAVE_IMAGELIST_STORAGE grant can
     * rerun the same call. On grant, a progress dialog is shown only when requested, and TaskAll
     * saves the list in the background. On denial nothing happens and no listener is told.
     */
    public void saveImg(final List<ImageList> imageList, final TaskAll.OnDownloadListener onDownloadListener, final boolean showProgressDialog) {
        this.saveImageList = imageList;
        this.showSaveImageHint = showProgressDialog;
        this.onSaveImageLister = onDownloadListener;
        PermissionCompatUtils.hasWriteGalleryPermission(this, new PermissionListener() {
            @Override
            public void granted() {
                if (showProgressDialog) SDDialogManager.showProgressDialog("请稍候...");
                saveImageTask = new TaskAll().setOnDownloadListener(onDownloadListener).setShowSaveHint(showProgressDialog).execute(imageList);
            }

            @Override
            public void denied() {
            }
        });
    }

    public void saveVideo(final String name, final String videoUrl) {
        // An empty URL returns before anything is stored, so a later replay keeps the previous
        // video.
        if (StringUtils.isEmpty(videoUrl)) return;
        this.saveVideoName = name;
        this.saveVideoUrl = videoUrl;
        PermissionCompatUtils.hasWriteGalleryPermission(this, new PermissionListener() {
            @Override
            public void granted() {
                TaskVideo.downVideo(name, videoUrl);
            }

            @Override
            public void denied() {
            }
        });
    }

    /**
     * 逐个下载文件到本地
     */
    public void downloadFile(List<String> urls, JSCallback jsCallback) {

        // Everything runs inside the permission grant; on denial no status is sent to jsCallback.
        PermissionCompatUtils.hasWriteGalleryPermission(this, new PermissionListener() {
            @Override
            public void granted() {
                //下载文件
                fileEntity = new ArrayList<>();
                // A fresh list replaces the old batch; empty URLs are skipped.
                indexFileEntity = 0;
                for (String url : urls) {
                    if (TextUtils.isEmpty(url)) continue;
                    FileEntity fileEntity = new FileEntity(url);
                    BaseActionActivity.this.fileEntity.add(fileEntity);
                }
                // If every URL was empty, it returns without any status callback or notification.
                if (fileEntity.size() <= 0) return;
                //本地保存目录
                File parentFile;
                try {
                    // Files go to a VTN folder in the public Downloads directory. If that lookup
                    // throws, they go to a folder in the app cache instead.
                    parentFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/VTN");
                } catch (Exception e) {
                    parentFile = new File(VtnApplicationLike.getAppInstance().getCacheDir().getAbsolutePath() + "/文件");
                }
                if (!parentFile.exists()) parentFile.mkdirs();
                //开始下载
                downloadMethod(fileEntity.get(indexFileEntity), parentFile.getAbsolutePath(), jsCallback);
            }

            @Override
            public void denied() {
            }
        });
    }

    /**
     * 下载文件方法
     */
    private void downloadMethod(final FileEntity entity, final String parentFilePath, final JSCallback jsCallback) {
        // Names that are null or escape the folder resolve to null and are skipped. runEntities
        // captures this batch so each callback can ignore itself once a newer batch has replaced
        // fileEntity.
        final File file = resolveDownloadFile(parentFilePath, entity.getFilePath());
        final List<FileEntity> runEntities = fileEntity;
        // Skipping works like a success: move to the next entry, or at the end report finish and
        // remove the notification.
        if (file == null) {
            indexFileEntity++;
            if (indexFileEntity <= fileEntity.size() - 1) {
                downloadMethod(fileEntity.get(indexFileEntity), parentFilePath, jsCallback);
            } else {
                if (jsCallback != null) {
                    Map<String, String> mData = new HashMap<>();
                    mData.put("status", "finish");
                    jsCallback.invoke(mData);
                }
                if (manager != null) manager.cancel(1);
            }
            return;
        }
        // The target file is created up front; a failure here is only logged and the download is
        // still attempted.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The true argument asks the HTTP helper to resume into an existing file, which is why an
        // HTTP 416 (range not satisfiable) can come back for a file already fully present.
        HttpManagerX.getInstance().getHttpUtils().download(entity.getFileUrl(), file.getAbsolutePath(), true, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                if (jsCallback != null) {
                    Map<String, String> mData = new HashMap<>();
                    mData.put("status", "start");
                    jsCallback.invoke(mData);
                }
                // The notification is built only once. On Android O and later a silent channel
                // without lights or vibration is created first. The builder is then bound to that
                // channel, overriding the id passed to its constructor. Progress max is 100 per
                // file.
                if (downloadBuilder == null) {
                    manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (manager == null) return;
                    //构建通知
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel("channel123", "test_download", NotificationManager.IMPORTANCE_DEFAULT);
                        channel.enableLights(false);   //关闭指示灯
                        channel.enableVibration(false);//设置不震动
                        channel.setVibrationPattern(new long[]{0});//设置震动为0
                        channel.setSound(null, null);//设置通知静音
                        manager.createNotificationChannel(channel);
                    }

                    downloadBuilder = new NotificationCompat.Builder(BaseActionActivity.this, "download")
                            .setContentTitle("VTN")       //消息标题
                            .setContentText("下载进度:0%")      //消息内容
                            .setSubText("文件下载")             //内容摘要
                            .setWhen(System.currentTimeMillis())//消息时间
                            .setProgress(fileEntity.size() * 100, 0, false)
                            .setSmallIcon(R.mipmap.icon)                                                        //小图标   消息图标，在状态栏上显示
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon))          //下拉图标   下拉列表中显示的图标
                            .setAutoCancel(true);                                                               //点击后自动消失
                    downloadBuilder.setChannelId("channel123");
                    manager.notify(1, downloadBuilder.build());
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (runEntities != fileEntity) return;
                // Overall progress counts 100 per finished file. With 3 files, index 1 and 50 of
                // 100 bytes received, progress is 50 + 100 = 150 of a 300 max, and the text shows
                // 150 / 3 = 50%.
                int progress = (int) ((current / (total * 1.0f)) * 100) + (indexFileEntity * 100);
                downloadBuilder.setContentText("下载进度:" + progress / fileEntity.size() + "%");
                downloadBuilder.setProgress(fileEntity.size() * 100, progress, false);
                manager.notify(1, downloadBuilder.build());
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                if (runEntities != fileEntity) return;
                // On success it starts the next file from inside this callback. Only after the
                // last file does it report finish and turn the notification into a completion one.
                indexFileEntity++;
                if (indexFileEntity <= fileEntity.size() - 1) {
                    downloadMethod(fileEntity.get(indexFileEntity), parentFilePath, jsCallback);
                } else {
                    if (jsCallback != null) {
                        Map<String, String> mData = new HashMap<>();
                        mData.put("status", "finish");
                        jsCallback.invoke(mData);
                    }

                    downloadBuilder.setContentText("下载完成");
                    //到这里为下载完毕后，点击通知跳转到文件列表详情
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(VtnApplicationLike.getAppInstance(), VtnApplicationLike.getAppInstance().getApplicationContext().getPackageName() + ".provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    intent.setDataAndType(uri, "file/*.txt");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    PendingIntent pit = PendingIntent.getActivity(BaseActionActivity.this, 0, intent, 0);
                    manager.notify(1, downloadBuilder.setContentIntent(pit).build());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (runEntities != fileEntity) return;
                // A 416 reports "exist", removes the notification and logs the URL. It then stops
                // the whole batch: later files are not fetched and no "finish" is sent.
                if (e != null && e.getExceptionCode() == 416) {
                    if (jsCallback != null) {
                        Map<String, String> mData = new HashMap<>();
                        mData.put("status", "exist");
                        jsCallback.invoke(mData);
                    }
                    if (manager != null) manager.cancel(1);
                    //上传阿里云日志
                    Http416Util.sendAliyunLog("XUtils download", "weex下载文件", entity.getFileUrl());
                } else {
                    // Any other failure skips the file and continues, so the page still gets
                    // "finish" after the last entry.
                    indexFileEntity++;
                    if (indexFileEntity <= fileEntity.size() - 1) {
                        downloadMethod(fileEntity.get(indexFileEntity), parentFilePath, jsCallback);
                    } else {
                        if (jsCallback != null) {
                            Map<String, String> mData = new HashMap<>();
                            mData.put("status", "finish");
                            jsCallback.invoke(mData);
                        }
                        manager.cancel(1);
                    }
                }
            }
        });
    }

    /**
     * Guards against names that climb out of the folder. With parent /d/VTN, name "../x" becomes
     * /d/x, which does not start with "/d/VTN/", so null is returned. The appended separator also
     * rejects a sibling such as /d/VTN2. A null name or an IOException during canonicalisation
     * also gives null.
     */
    private File resolveDownloadFile(String parentFilePath, String name) {
        if (name == null) return null;
        File file = new File(parentFilePath + "/" + name);
        try {
            String basePath = new File(parentFilePath).getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(basePath)) return null;
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /**
     * Only the first permission in the result decides what happens. An empty result array returns
     * at once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //只处理第一个权限结果
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length < 1) return;
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // On denial, a dialog pointing to settings appears only when the platform says no
            // rationale should be shown, which after a refusal means the system will not prompt
            // again.
            switch (permissions[0]) {
                case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(BaseActionActivity.this, Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                        SDDialogConfirm dialogConfirm = new SDDialogConfirm();
                        dialogConfirm.setTextContent("Android8.0安装VTN应用需要打开<未知来源安装权限>，请去设置-找到VTN中开启权限").setTextTitle("安装权限").setTextConfirm("去设置");
                        // With isforceupdate 1, the cancel text is left empty.
                        if (isforceupdate == 1) {
                            //是强制更新的情况
                            dialogConfirm.setTextCancel("");
                        } else {
                            //非强制更新的情况
                            dialogConfirm.setTextCancel("取消");
                        }
                        dialogConfirm.setmListener(new SDDialogCustom.SDDialogCustomListener() {
                            @Override
                            public void onClickConfirm(View v, SDDialogCustom dialog) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                // Opens the screen where the user allows installing from unknown
                                // sources.
                                startActivityForResult(intent, 10012);
                            }

                            @Override
                            public void onClickCancel(View v, SDDialogCustom dialog) {

                            }

                            @Override
                            public void onDismiss(SDDialogCustom dialog) {

                            }
                        }).show();
                    }
                    break;
                case Manifest.permission.CAMERA:
                    // The confirm button opens this app's details page, where the camera
                    // permission can be switched on.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(BaseActionActivity.this, Manifest.permission.CAMERA)) {
                        SDDialogConfirm dialogConfirm = new SDDialogConfirm();
                        dialogConfirm.setTextContent("您已禁止该应用使用拍照权限，需要开启？\n您可到\"VTN应用信息\">\"权限\"中配置权限").setTextTitle("权限提示").setTextConfirm("配置权限")
                                .setmListener(new SDDialogCustom.SDDialogCustomListener() {
                                    @Override
                                    public void onClickConfirm(View v, SDDialogCustom dialog) {
                                        Uri packageURI = Uri.parse("package:" + VtnApplicationLike.getAppInstance().getPackageName());
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onClickCancel(View v, SDDialogCustom dialog) {
                                    }

                                    @Override
                                    public void onDismiss(SDDialogCustom dialog) {

                                    }
                                }).show();
                    }
                    break;
            }
        } else {
            // Grant path: a stored request code first notifies mOnPermissionListener. The switch
            // then handles camera and install and filters out codes without a replay.
            // VIDEO_STORAGE bypasses the switch.
            if (requestCode == mRequestPermissionCode) mOnPermissionListener.onSuccess(permissions, requestCode);
            if (requestCode != VIDEO_STORAGE) {
                switch (requestCode) {
                    case TAKE_PHOTO: {
                        if (mPhotoHandler != null) mPhotoHandler.getPhotoFromCamera();
                        return;
                    }
                    case INSTALL_APP:
                        // Installs the saved APK. The version dialog closes only if the install
                        // call reports true, the dialog is showing, and the update is not forced.
                        if (SDPackageUtil.installApkPackage(apkUrl) && sdDialogVersion != null && sdDialogVersion.isShowing() && isforceupdate == 0) {
                            sdDialogVersion.dismissClick();
                        }
                        return;
                    case ALBUM_STORAGE:
                    case SAVE_PHOTO_STORAGE:
                    case SAVE_VIDEO_STORAGE:
                    case SAVE_IMAGELIST_STORAGE:
                        break;
                    default:
                        return;
                }
            }
            // Storage grants replay what was asked. Album codes open the picker,
            // SAVE_VIDEO_STORAGE and SAVE_IMAGELIST_STORAGE rerun with the stored arguments, and
            // the remaining code, SAVE_PHOTO_STORAGE, reruns the single-URL save. Each replay goes
            // through the permission check again.
            if (requestCode == ALBUM_STORAGE || requestCode == VIDEO_STORAGE) {
                if ((mPhotoHandler) != null && (requestCode == ALBUM_STORAGE))
                    mPhotoHandler.getPhotoFromAlbum();
                else if ((mPhotoHandler) != null && (requestCode == VIDEO_STORAGE))
                    mPhotoHandler.getVideoFromAlbum();
            } else if (requestCode == SAVE_VIDEO_STORAGE) {
                saveVideo(saveVideoName, saveVideoUrl);
            } else if (requestCode == SAVE_IMAGELIST_STORAGE) {
                saveImg(saveImageList, onSaveImageLister, showSaveImageHint);
            } else {
                saveImg(saveUrl);
            }
        }
    }

    /**
     * Created on first use by showImageWatcher. While it exists it takes the first turn in
     * onBackPressed.
     */
    private ImageWatcher vImageWatcher;
    private SDDialogMenu mImageWatcherDialog;

    /**
     * The viewer gets one blank ImageView per URL, and position picks the first image shown.
     * Images are filled in through the loader set in initImageWatcherHelper.
     */
    public void showImageWatcher(List<String> list, int position) {
        if (vImageWatcher == null) initImageWatcherHelper();
        List<ImageView> imageViews = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            imageViews.add(new ImageView(BaseActionActivity.this));
        }
        vImageWatcher.show(imageViews, list, position);
    }

    private void initImageWatcherHelper() {
        // Long press opens a menu for the pressed picture. The loader bridges Glide's bitmap
        // target callbacks to the viewer's LoadCallback, so start, ready and failure states reach
        // the viewer.
        vImageWatcher = ImageWatcher.Helper.with(this)
                .setTranslucentStatus(SDViewUtil.dp2px(25.0f))
                .setErrorImageRes(R.drawable.module_widget_error_picture)
                .setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                    @Override
                    public void onPictureLongPress(ImageView view, final String url, int pos) {
                        if (mImageWatcherDialog == null) initImageWatcherDialog();
                        // The listener is replaced on each long press so that it captures the URL
                        // of the picture just pressed.
                        mImageWatcherDialog.setmListener(new SDDialogMenu.SDDialogMenuListener() {
                            @Override
                            public void onItemClick(View v, int position, SDDialogMenu dialog) {
                                // Position 0 is the single menu entry, save to gallery, which
                                // saves the pressed image's URL.
                                switch (position) {
                                    case 0:
                                        saveImg(url);
                                        break;
                                }
                            }

                            @Override
                            public void onCancelClick(View v, SDDialogMenu dialog) {

                            }

                            @Override
                            public void onDismiss(SDDialogMenu dialog) {

                            }
                        });
                        mImageWatcherDialog.showBottom();
                    }
                })
                .setLoader(new ImageWatcher.Loader() {
                    @Override
                    public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
                        Glide.with(context)
                                .asBitmap()
                                .load(url)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        lc.onResourceReady(resource);
                                    }

                                    @Override
                                    public void onLoadStarted(Drawable placeholder) {
                                        lc.onLoadStarted(placeholder);
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        lc.onLoadFailed(errorDrawable);
                                    }
                                });

                    }
                })
                .create();
    }

    private void initImageWatcherDialog() {
        // Menu with one entry, whose index 0 is matched in the long-press listener.
        mImageWatcherDialog = new SDDialogMenu(this);
        String[] array = {"保存到相册"};
        SDSimpleTextAdapter<String> mAdapter = new SDSimpleTextAdapter<>(Arrays.asList(array), this);
        mImageWatcherDialog.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume forces the video player to portrait for both full-screen and normal modes.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        //检测通知是否被允许
        if (mOpenNotificationsJsCallback != null && NotificationPermissionUtil.isNotificationPermissionOpen(this)) {
            Map<String, String> mData = new HashMap<>();
            mData.put("status", "1");
            mOpenNotificationsJsCallback.invoke(mData);
        }
    }

    private JSCallback mOpenNotificationsJsCallback;

    /**
     * Lets a page learn that notifications were switched on after it sent the user to settings;
     * checked in onResume.
     */
    public void setOpenNotificationsJsCallback(JSCallback mOpenNotificationsJsCallback) {
        this.mOpenNotificationsJsCallback = mOpenNotificationsJsCallback;
    }

}
