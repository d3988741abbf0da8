/*
 * Handles JSON messages from Weex whose "image" topic lets the user take, pick or save a picture
 * through a bottom menu. A taken or picked image is optionally watermarked and then compressed
 * into the "zipImage" cache directory. It is uploaded through CloudTransManager, and the outcome
 * goes back through the stored jsCallback. The callback, PhotoHandler, menu dialog and save task
 * are fields kept across messages, so each new message replaces the previous callback and
 * listeners. onActivityResult must keep forwarding to PhotoHandler, because that is how camera and
 * album results reach the listener set in uploadImage. onActivityDestroy cancels pending work and
 * drops the callback.
 */
package com.bravolin.app.pack_age.module.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.bravolin.app.pack_age.adapter.SDSimpleTextAdapter;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.entity.ImageList;
import com.bravolin.app.pack_age.entity.WeexOSSUploadModel;
import com.bravolin.app.pack_age.helps.PhotoHandler;
import com.bravolin.app.pack_age.manager.SDDialogManager;
import com.bravolin.app.pack_age.manager.TaskAll;
import com.bravolin.app.pack_age.utils.FileUtils;
import com.bravolin.app.pack_age.utils.SDImageUtil;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.bravolin.app.pack_age.views.dialog.SDDialogMenu;
import com.bravolin.luban.Luban;
import com.bravolin.luban.OnCompressListener;
import com.dalverix.library.cloud.bean.CloudFileBean;
import com.dalverix.library.cloud.callback.CloudCallBack;
import com.dalverix.library.cloud.enums.ValidPeriod;
import com.dalverix.library.cloud.manager.CloudTransManager;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.DialogHelper;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.framework.utils.PermissionCompatUtils;
import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.dalverix.library.weex.module.hybrid.BaseMessageModule;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.taobao.weex.bridge.JSCallback;
import com.elbevik.widget.toast.VTNToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * OSS上传
 *
 */
public class OSSModule extends BaseMessageModule {
    /**
     * Holds the callback of the latest message; confirmFile invokes it when an upload finishes.
     */
    private JSCallback jsCallback;
    /**
     * Created lazily on the first upload and bound to that call's Activity; later calls reuse it.
     */
    private PhotoHandler mPhotoHandler;
    /**
     * Kept so onActivityDestroy can cancel a running gallery save.
     */
    private AsyncTask<Object, Integer, List<File>> saveImageTask;
    /**
     * Built once and reused; its adapter and listener are replaced on every image message.
     */
    private SDDialogMenu menuDialog;

    @Override
    public void doActionWithMessage(String message, JSCallback callback) {
        LogUtils.i("xxxxxxxxx", message);
        // The callback is stored before any check, so a message that is later ignored still
        // replaces the earlier callback.
        jsCallback = callback;
        try {
            if (mWXSDKInstance == null) {
                return;
            }
            Context context = mWXSDKInstance.getContext();
            // PhotoHandler and the dialogs need an Activity, so a Weex instance hosted in any
            // other context is ignored.
            if (!(context instanceof Activity)) {
                return;
            }
            Activity activity = (Activity) context;
            JSONObject jsonObject = new JSONObject(message);
            // Expected shape: {"topic": ..., "data": {...}}, where data may carry an isIdCard flag
            // that is later passed to the upload.
            String topic = jsonObject.optString("topic", "");
            JSONObject jsonData = jsonObject.optJSONObject("data");
            boolean isIdCard = false;
            if (jsonData != null) {
                isIdCard = jsonData.optBoolean("isIdCard", false);
            }
            // Only "image" does any work; "video" and unknown topics return without invoking the
            // callback.
            switch (topic) {
                case "image":
                    // optString returns the nested data object as JSON text, which Gson then maps
                    // onto WeexOSSUploadModel.
                    String dataObject = jsonObject.optString("data", "");
                    WeexOSSUploadModel data = new Gson().fromJson(dataObject, WeexOSSUploadModel.class);
                    uploadImage(activity, data, isIdCard);
                    break;
                case "video":
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(Activity activity, WeexOSSUploadModel data, boolean isCardId) {
        // A finishing Activity cannot host the menu or the picker, so nothing is started.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mPhotoHandler == null) {
            createPhotoHandler(activity);
        }
        // The listener is replaced on each call so that results use this call's data and isCardId.
        mPhotoHandler.setmListener(new PhotoHandler.PhotoHandlerListener() {
            @Override
            public void onResultFromCamera(File file) {
                if (file != null && file.exists()) {
                    // Identification photos are watermarked first; compressImage then rejects a
                    // null or unreadable file with a toast.
                    if (data.isIdentification) {
                        //添加水印
                        File markToBitmap = SDImageUtil.waterMarkToBitmap(activity, file.getAbsolutePath());
                        compressImage(activity, markToBitmap, isCardId);
                    } else {
                        compressImage(activity, file, isCardId);
                    }

                }
            }

            @Override
            public void onResultFromAlbum(File file) {
                if (file != null && file.exists()) {
                    if (data.isIdentification) {
                        //添加水印
                        file = SDImageUtil.waterMarkToBitmap(activity, file.getAbsolutePath());
                    }
                    if (file != null && file.exists()) {
                        compressImage(activity, file, isCardId);
                    }
                }
            }

            @Override
            public void onResultVideoFromAlbum(File file) {
                // Videos skip compression and upload directly, always with isCardId false.
                if (file != null && file.exists()) {
                    confirmFile(file, false);
                }
            }

            @Override
            public void onFailure(String error) {
                DialogHelper.showErrToast(error);
            }
        });
        // Without titlesDict no menu is built and the message produces no visible result.
        WeexOSSUploadModel.Entity titlesDict = data.titlesDict;
        if (titlesDict != null) {
            if (menuDialog == null) {
                menuDialog = new SDDialogMenu(activity);
            }
            // menuList and type are parallel lists, so a row position maps to its action. For
            // example, with caram and save set but photoFile empty, the menu is [caram, save],
            // type is [camera, save], and pos 1 runs save.
            List<String> menuList = new ArrayList<>();
            List<String> type = new ArrayList<>();
            if (!TextUtils.isEmpty(titlesDict.caram)) {
                menuList.add(titlesDict.caram);
                type.add("camera");
            }
            if (!TextUtils.isEmpty(titlesDict.photoFile)) {
                menuList.add(titlesDict.photoFile);
                type.add("photoFile");
            }
            if (!TextUtils.isEmpty(titlesDict.save)) {
                menuList.add(titlesDict.save);
                type.add("save");
            }
            SDSimpleTextAdapter<String> adapter = new SDSimpleTextAdapter<>(menuList, activity);
            menuDialog.setAdapter(adapter);
            menuDialog.setmListener(new SDDialogMenu.SDDialogMenuListener() {
                @Override
                public void onItemClick(View v, int pos, SDDialogMenu dialog) {
                    if (activity == null) {
                        return;
                    }
                    switch (type.get(pos)) {
                        case "camera": {
                            String[] PERMISSIONS;
                            // On Android 10 (Q) and below, storage permissions are requested along
                            // with the camera; on newer versions only the camera permission is
                            // requested.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                            } else {
                                PERMISSIONS = new String[]{"android.permission.CAMERA"};
                            }
                            DCPermissionUtil.request(activity, PERMISSIONS, new PermissionListener() {
                                @Override
                                public void granted() {
                                    // The captured photo returns later through onActivityResult
                                    // and PhotoHandler to onResultFromCamera.
                                    mPhotoHandler.getPhotoFromCamera();
                                }

                                @Override
                                public void denied() {
                                }
                            });
                            break;
                        }
                        case "photoFile":
                            // On Android 13 (TIRAMISU) and up the album opens without a permission
                            // request; on older versions read-storage permission is asked for
                            // first.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                mPhotoHandler.getPhotoFromAlbum();
                            } else {
                                String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE"};
                                DCPermissionUtil.request(activity, PERMISSIONS, new PermissionListener() {
                                    @Override
                                    public void granted() {
                                        mPhotoHandler.getPhotoFromAlbum();
                                    }

                                    @Override
                                    public void denied() {

                                    }
                                });
                            }
                            break;
                        case "save":
                            // Saving needs save_imageUrl; an empty URL only shows a prompt toast.
                            if (TextUtils.isEmpty(data.save_imageUrl)) {
                                DialogHelper.showPromptToast("图片地址为空");
                                return;
                            }
                            PermissionCompatUtils.hasWriteGalleryPermission(activity, new PermissionListener() {
                                @Override
                                public void granted() {
                                    saveImg(data.save_imageUrl);
                                }

                                @Override
                                public void denied() {

                                }
                            });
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
            // The menu is shown anchored to the bottom of the screen.
            menuDialog.showBottom();
        }
    }


    private void createPhotoHandler(Activity activity) {
        mPhotoHandler = new PhotoHandler(activity);
    }

    /**
     * 确定选择好的图片
     */
    private void confirmFile(File file, boolean isCardId) {
        // A null file shows an error toast and leaves the JS callback uninvoked.
        if (file == null) {
            DialogHelper.showErrToast("图片获取为空");
            return;
        }
        // The progress dialog stays up until finish dismisses it.
        SDDialogManager.showProgressDialog("上传中...");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        // Exactly one path is uploaded with permanent validity, and isCardId is passed through to
        // the cloud manager.
        CloudTransManager.getInstance().uploadImages(paths, ValidPeriod.PERMANENT, new CloudCallBack() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void finish(List<CloudFileBean> resultSuccess, List<CloudFileBean> resultFailed) {
                SDDialogManager.dismissProgressDialog();
                LogUtils.i("3333333333333", new Gson().toJson(resultSuccess));
                LogUtils.i("3333333333333", new Gson().toJson(resultFailed));
                if (jsCallback != null) {
                    // With a single path, one failure means everything failed. The reply then has
                    // result "failed" and an error_msg, though ok is still true.
                    if (resultFailed != null && resultFailed.size() == paths.size()) {
                        Map<String, Object> resultMap = new HashMap<>();
                        Map<String, String> errorData = new HashMap<>();
                        errorData.put("error_msg", "上传失败");
                        resultMap.put("data", errorData);
                        resultMap.put("ok", true);
                        resultMap.put("result", "failed");
                        jsCallback.invoke(resultMap);
                        FileUtils.clearCacheFile(VtnApplicationLike.getAppInstance(), "zipImage");
                        return;
                    }
                    // On full success the first bean's URL and size are returned as strings, so a
                    // width of 1080 is sent as "1080".
                    if (resultSuccess != null && resultSuccess.size() == paths.size()) {
                        CloudFileBean fileBean = resultSuccess.get(0);
                        Map<String, Object> resultMap = new HashMap<>();
                        Map<String, String> data = new HashMap<>();
                        data.put("url", fileBean.getFileUrl());
                        data.put("width", fileBean.getWidth() + "");
                        data.put("height", fileBean.getHeight() + "");
                        resultMap.put("data", data);
                        resultMap.put("ok", true);
                        resultMap.put("result", "success");
                        jsCallback.invoke(resultMap);
                        FileUtils.clearCacheFile(VtnApplicationLike.getAppInstance(), "zipImage");
                        return;
                    }

                    // If neither list matches the path count, for example when both are null, only
                    // a toast is shown and JS gets no reply.
                    DialogHelper.showErrToast("上传失败");
                }
                // The compressed-image cache is cleared on every path through finish, including
                // when jsCallback is null.
                FileUtils.clearCacheFile(VtnApplicationLike.getAppInstance(), "zipImage");
            }
        }, isCardId);
    }

    /**
     * 保存图片
     */
    private void saveImg(String imageUrl) {
        // Wraps the URL in an ImageList so TaskAll can download it with its save hint; the task is
        // kept so it can be cancelled.
        ImageList imageList = new ImageList();
        imageList.setImg_url(imageUrl);
        List<Object> list = new ArrayList<>();
        list.add(imageList);
        saveImageTask = new TaskAll().setOnDownloadListener(null).setShowSaveHint(true).execute(list);
    }

    /**
     * 权限弹窗
     */
    private void showCameraPermission(Activity context) {
        // Builds a confirm dialog whose confirm button opens the app's system settings page
        // through AppUtils.
        new SDDialogConfirm().setTextContent("您已禁止该应用使用拍照权限，需要开启？\n您可到\"VTN应用信息\">\"权限\"中配置权限")
                .setTextTitle("权限提示").setTextConfirm("配置权限")
                .setmListener(new SDDialogCustom.SDDialogCustomListener() {
                    @Override
                    public void onClickConfirm(View v, SDDialogCustom dialog) {
                        if (context == null) {
                            return;
                        }
                        AppUtils.launchAppDetailsSettings();
                    }

                    @Override
                    public void onClickCancel(View v, SDDialogCustom dialog) {

                    }

                    @Override
                    public void onDismiss(SDDialogCustom dialog) {

                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and album results reach the photo listener only through this forwarding.
        super.onActivityResult(requestCode, resultCode, data);
        if (mPhotoHandler != null) {
            mPhotoHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // cancel(true) allows the running save to be interrupted, and the field is cleared
        // afterwards.
        if (saveImageTask != null && !saveImageTask.isCancelled()) {
            saveImageTask.cancel(true);
            saveImageTask = null;
        }
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.cancel();
        }
        // When a PhotoHandler exists, the callback is dropped so a late upload result is not sent
        // to the destroyed page, and captured photo files are deleted.
        if (mPhotoHandler != null) {
            jsCallback = null;
            mPhotoHandler.deleteTakePhotoFiles();
        }
    }


    /**
     * Compresses into the "zipImage" cache directory with an ignoreBy threshold of 1536 (1024 +
     * 512). GIFs and empty paths are filtered out of compression.
     */
    private void compressImage(Context context, File file, boolean isCardId) {
        if (file == null || !file.exists() || !file.canRead()) {
            VTNToast.showToast("文件不存在或者文件有误");
            return;
        }
        Luban.with(context)
                .load(file)
                .ignoreBy(1024 * 1 + 512)
                .setFocusAlpha(true)
                .setTargetDir(FileUtils.getCacheDirectory(context, "zipImage"))
                .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File compressFile) {
                        // Results arriving after the page has finished are discarded without
                        // uploading.
                        if (CommonUtil.pageIsFinished(context)) {
                            return;
                        }
                        // The upload runs inside a lock on the listener instance.
                        synchronized (this) {
                            confirmFile(compressFile, isCardId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (CommonUtil.pageIsFinished(context)) {
                            return;
                        }
                        // If compression fails, the original uncompressed file is uploaded
                        // instead.
                        confirmFile(file, isCardId);
                    }
                }).launch();
    }
}
