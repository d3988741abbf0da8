/*
 * Answers WebView file-chooser requests: it lets the user pick camera or gallery, starts the
 * matching activity, and returns the resulting URIs through mUploadCallback. The request codes
 * TYPE_CAMERA, TYPE_GALLERY and TYPE_VIDEO link each launch to its branch in onActivityResult. The
 * owning Activity must set mUploadCallback first and forward its results to onActivityResult, or
 * the chosen files never reach the page. Between the camera launch and its result, fileUri holds
 * the output file. One shared instance is available through getInstance.
 */
package com.dalverix.library.x5webview.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.blankj.utilcode.util.Utils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient.FileChooserParams;

import java.io.File;
import java.util.List;

/**
 * webview拍照、相册、视频 帮助类
 */
public class WebViewCameraHelper {
    private final String P_CAMERA = Manifest.permission.CAMERA;

    /**
     * These request codes go to startActivityForResult, and onActivityResult switches on them to
     * choose how the returned data becomes URIs.
     */
    public static final int TYPE_CAMERA = 9001;
    public static final int TYPE_GALLERY = 9002;
    public static final int TYPE_VIDEO = 9003;

    public static final int TYPE_REQUEST_PERMISSION = 3;

    /**
     * This class only ever sets it to null, so the owner has to assign it. invokeReceiveValue
     * delivers one result and then clears it.
     */
    public ValueCallback<Uri[]> mUploadCallback;
    /**
     * The capture intent writes the photo to this URI through EXTRA_OUTPUT. On RESULT_OK it is
     * read from here rather than from the returned intent.
     */
    public Uri fileUri;

    private static class SingletonHolder {
        static final WebViewCameraHelper INSTANCE = new WebViewCameraHelper();
    }

    public static WebViewCameraHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public WebViewCameraHelper() {

    }

    /**
     * 弹框展示拍照还是相册选择图片
     *
     * @param context
     */
    public void showOptions(Context context, FileChooserParams fileChooserParams) {
        // The dialog and startActivityForResult both need an Activity. Any other Context returns
        // without showing anything and without calling the callback.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Dismissing the dialog with back or an outside touch sends null to the callback through
        // ReOnCancelListener.
        builder.setOnCancelListener(new ReOnCancelListener());
        builder.setTitle("选择");
        builder.setItems(new CharSequence[]{"相机", "相册"},
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //选择相机时先请求相机权限,获得权限后拍照;否则打开相册选择图片
                        if (which == 0) {
                            // On denial, cancelling the dialog goes through ReOnCancelListener, so
                            // the callback still receives null.
                            DCPermissionUtil.request(activity, new String[]{P_CAMERA}, new PermissionListener() {
                                @Override
                                public void granted() {
                                    takePhoto(context);
                                }

                                @Override
                                public void denied() {
                                    dialog.cancel();
                                }
                            });
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            // The MIME type is built from the page's accept types. If no activity
                            // resolves the typed intent, a plain pick on the image store without a
                            // type is used instead, so a gallery can still answer.
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, getAcceptTypesStr(fileChooserParams));
                            if (canStartIntent(intent)) {
                                activity.startActivityForResult(intent, TYPE_GALLERY);
                            } else {
                                Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                activity.startActivityForResult(intent2,TYPE_GALLERY);
                            }
                        }
                    }
                });
        builder.show();
    }


    /**
     * 是否可以响应Intent
     * @param intent
     * @return
     */
    private boolean canStartIntent(Intent intent) {
        List<ResolveInfo> resolveInfos;
        boolean canHandle = false;
        try {
            // Flag 0 lists every activity that matches the intent. An exception is printed and
            // counted as no match.
            resolveInfos = Utils.getApp().getPackageManager().queryIntentActivities(intent, 0);
            if (resolveInfos.size() > 0) {
                canHandle = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return canHandle;
    }

    /**
     * 获取接收的文件类型
     *
     * @param fileChooserParams
     * @return
     */
    private String getAcceptTypesStr(FileChooserParams fileChooserParams) {
        String result = "";
        if (fileChooserParams==null){
            return result;
        }
        if (fileChooserParams.getAcceptTypes() == null) {
            return result;
        }
        int size = fileChooserParams.getAcceptTypes().length;
        for (int i = 0; i < size; i++) {
            result = result + fileChooserParams.getAcceptTypes()[i] + " ";
        }
        return result;
    }


    // 录制视频
    public void recordVideo(Context context) {
        // Quality 1 asks for high quality. EXTRA_DURATION_LIMIT is in seconds, so recording stops
        // at 10 s. Nothing starts unless the context is an Activity.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // set the video time length
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, TYPE_VIDEO);
        }
    }

    // 拍照
    private void takePhoto(Context context) {
        // Every capture reuses one fixed file in the external cache. It is deleted first so that
        // no image from an earlier capture is left there.
        File dir = new File(context.getExternalCacheDir(), "webMedia");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File imageFile = new File(dir, "webMedia.jpg");
        if (imageFile.exists()) {
            imageFile.delete();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imageFile);
        } else {
            fileUri = Uri.fromFile(imageFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, TYPE_CAMERA);
        }
    }

    /**
     * 处理选择结果
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any request code other than these three is ignored and the callback stays pending. For
        // the camera, parseResult builds the answer when the result is not OK.
        if (requestCode == TYPE_CAMERA) {
            //拍照
            if (resultCode == Activity.RESULT_OK) {
                invokeReceiveValue(new Uri[]{fileUri});
            } else {
                invokeReceiveValue(FileChooserParams.parseResult(resultCode, intent));
            }
        } else if (requestCode == TYPE_GALLERY) {
            //相册
            if (resultCode == Activity.RESULT_OK) {
                // On OK, parseResult reads the picked URI or URIs from the returned intent.
                invokeReceiveValue(FileChooserParams.parseResult(resultCode, intent));
            } else {
                invokeReceiveValue(new Uri[]{});
            }
        } else if (requestCode == TYPE_VIDEO) {
            // On OK with a null intent, the array holds a single null element. Any other result
            // sends an empty array.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            if (resultCode == Activity.RESULT_OK) {
                invokeReceiveValue(new Uri[]{result});
            } else {
                invokeReceiveValue(new Uri[]{});
            }
        }
    }

    // 释放
    private void invokeReceiveValue(Uri[] uris) {
        // The reference is cleared after delivery so a repeated result cannot call the same
        // callback twice. If onReceiveValue throws, the exception is printed and the reference is
        // not cleared.
        try {
            if (mUploadCallback != null) {
                mUploadCallback.onReceiveValue(uris);
                mUploadCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 判断是否已经获取到权限
    public boolean isHasPermission(Context context, String... strings) {
        // Passes the permissions straight to DCPermissionUtil.checkPermission and returns its
        // answer.
        return DCPermissionUtil.checkPermission(context, strings);
    }

    private boolean checkPermissionDenied(Activity activity, String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED
                && !activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Cancelling the chooser dialog sends null rather than an empty array, which ends the pending
     * request with no file.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            invokeReceiveValue(null);
        }
    }
}
