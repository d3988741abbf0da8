/*
 * Lets a hybrid page pick or capture images and videos, upload them to cloud storage and get back
 * a JSON description of the uploaded files. A single shared instance keeps the options passed to
 * openPhotoAlbum (context, watermark mode, ID-card flag, media type and so on) in fields. The
 * later upload calls and the permission callbacks read those fields, so openPhotoAlbum must run
 * before any upload method. Each upload builds a progress dialog, hands the files to
 * CloudTransManager, and turns its finish callback into one InvokeHandle call carrying either a
 * JSON array of UploadBean or an error code.
 */
package com.bravolin.app.pack_age.hybrid;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.helps.PhotoHandler;
import com.bravolin.app.pack_age.hybrid.jsbridge.UploadBean;
import com.bravolin.app.pack_age.hybrid.widget.PublishProDialog;
import com.bravolin.app.pack_age.utils.JsBridgeGlideEngine;
import com.bravolin.app.pack_age.utils.SDImageUtil;
import com.dalverix.base.utils.ThreadUtil;
import com.dalverix.library.cloud.bean.CloudFileBean;
import com.dalverix.library.cloud.callback.CloudCallBack;
import com.dalverix.library.cloud.enums.CloudFileType;
import com.dalverix.library.cloud.enums.ValidPeriod;
import com.dalverix.library.cloud.manager.CloudTransManager;
import com.dalverix.library.filemanager.manager.DownFolderManager;
import com.dalverix.library.framework.dialog.factory.DialogFactory;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.GsonUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.dalverix.library.toast.ToastUtils;
import com.dalverix.library.x5webview.constant.CallHandleConstant;
import com.blankj.utilcode.util.AppUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Implements PermissionListener so that a permission result can be routed back here: granted()
 * reopens the picker with the stored options, and denied() explains how to enable access.
 */
public class TakeAndUploadMediaUtils implements PermissionListener {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile TakeAndUploadMediaUtils uploadMediaUtils;
    /**
     * Request code given to Matisse.forResult, so the picker's result reaches the calling
     * Activity's onActivityResult under this value.
     */
    public static final int REQUEST_CODE_CHOOSE = 2;
    /**
     * Holds "image", "video" or any other string; the empty default makes isImage() false and
     * makes getFallbackMediaType() return "".
     */
    private String mediaType ="";
    /**
     * Only the value "customsClearance" triggers watermarking before an image upload; the default
     * "0" and every other value upload files unchanged.
     */
    private String maskType = "0";
    private String action;
    private String uploadType;
    private boolean isSkipVideoEditing;
    private int maxVideoDuration;

    /**
     * Maximum number of selectable items, used only in the Matisse branch; the system picker
     * branch ignores it.
     */
    private int selCount = 0;
    private boolean isIdCard = false;
    /**
     * Replaced on every openPhotoAlbum call and then used by later uploads, dialogs, watermarking
     * and cache copies, so uploads always run against the most recently opened page.
     */
    private Context mContext;
    private static final String P_CAMERA = Manifest.permission.CAMERA;
    /**
     * A new dialog is created at the start of each upload; it stays hidden until
     * showReleaseProgress shows it and dismisses it once progress reaches 100.
     */
    private PublishProDialog progressDialog;
    private PermissionWatcher mPermissionWatcher;
    PhotoHandler mPhotoHandler;
    /**
     * Set only on the system "takePhoto" path; other calls leave the value from an earlier capture
     * in place.
     */
    private File cameraFile;

    private TakeAndUploadMediaUtils() {
    }

    public boolean isIdCard() {
        return isIdCard;
    }

    public File getCameraFile() {
        return cameraFile;
    }

    /**
     * Double-checked locking: the unsynchronized null check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads from each creating one.
     */
    public static TakeAndUploadMediaUtils getInstance() {
        if (uploadMediaUtils == null) {
            synchronized (TakeAndUploadMediaUtils.class) {
                if (uploadMediaUtils == null) {
                    uploadMediaUtils = new TakeAndUploadMediaUtils();
                }
            }
        }
        return uploadMediaUtils;
    }

    /**
     * 打开相册
     *
     * @param maskType customsClearance报关水印
     * @param isIdCard 是否是身份信息界面
     */
    public void openPhotoAlbum(Context context, int count, String type, String maskType, boolean isIdCard, String uploadImageFileType ,String action, boolean isSkipVideoEditing, int maxVideoDuration) {
        // All options are stored before the page-finished check, so granted() can later replay
        // exactly the same request from these fields.
        this.mContext = context;
        this.selCount = count;
        this.mediaType = type;
        this.maskType = maskType;
        this.isIdCard = isIdCard;
        this.uploadType = uploadImageFileType;
        this.action = action;
        this.isSkipVideoEditing = isSkipVideoEditing;
        this.maxVideoDuration = maxVideoDuration;

        // If the page is already finishing, no picker is launched, but the options above stay
        // recorded.
        if (CommonUtil.pageIsFinished(context)) {
            return;
        }
       // The system picker needs both the "system" mode and an Activity context. Any other
       // combination falls through to Matisse, which casts the context to Activity.
       if("system".equals(uploadImageFileType)&&mContext instanceof Activity){
           mPhotoHandler = new PhotoHandler((Activity) mContext);
           // Only "select" and "takePhoto" are handled here; any other action value in system mode
           // launches nothing.
           if("select".equals(action)){
               if("video".equals(type)){
                   mPhotoHandler.getVideoFromAlbum();
               } else if ("image".equals(type)) {
                   mPhotoHandler.getPhotoFromAlbum();
               }else {
                   mPhotoHandler.getMediaFromAlbum();
               }
           } else if ("takePhoto".equals(action)) {
               mPhotoHandler.getPhotoFromCamera();
               // Read right after the camera is launched, so the field holds the file the capture
               // is meant to write to, not a finished photo.
               cameraFile = mPhotoHandler.getmTakePhotoFile();
           }
       }else {
           // Defaults to every MIME type; only "image" and "video" narrow the choice. For example,
           // type "mixed" keeps MimeType.ofAll().
           Set<MimeType> mimeTypes = MimeType.ofAll();
           if ("image".equals(type)) {
               mimeTypes = MimeType.ofImage();
           } else if ("video".equals(type)) {
               mimeTypes = MimeType.ofVideo();
           }
           // In-picker capture is enabled: photos are saved through the FileProvider authority
           // packageName + ".provider" into the take_photo folder under the download root.
           // maxSelectable receives the caller's count.
           Matisse.from((Activity) context)
                   .choose(mimeTypes)
                   .countable(true)
                   .capture(true)
                   .captureStrategy(
                           new CaptureStrategy(true, context.getPackageName() + ".provider", DownFolderManager.getInstance().getRootFolder() + File.separator + "take_photo"))
                   .maxSelectable(count)
                   .isSkipVideoEditing(isSkipVideoEditing)
                   .setMaxVideoDuration(maxVideoDuration)
                   .thumbnailScale(0.85f)
                   .imageEngine(new JsBridgeGlideEngine())
                   .showSingleMediaType(true)
                   .autoHideToolbarOnSingleTap(true)
                   .theme(R.style.app_matisse_dracula)
                   .forResult(REQUEST_CODE_CHOOSE);
       }


    }

    /**
     * Compares the type remembered from the last openPhotoAlbum call, not the type of any selected
     * file.
     */
    public boolean isImage() {
        return "image".equals(mediaType);
    }

    public String getMediaType() {
        return mediaType;
    }

    /**
     * Tries four sources in order and returns the first non-empty result: the resolver's MIME
     * type, the extension of the display name, the extension of the URI's last path segment, and
     * finally the requested mediaType. For example, a URI whose MIME type is null but whose
     * display name is "IMG_1.JPG" resolves to "image".
     */
    public String resolveMediaType(Context context, Uri uri) {
        // This local shadows the field; only getFallbackMediaType reads the field of the same
        // name.
        String mediaType = null;
        if (context != null && uri != null) {
            try {
                // Resolver failures are printed and leave the MIME type null, so resolution moves
                // on to the file-name checks.
                mediaType = context.getContentResolver().getType(uri);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        String resolvedMediaType = getMediaTypeByMimeType(mediaType);
        if (!TextUtils.isEmpty(resolvedMediaType)) {
            return resolvedMediaType;
        }

        resolvedMediaType = getMediaTypeByFileName(getDisplayName(context, uri));
        if (!TextUtils.isEmpty(resolvedMediaType)) {
            return resolvedMediaType;
        }

        resolvedMediaType = getMediaTypeByFileName(uri != null ? uri.getLastPathSegment() : null);
        if (!TextUtils.isEmpty(resolvedMediaType)) {
            return resolvedMediaType;
        }

        return getFallbackMediaType();
    }

    private String getFallbackMediaType() {
        // Returns the requested type only when it is one of the two known kinds; any other
        // requested type resolves to "".
        if ("image".equals(mediaType) || "video".equals(mediaType)) {
            return mediaType;
        }
        return "";
    }

    /**
     * Maps by prefix only, e.g. "video/mp4" gives "video" and "application/pdf" gives "".
     */
    private String getMediaTypeByMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return "";
        }
        if (mimeType.startsWith("image/")) {
            return "image";
        }
        if (mimeType.startsWith("video/")) {
            return "video";
        }
        return "";
    }

    /**
     * Queries just the DISPLAY_NAME column and reads the first row. A null cursor, an empty
     * result, a missing column or any exception all yield "", and the cursor is closed in finally
     * on every path.
     */
    private String getDisplayName(Context context, Uri uri) {
        if (context == null || uri == null) {
            return "";
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                return index >= 0 ? cursor.getString(index) : "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    private String getMediaTypeByFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // Lower-cases the name first so extensions match regardless of case, e.g. "CLIP.MOV" gives
        // "video".
        String lowerCaseFileName = fileName.toLowerCase();
        if (lowerCaseFileName.endsWith(".jpg")
                || lowerCaseFileName.endsWith(".jpeg")
                || lowerCaseFileName.endsWith(".png")
                || lowerCaseFileName.endsWith(".gif")
                || lowerCaseFileName.endsWith(".bmp")
                || lowerCaseFileName.endsWith(".webp")) {
            return "image";
        }
        if (lowerCaseFileName.endsWith(".mp4")
                || lowerCaseFileName.endsWith(".3gp")
                || lowerCaseFileName.endsWith(".wmv")
                || lowerCaseFileName.endsWith(".avi")
                || lowerCaseFileName.endsWith(".mov")
                || lowerCaseFileName.endsWith(".mkv")
                || lowerCaseFileName.endsWith(".webm")) {
            return "video";
        }
        return "";
    }

    /**
     * Result channel for uploads: onSuccess receives a JSON array string of UploadBean objects,
     * and onFail receives the error constant.
     */
    public interface InvokeHandle {
        void onSuccess(String path);

        void onFail(CallHandleConstant handleConstant);
    }


    /**
     * Returns without calling either callback when the list is null or empty.
     */
    public void uploadImage(List<String> list, InvokeHandle invokeHandle) {
        if (EmptyUtil.isEmpty(list)) {
            return;
        }
        ArrayList<String> strings = new ArrayList<>();
        if (EmptyUtil.isNotEmpty(maskType)) {
            if (maskType.equals("customsClearance")) {
                // Each non-null path is watermarked and replaced by the new file. Paths whose
                // watermarking returns null are dropped, so the upload list can be shorter than
                // the input. If every path fails, the list is empty and uploadImagePaths returns
                // with no callback at all.
                for (String pathSrc : list) {
                    if (pathSrc != null) {
                        File file = SDImageUtil.waterMarkToBitmap(mContext, pathSrc);
                        if (file != null && file.getAbsolutePath() != null) {
                            strings.add(file.getAbsolutePath());
                        }
                    }
                }
            } else {
                strings.addAll(list);
            }
        } else {
            strings.addAll(list);
        }
        uploadImagePaths(strings, invokeHandle);
    }

    private void uploadImagePaths(ArrayList<String> strings, InvokeHandle invokeHandle) {
        if (EmptyUtil.isEmpty(strings)) {
            return;
        }
        // The dialog is built but not shown here; the first progress value between 1 and 99, or
        // the 100 sent on finish, shows it.
        progressDialog = new PublishProDialog(mContext).setPositiveText("正在上传").isCancelable(false);
        CloudTransManager.getInstance().uploadImages(strings, ValidPeriod.PERMANENT, new CloudCallBack() {
            @Override
            public void progress(int progress) {
                // Only values from 1 to 99 are forwarded. The closing 100 comes from the finish
                // handling, which is what dismisses the dialog.
                if (progress > 0 && progress < 100) {
                    showReleaseProgress(progress);
                }
            }

            @Override
            public void finish(List<CloudFileBean> successUploadFiles, List<CloudFileBean> failUploadPaths) {
                handleImageUploadFinish(successUploadFiles, failUploadPaths, invokeHandle);
            }
        }, isIdCard);
    }

    public void uploadImageUri(Uri uri, InvokeHandle invokeHandle) {
        if (uri == null) {
            return;
        }
        // The watermark works on a file path, so in watermark mode the URI is first copied into
        // the cache as a .jpg on a worker thread. That copy is then watermarked, and the upload is
        // started back on the UI thread. Either step failing reports CODE_10005 on the UI thread.
        if ("customsClearance".equals(maskType)) {
            ThreadUtil.runOnWorkThread(() -> {
                File cacheImageFile = copyUriToCacheFile(uri, "jpg");
                if (cacheImageFile == null || TextUtils.isEmpty(cacheImageFile.getAbsolutePath())) {
                    ThreadUtil.runOnUiThread(() -> {
                        invokeHandle.onFail(CallHandleConstant.CODE_10005);
                        ToastUtils.show("上传失败");
                    });
                    return;
                }
                File waterMarkedFile = SDImageUtil.waterMarkToBitmap(mContext, cacheImageFile.getAbsolutePath());
                if (waterMarkedFile == null || TextUtils.isEmpty(waterMarkedFile.getAbsolutePath())) {
                    ThreadUtil.runOnUiThread(() -> {
                        invokeHandle.onFail(CallHandleConstant.CODE_10005);
                        ToastUtils.show("上传失败");
                    });
                    return;
                }
                List<String> uploadPathList = new ArrayList<>();
                uploadPathList.add(waterMarkedFile.getAbsolutePath());
                // The list is copied into an ArrayList because that is the parameter type
                // uploadImagePaths requires.
                ThreadUtil.runOnUiThread(() -> uploadImagePaths(new ArrayList<>(uploadPathList), invokeHandle));
            });
            return;
        }
        // Without a watermark, the URI is handed straight to the cloud manager with no local copy.
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(uri);
        progressDialog = new PublishProDialog(mContext).setPositiveText("正在上传").isCancelable(false);
        CloudTransManager.getInstance().uploadImageUris(uris, ValidPeriod.PERMANENT, new CloudCallBack() {
            @Override
            public void progress(int progress) {
                if (progress > 0 && progress < 100) {
                    showReleaseProgress(progress);
                }
            }

            @Override
            public void finish(List<CloudFileBean> successUploadFiles, List<CloudFileBean> failUploadPaths) {
                handleImageUploadFinish(successUploadFiles, failUploadPaths, invokeHandle);
            }
        }, isIdCard);
    }

    /**
     * Uploads one video by path. Unlike the image uploads, isIdCard is not passed to the cloud
     * manager.
     */
    public void uploadVideo(String video, InvokeHandle invokeHandle) {
        if (EmptyUtil.isEmpty(video)) {
            return;
        }
        progressDialog = new PublishProDialog(mContext).setPositiveText("正在上传").isCancelable(false);
        CloudTransManager.getInstance().uploadVideo(video, "", ValidPeriod.PERMANENT, new CloudCallBack() {
            @Override
            public void progress(int progress) {
                if (progress > 0 && progress < 100) {
                    showReleaseProgress(progress);
                }
            }

            @Override
            public void finish(List<CloudFileBean> successUploadFiles, List<CloudFileBean> failUploadPaths) {
                // Any failed file makes the whole call report failure, even if other files
                // succeeded.
                if (EmptyUtil.isNotEmpty(failUploadPaths)) {
                    showReleaseProgress(100);
                    invokeHandle.onFail(CallHandleConstant.CODE_10005);
                    ToastUtils.show("上传失败");
                    return;
                }
                if (EmptyUtil.isNotEmpty(successUploadFiles)) {
                    showReleaseProgress(100);
                    CloudFileBean cloudFileBean = successUploadFiles.get(0);
                    // Only the first uploaded file is reported, always with type 2 (video).
                    UploadBean uploadBean = new UploadBean(2, cloudFileBean.getFileKey(), cloudFileBean.getFileUrl(), null, cloudFileBean.getWidth(), cloudFileBean.getHeight());
                    invokeHandle.onSuccess(GsonUtil.gsonToString(Arrays.asList(uploadBean)));
                }
            }
        });
    }

    public void uploadVideoUri(Uri uri, InvokeHandle invokeHandle) {
        if (uri == null) {
            return;
        }
        progressDialog = new PublishProDialog(mContext).setPositiveText("正在上传").isCancelable(false);
        CloudTransManager.getInstance().uploadVideoUri(uri, "", ValidPeriod.PERMANENT, new CloudCallBack() {
            @Override
            public void progress(int progress) {
                if (progress > 0 && progress < 100) {
                    showReleaseProgress(progress);
                }
            }

            @Override
            public void finish(List<CloudFileBean> successUploadFiles, List<CloudFileBean> failUploadPaths) {
                handleVideoUploadFinish(successUploadFiles, failUploadPaths, invokeHandle);
            }
        });
    }

    /**
     * Shared finish handling for both image upload paths. A failure takes priority. Otherwise
     * every successful file becomes an UploadBean typed 1 for IMAGE, 2 for VIDEO and 0 otherwise.
     * If both lists are empty, neither callback runs and the dialog is not dismissed.
     */
    private void handleImageUploadFinish(List<CloudFileBean> successUploadFiles, List<CloudFileBean> failUploadPaths, InvokeHandle invokeHandle) {
        if (EmptyUtil.isNotEmpty(failUploadPaths)) {
            showReleaseProgress(100);
            invokeHandle.onFail(CallHandleConstant.CODE_10005);
            ToastUtils.show("上传失败");
            return;
        }
        if (EmptyUtil.isNotEmpty(successUploadFiles)) {
            showReleaseProgress(100);
            List<UploadBean> uploadBeans = new ArrayList<>();
            for (CloudFileBean cloudFileBean : successUploadFiles) {
                CloudFileType type = cloudFileBean.getCloudFileType();
                // 1 = image, 2 = video, 0 = other
                int fileType;
                if (type.equals(CloudFileType.IMAGE)) {
                    fileType = 1;
                } else if (type.equals(CloudFileType.VIDEO)) {
                    fileType = 2;
                } else {
                    fileType = 0;
                }
                uploadBeans.add(new UploadBean(fileType, cloudFileBean.getFileKey(), cloudFileBean.getFileUrl(), null, cloudFileBean.getWidth(), cloudFileBean.getHeight()));
            }
            invokeHandle.onSuccess(GsonUtil.gsonToString(uploadBeans));
        }
    }

    /**
     * Same rules as the inline video callback in uploadVideo: failure first, then a one-element
     * array built from the first successful file.
     */
    private void handleVideoUploadFinish(List<CloudFileBean> successUploadFiles, List<CloudFileBean> failUploadPaths, InvokeHandle invokeHandle) {
        if (EmptyUtil.isNotEmpty(failUploadPaths)) {
            showReleaseProgress(100);
            invokeHandle.onFail(CallHandleConstant.CODE_10005);
            ToastUtils.show("上传失败");
            return;
        }
        if (EmptyUtil.isNotEmpty(successUploadFiles)) {
            showReleaseProgress(100);
            CloudFileBean cloudFileBean = successUploadFiles.get(0);
            UploadBean uploadBean = new UploadBean(2, cloudFileBean.getFileKey(), cloudFileBean.getFileUrl(), null, cloudFileBean.getWidth(), cloudFileBean.getHeight());
            invokeHandle.onSuccess(GsonUtil.gsonToString(Arrays.asList(uploadBean)));
        }
    }

    /**
     * Copies URI content to cacheDir/upload_media/<current millis>.<extension>, with "tmp" used
     * when the extension is empty. Returns null when the context or URI is missing, the folder
     * cannot be created, the stream is null, or any I/O error occurs.
     */
    private File copyUriToCacheFile(Uri uri, String fileExtension) {
        if (mContext == null || uri == null) {
            return null;
        }
        File cacheDir = new File(mContext.getCacheDir(), "upload_media");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return null;
        }
        String realExtension = TextUtils.isEmpty(fileExtension) ? "tmp" : fileExtension;
        File targetFile = new File(cacheDir, System.currentTimeMillis() + "." + realExtension);
        // try-with-resources closes both streams on every exit, including the early null return.
        try (InputStream inputStream = mContext.getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(targetFile)) {
            if (inputStream == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            return targetFile;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Callable from any thread, because the work is posted to the UI thread. Nothing happens if
     * the page is finishing. The dialog is created if missing, shown if hidden, and dismissed once
     * progress is at least 100. For example, finish's call with 100 sets the value, may briefly
     * show the dialog, and then dismisses it in the same pass.
     */
    private void showReleaseProgress(int progress) {
        ThreadUtil.runOnUiThread(() -> {
            if (CommonUtil.pageIsFinished(mContext)) {
                return;
            }
            if (progressDialog == null) {
                progressDialog = new PublishProDialog(mContext).setPositiveText("正在上传").isCancelable(false);
            }
            progressDialog.setProgress(progress);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            if (progressDialog.isShowing() && progress >= 100) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void granted() {
        // Replays the last picker request from the stored fields once permission is granted.
        openPhotoAlbum(this.mContext, this.selCount, this.mediaType, this.maskType, this.isIdCard, this.uploadType, this.action,this.isSkipVideoEditing,this.maxVideoDuration);
    }

    @Override
    public void denied() {
        // The watcher is told first, then a two-button dialog is shown. Its positive button opens
        // this app's settings page, but only if the page is still alive.
        if (mPermissionWatcher != null) {
            mPermissionWatcher.noPermission();
        }
        DialogFactory.getDoubleBtnDialog(mContext)
                .buildTitle("启用照片访问权限")
                .buildContent("允许DemoApp访问权限才可进行上传")
                .buildNegativeText("取消")
                .buildPositiveText("上传")
                .setPositiveButton((dialog -> {
                    dialog.cancel();
                    if (!CommonUtil.pageIsFinished(mContext)) {
                        AppUtils.launchAppDetailsSettings();
                    }
                }))
                .setNegativeButton((dialog -> {
                    dialog.cancel();
                }))
                .show();
    }

    /**
     * Only one watcher is kept; each call replaces the previous one.
     */
    public void setOnPermissionWatcher(PermissionWatcher permissionWatcher) {
        mPermissionWatcher = permissionWatcher;
    }

    /**
     * Lets the caller react to a permission denial before the settings dialog is shown.
     */
    public interface PermissionWatcher {
        void noPermission();
    }

}
