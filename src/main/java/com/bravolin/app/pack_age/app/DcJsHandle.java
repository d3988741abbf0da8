/*
 * Bridges calls from a web page into native app features: each handler reads a JSON params string
 * from a JsHandleBean and does one task, such as routing, picking or uploading media, saving or
 * previewing images, login and logout, payment, cache, account or site updates. It answers the
 * page through invokeHandle with the bean's success callback name, or through invokeHandleOnFail
 * with a CODE_ constant. Media picking takes two steps: takeAndUploadMedia stores the bean in
 * mJsHandleBean and opens a picker, and onActivityResult later uploads the result and reports to
 * whatever bean is stored at that moment. h5Login stores callback names in the same way for
 * h5LoginSuccess and h5LoginFail. Handlers move work between the main thread and background
 * threads, and a static counter and a per-instance flag limit logout rescues.
 */
package com.bravolin.app.pack_age.app;

import static com.dalverix.library.x5webview.constant.CallHandleConstant.CODE_10001;
import static com.dalverix.library.x5webview.constant.CallHandleConstant.CODE_10002;
import static com.dalverix.library.x5webview.constant.CallHandleConstant.CODE_10004;
import static com.dalverix.library.x5webview.constant.CallHandleConstant.CODE_10005;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.bravolin.app.pack_age.activitys.PreviewActivity;
import com.bravolin.app.pack_age.business.RouterUtils;
import com.bravolin.app.pack_age.entity.PreviewItemBean;
import com.bravolin.app.pack_age.entity.VersionBean;
import com.bravolin.app.pack_age.helps.PhotoHandler;
import com.bravolin.app.pack_age.hybrid.TakeAndUploadMediaUtils;
import com.bravolin.app.pack_age.mvp.m.AppUploadVersionModel;
import com.bravolin.app.pack_age.utils.AddWatermarkUtil;
import com.bravolin.app.pack_age.utils.CheckVersionUtil;
import com.bravolin.app.pack_age.utils.SDImageUtil;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.base.constant.EnumEventTag;
import com.dalverix.library.base.provider.DevConfigProviderI;
import com.dalverix.library.datacenter.febase.bean.AppSiteInfo;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.httpcache.db.HttpCacheDaoManager;
import com.dalverix.library.mq.ACGMsgManager;
import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.router.bridge.RouterCallBack;
import com.dalverix.library.router.provider.IMultipleIntentProvider;
import com.dalverix.library.x5webview.bean.RightTitleBean;
import com.dalverix.library.x5webview.constant.CallHandleConstant;
import com.dalverix.library.x5webview.jshandler.JsHandleBean;
import com.dalverix.library.x5webview.jshandler.JsHandlerApi;
import com.dalverix.library.x5webview.utils.ChannelSaveInfoUtils;
import com.dalverix.library.x5webview.utils.filemanager.ThreadPoolManager;
import com.dalverix.library.x5webview.x5.LinkHandler;
import com.dalverix.login.utils.RxJavaUtils;
import com.dalverix.pay.IPayResult;
import com.dalverix.pay.PayManager;
import com.dalverix.pay.bean.PayCompleteInfo;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.IVCommunityShareProvider;
import com.dalverix.router.provider.module.login.inout.IAccountProvider;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dc.cache.SPFactory;
import com.google.gson.Gson;
import com.lib.sharedialog.ShareDialogCaller;
import com.lib.sharedialog.bean.WeexShareDialogBean;
import com.lib.sharedialog.callback.InvokeHandleListener;
import com.sunday.eventbus.SDEventManager;
import com.elbevik.widget.dialog.VTNLoadingDialog;
import com.elbevik.widget.toast.VTNToast;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge handler that overrides JsHandlerApi hooks and adds its own handler methods. It relies on
 * the inherited mContext, mWebView and mJsHandleBean fields, and on the invokeHandle and
 * invokeHandleOnFail methods, to reach the page.
 */
public class DcJsHandle extends JsHandlerApi {

    /**
     * Last imageData string given to saveImage. The background task reads a final local copy
     * instead, so a later call that overwrites this field does not change a save already running.
     */
    private String imgBase64;
    /**
     * Success and fail callback names captured by h5Login. They stay in place until the next
     * h5Login call and are read by the later login result methods.
     */
    private String loginSuccess,h5LoginFail;
    /**
     * Only the most recently created loading dialog is tracked, so each showLoadingDialog should
     * be paired with one dismissLoadingDialog.
     */
    private VTNLoadingDialog dialog;
    /**
     * Set by startPay and kept so that onActivityResult can pass activity results to the payment
     * flow. Each new payment replaces it.
     */
    private PayManager payManager;
    private Gson gson=new Gson();

    /**
     * Bound to the main looper so that showAppToast can be called from bridge or background
     * threads.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    @Override
    @JavascriptInterface
    public void startGoodsDetail(String goodsId, String goodsType) {
        // The context is needed to format the goodDetail string resource with goodsId. That text
        // is appended to the weexApi base URL and sent to the weex route as its url extra.
        if (mContext != null) {
            CRouterHelper.getInstance().build("/weex/weex").withString("url", ApkConstant.weexApi() + mContext.getResources().getString(com.bravolin.app.R.string.goodDetail, goodsId)).navigation();
        }
    }

    @Override
    @JavascriptInterface
    public void startWeex(String url, boolean isUserDll) {
    }

    @Override
    public void h5CollectWithBigData(JsHandleBean callHandleBean) {
        try {
            // A null bean or null params produces no reply at all, so the page receives neither
            // callback.
            if (callHandleBean != null && callHandleBean.getParams() != null) {
                String params = callHandleBean.getParams();
                JSONObject jsonObject=new JSONObject(params);
                // Both keys default to empty strings, so only JSON that fails to parse reaches the
                // CODE_10005 failure path.
                String type = jsonObject.optString("type", "");
                String content = jsonObject.optString("content", "");
                h5CollectWithBigData(type,content);
                // Success is reported with an empty JSON object after the type and content
                // overload returns.
                invokeHandle(callHandleBean.getOnSuccess(),"{}");
            }
        } catch (Exception e) {
            e.printStackTrace();
            invokeHandleOnFail(callHandleBean,CODE_10005,e.toString());
        }
    }

    /**
     * Only url is used here. The type and extra arguments are ignored, and RouterUtils.commonJump
     * decides where the link goes.
     */
    @Override
    @JavascriptInterface
    public void startWeb(String url, String type, String extra1, String extra2, String extra3) {
        //访问h5
        RouterUtils.commonJump(mContext, url);
    }




    @Override
    protected void takeAndUploadMedia(JsHandleBean jsHandleBean) {
        // Returns silently with no callback, because there is neither a context to open a picker
        // nor a bean to reply to.
        if( mContext == null || jsHandleBean ==null) {
            return;
        }
        // Stored so that onActivityResult can report the upload result to this request later. A
        // second request made before the result arrives replaces the target.
        mJsHandleBean = jsHandleBean;
        String params = jsHandleBean.getParams();
        if(EmptyUtil.isNotEmpty(params)){
            try {
                JSONObject jsonObject = new JSONObject(params);
                // With both keys absent the request defaults to picking a single image.
                int maxCount = jsonObject.optInt("maxCount",1);
                String mediaType = jsonObject.optString("mediaType","image");
                String mediaTypes = jsonObject.optString("mediaTypes","");
                // A non-empty mediaTypes value overrides mediaType. For example, mediaType "image"
                // with mediaTypes "image,video" becomes "image,video", which convertMediaType
                // turns into null, meaning mixed media.
                if (!TextUtils.isEmpty(mediaTypes)) {
                    mediaType = mediaTypes;
                }
                String maskType = jsonObject.optString("maskType","");
                boolean isIdCard = jsonObject.optBoolean("isIdCard", false);
                // optInt without a fallback gives 0 when the key is absent.
                int maxVideoDuration = jsonObject.optInt("maxVideoDuration");
                boolean isSkipVideoEditing = jsonObject.optBoolean("isSkipVideoEditing",true);
                // Overseas builds always use system picking, whatever the page asks for. This also
                // changes which permissions are requested below.
                String uploadType = ACGAppProduct.current().isOverseas() ? "system" : jsonObject.optString("uploadType","custom");
                String action = jsonObject.optString("action","select");
                // Final copy so that the anonymous listener can capture it, since mediaType may be
                // reassigned above.
                final String finalMediaType = mediaType;
                String[] permissions = getTakeAndUploadMediaPermissions(uploadType, action, mediaType);
                // An empty permission list happens only for system picking without takePhoto, so
                // the picker opens immediately.
                if (permissions.length == 0) {
                    TakeAndUploadMediaUtils.getInstance().openPhotoAlbum(mContext,maxCount,convertMediaType(finalMediaType),maskType,isIdCard,uploadType,action, isSkipVideoEditing,maxVideoDuration);
                } else {
                    // The picker opens only after the permissions are granted. A denial reports
                    // CODE_10002 to the page.
                    DCPermissionUtil.request(mContext, permissions, new PermissionListener() {
                        @Override
                        public void granted() {
                            TakeAndUploadMediaUtils.getInstance().openPhotoAlbum(mContext,maxCount,convertMediaType(finalMediaType),maskType,isIdCard,uploadType,action, isSkipVideoEditing, maxVideoDuration);
                        }

                            @Override
                            public void denied() {
                                invokeHandleOnFail(jsHandleBean, CODE_10002);
                            }
                        });
                    }
            } catch (Exception e) {
                e.printStackTrace();
                invokeHandleOnFail(jsHandleBean, CODE_10005,e.getMessage());
            }
        }else{
            // Empty params are rejected with CODE_10001 before anything is parsed.
            invokeHandleOnFail(jsHandleBean, CODE_10001);
        }
    }

    /**
     * System picking needs only the camera permission, and only for takePhoto. Otherwise Android
     * 13 (API 33) and later request the granular media permission that matches the type, and a
     * mixed type (null from convertMediaType) requests both. Earlier versions request storage read
     * access. For example, custom upload of "image,video" on API 34 yields READ_MEDIA_IMAGES and
     * READ_MEDIA_VIDEO.
     */
    private String[] getTakeAndUploadMediaPermissions(String uploadType, String action, String mediaType) {
        if ("system".equals(uploadType)) {
            if ("takePhoto".equals(action)) {
                return new String[]{Manifest.permission.CAMERA};
            }
            return new String[0];
        }
        if (Build.VERSION.SDK_INT >= 33) {
            String mediaTypeName = convertMediaType(mediaType);
            if ("image".equals(mediaTypeName)) {
                return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            } else if ("video".equals(mediaTypeName)) {
                return new String[]{Manifest.permission.READ_MEDIA_VIDEO};
            }
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /**
     * Classifies the type by substring: a value containing both words gives null (mixed), "video"
     * alone gives "video", and anything else gives "image". For example, "image,video" gives null,
     * "video" gives "video", and "audio" gives "image". The input must be non-null; the callers
     * here pass optString results that have defaults.
     */
    private String convertMediaType(String mediaType) {
        if (mediaType.contains("image") && mediaType.contains("video")) {
            return null;
        }
        if (mediaType.contains("video")) {
            return "video";
        }
        return "image";
    }

    /**
     * 处理activity requestCode 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The base class handles the result first, and then the payment manager sees it, whatever
        // the request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (mContext == null) {
            return;
        }
        // Every result is passed on to an existing payment flow, not only results for payment
        // requests.
        if (payManager != null) {
            payManager.onActivityResult(requestCode, resultCode, data);
        }
        // Cancelled or failed results never reach the page, so the stored request gets no
        // callback.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TakeAndUploadMediaUtils.REQUEST_CODE_CHOOSE) {
                if (data != null) {
                    try {
                        // The picker result arrives as a list of file paths.
                        List<String> paths = Matisse.obtainPathResult(data);
                        if (paths != null && !paths.isEmpty()) {
                            // Only a single non-image path counts as a video, and only the first
                            // path is uploaded in that case.
                            if(isSelectVideoFile(paths)) {
                                //选择的是video
                                TakeAndUploadMediaUtils.getInstance().uploadVideo(paths.get(0), new TakeAndUploadMediaUtils.InvokeHandle() {
                                    @Override
                                    public void onSuccess(String params) {
                                        // mJsHandleBean may not have been set, because the base
                                        // class also owns it, so each reply checks it first.
                                        if (mJsHandleBean != null) {
                                            invokeHandle(mJsHandleBean.getOnSuccess(),params);
                                        }
                                    }

                                    @Override
                                    public void onFail(CallHandleConstant code) {
                                        if (mJsHandleBean != null) {
                                            invokeHandleOnFail(mJsHandleBean,code);
                                        }
                                    }
                                });
                            } else {
                                TakeAndUploadMediaUtils.getInstance().uploadImage(paths, new TakeAndUploadMediaUtils.InvokeHandle() {
                                    @Override
                                    public void onSuccess(String params) {
                                        if (mJsHandleBean != null) {
                                            invokeHandle(mJsHandleBean.getOnSuccess(),params);
                                        }
                                    }

                                    @Override
                                    public void onFail(CallHandleConstant code) {
                                        if (mJsHandleBean != null) {
                                            invokeHandleOnFail(mJsHandleBean,code);
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e1) {
                        // Parse or upload start failures are only logged, and the page gets no
                        // reply.
                        e1.printStackTrace();
                    }
                }
            } else if(requestCode == PhotoHandler.REQUEST_CODE_ALBUM) {
                // The album returns a content Uri. Its media type is resolved from the Uri, and
                // that string decides which upload runs.
                if (data != null && mContext instanceof Activity) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        showAppToast("获取媒体失败");
                        return;
                    }
                    String mediaType = TakeAndUploadMediaUtils.getInstance().resolveMediaType(mContext, uri);
                    uploadMediaToOss(uri, mediaType);
                }
            } else if (requestCode == PhotoHandler.REQUEST_CODE_CAMERA) {
                // The photo is read from the camera file held by TakeAndUploadMediaUtils. When
                // isIdCard is set, the watermarked copy returned by SDImageUtil replaces it before
                // upload.
                if( mContext instanceof Activity) {
                    try{
                        File mediaFile = TakeAndUploadMediaUtils.getInstance().getCameraFile();
                        if (mediaFile != null && mediaFile.exists() && TakeAndUploadMediaUtils.getInstance().isIdCard()) {
                            mediaFile = SDImageUtil.waterMarkToBitmap(mContext,mediaFile.getAbsolutePath());
                        }
                        // If the file is missing, no upload starts and the page is not answered.
                        if (mediaFile != null && mediaFile.exists()) {
                            String path = mediaFile.getPath();
                            if (TextUtils.isEmpty(path)) {
                                showAppToast("拍照失败");
                                return;
                            }
                            uploadMediaToOss(path);
                        }
                    } catch (Exception e){
                        showAppToast("拍照失败");
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * True only for exactly one path that ImageUtils does not recognise as an image. For example,
     * ["a.mp4"] gives true, but ["a.mp4", "b.jpg"] gives false, so that list goes to the image
     * upload.
     */
    private boolean isSelectVideoFile(List<String> paths) {
        return paths.size() == 1 && !ImageUtils.isImage(paths.get(0));
    }

    /**
     * Chooses between image and video by TakeAndUploadMediaUtils.isImage(), not by inspecting the
     * file. Both branches answer the stored mJsHandleBean.
     */
    private void uploadMediaToOss(String path) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        if (TakeAndUploadMediaUtils.getInstance().isImage()) {
            TakeAndUploadMediaUtils.getInstance().uploadImage(paths, new TakeAndUploadMediaUtils.InvokeHandle() {
                @Override
                public void onSuccess(String params) {
                    if (mJsHandleBean != null) {
                        invokeHandle(mJsHandleBean.getOnSuccess(), params);
                    }
                }

                @Override
                public void onFail(CallHandleConstant code) {
                    if (mJsHandleBean != null) {
                        invokeHandleOnFail(mJsHandleBean, code);
                    }
                }
            });
        } else {
            TakeAndUploadMediaUtils.getInstance().uploadVideo(path, new TakeAndUploadMediaUtils.InvokeHandle() {
                @Override
                public void onSuccess(String params) {
                    if (mJsHandleBean != null) {
                        invokeHandle(mJsHandleBean.getOnSuccess(), params);
                    }
                }

                @Override
                public void onFail(CallHandleConstant code) {
                    if (mJsHandleBean != null) {
                        invokeHandleOnFail(mJsHandleBean, code);
                    }
                }
            });
        }
    }

    /**
     * Chooses the Uri upload by the resolved type string. Types other than "image" and "video"
     * only show a toast.
     */
    private void uploadMediaToOss(Uri uri, String mediaType) {
        if (uri == null) return;
        if ("image".equals(mediaType)) {
            TakeAndUploadMediaUtils.getInstance().uploadImageUri(uri, new TakeAndUploadMediaUtils.InvokeHandle() {
                @Override
                public void onSuccess(String params) {
                    if (mJsHandleBean != null) {
                        invokeHandle(mJsHandleBean.getOnSuccess(), params);
                    }
                }

                @Override
                public void onFail(CallHandleConstant code) {
                    if (mJsHandleBean != null) {
                        invokeHandleOnFail(mJsHandleBean, code);
                    }
                }
            });
        } else if ("video".equals(mediaType)) {
            TakeAndUploadMediaUtils.getInstance().uploadVideoUri(uri, new TakeAndUploadMediaUtils.InvokeHandle() {
                @Override
                public void onSuccess(String params) {
                    if (mJsHandleBean != null) {
                        invokeHandle(mJsHandleBean.getOnSuccess(), params);
                    }
                }

                @Override
                public void onFail(CallHandleConstant code) {
                    if (mJsHandleBean != null) {
                        invokeHandleOnFail(mJsHandleBean, code);
                    }
                }
            });
        } else {
            // The page is not answered for an unsupported type, so its callback stays pending.
            showAppToast("暂不支持该文件类型");
        }
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is created on the UI thread and attached to the top activity known to
        // UIStackHelper.
        ThreadUtils.runOnUiThread(() -> {
            dialog = new VTNLoadingDialog(UIStackHelper.getInstance().getLastActivity());
            dialog.show();
        });
    }

    @Override
    public void dismissLoadingDialog() {
        // Dismissal also runs on the UI thread, so it is queued after any pending show posted
        // before it.
        ThreadUtils.runOnUiThread(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void saveImage(JsHandleBean callHandleBean) {
        // A null bean, empty params or empty imageData returns without any callback.
        if (callHandleBean == null) return;
        String params  = callHandleBean.getParams();
        if (TextUtils.isEmpty(params)) return;
        try {
            JSONObject jsonObject = new JSONObject(params);
            boolean waterMark = jsonObject.optBoolean("watermark", false);
            // Saved to the field and then copied into a final local for the background task.
            imgBase64 = jsonObject.optString("imageData", "");
            if (TextUtils.isEmpty(imgBase64) || mContext == null) {
                return;
            }
            final String imageData = imgBase64;

            // The dialog is shown before the background work starts. Every exit of the task,
            // success or exception, dismisses it.
            showLoadingDialog();
            ThreadPoolManager.getInstance().execute(()->{
                try {
                    // The watermark size and bitmap are loaded on the pool thread, whether or not
                    // watermark is requested.
                    int mWatermarkSize = mContext.getResources().getDimensionPixelSize(com.bravolin.app.R.dimen.dp_60);
                    Bitmap mWatermark = AddWatermarkUtil.drawable2Bitmap(mContext.getResources().getDrawable(com.bravolin.app.R.drawable.icon_watermark));

                    String base64 = imageData;
                    // Strips a data URL prefix by taking the text after the first comma. For
                    // example, "data:image/png;base64,XYZ" becomes "XYZ".
                    if (base64.contains("base64,")) {
                        base64 = base64.split(",")[1];
                    }
                    // The watermark flag is passed through, so the same path decodes the image
                    // with or without a watermark.
                    Bitmap bitmap = AddWatermarkUtil.imgBase64ToBitmap(mContext, base64, mWatermark, mWatermarkSize, waterMark);
                    // Success is reported only from the save completion callback, after the dialog
                    // is dismissed.
                    AddWatermarkUtil.saveScreenShot(mContext, bitmap, ()->{
                        dismissLoadingDialog();
                        invokeHandle(callHandleBean.getOnSuccess(),"{}");
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    dismissLoadingDialog();
                    invokeHandleOnFail(callHandleBean,CODE_10005,e.toString());
                }

            });

        } catch (JSONException e) {
            // Only parse errors from the main thread reach this branch. Errors inside the task are
            // answered there.
            e.printStackTrace();
            invokeHandleOnFail(callHandleBean,CODE_10005,e.toString());
        }
    }

    @JavascriptInterface
    public void communityShare(JsHandleBean callHandleBean){
        try {
            String params  = callHandleBean.getParams();
            if(TextUtils.isEmpty(params)){
                invokeHandleOnFail(callHandleBean,CODE_10001);
                return;
            }
            JSONObject jsonObject = new JSONObject(params);
            int channel = jsonObject.optInt("channel");
            String channelId = jsonObject.optString("channelId");
            IVCommunityShareProvider vCommunityShareProvider = ProviderRouterHelper.getInstance().findRouterServer(IVCommunityShareProvider.class);
            // The dialog needs an Activity context and a registered provider. Success is still
            // reported when either is missing and nothing is shown.
            if(vCommunityShareProvider != null && mContext != null && mContext instanceof Activity) {
                vCommunityShareProvider.showShareDialog((Activity) mContext,channel,channelId,true);
            }
            invokeHandle(callHandleBean.getOnSuccess(),"{}");
        } catch (JSONException e) {
            e.printStackTrace();
            invokeHandleOnFail(callHandleBean,CODE_10005,e.toString());
        }
    }
    @Override
    protected void showAppToast(String str) {
        // Toasts are dropped when there is no context. Otherwise they are posted to the main
        // thread.
        if (mContext != null) {
            mHandler.post(() -> VTNToast.showToast(str));
        }
    }

    /**
     * Routes to a destination with these rules: with no "type" key, "to" is opened directly. An
     * empty type does the same. "native", "webview" and "weex" each get their own handling, and
     * any other type fails with CODE_10004. Successful routes do not call invokeHandle; the
     * outcome goes to routerCallBack.
     */
    public void newForward(JsHandleBean callHandleBean, RouterCallBack routerCallBack) {
        String params = callHandleBean.getParams();
        if (TextUtils.isEmpty(params)) return;
        try {
            JSONObject jsonObject = new JSONObject(params);
            String to = jsonObject.optString("to");
            // Without a type key, an empty "to" or a missing context does nothing and sends no
            // callback.
            if(!jsonObject.has("type")) {
                //只要有to 路由既可以跳转
                if(EmptyUtil.isNotEmpty(to) && mContext != null) {
                    CRouterHelper.getInstance().findRouterServer(IMultipleIntentProvider.class).executeIntent(mContext, to,routerCallBack);
                }
                return;
            }
            // Reached only when the key exists. An empty "to" from here on returns silently.
            String type = jsonObject.getString("type");//参数形式
            if (TextUtils.isEmpty(to)) return;
            if (EmptyUtil.isEmpty(type) && mContext != null){
                CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(mContext, to,routerCallBack);
                return;
            }
            JSONObject paramsJsonObject = null;
            if (jsonObject.has("params")) {
                paramsJsonObject = jsonObject.getJSONObject("params");
            }
            if ("native".equals(type)) {
                String url = to;
                if ("/ACGIM/openCustomerService".equals(url)) {
                    url = "dc:/" + url;
                }
                IMultipleIntentProvider multipleIntentProvider= CRouterHelper.getInstance().findRouterServer(IMultipleIntentProvider.class);
                multipleIntentProvider.executeIntent(mContext, url,routerCallBack);

            } else if ("webview".equals(type)) {
                // Every value in the params object is turned into a string before LinkHandler
                // appends the map to "to". For example, {"id":5} becomes id="5".
                Map<String, String> paramsMap = new HashMap<>();
                if (paramsJsonObject != null) {
                    Iterator<String> it = paramsJsonObject.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        paramsMap.put(key, paramsJsonObject.optString(key));
                    }
                }
                String url = LinkHandler.getInstance().appendUrl(to, paramsMap);
                IMultipleIntentProvider multipleIntentProvider= CRouterHelper.getInstance().findRouterServer(IMultipleIntentProvider.class);
                multipleIntentProvider.executeIntent(mContext,url,routerCallBack);
            } else if ("weex".equals(type)) {
                // "weex" passes "to" unchanged and ignores params.
                IMultipleIntentProvider multipleIntentProvider= CRouterHelper.getInstance().findRouterServer(IMultipleIntentProvider.class);
                multipleIntentProvider.executeIntent(mContext,to,routerCallBack);
            } else {
                invokeHandleOnFail(callHandleBean, CODE_10004);
            }
        } catch (Exception e) {
            e.printStackTrace();
            invokeHandleOnFail(callHandleBean, CODE_10005, e.toString());
        }
    }

    @Override
    public void forward(JsHandleBean callHandleBean) {
        // The callback's onArrival only defers to the base class, so arriving at a route sends
        // nothing back to the page.
        newForward(callHandleBean, new RouterCallBack() {
            @Override
            public void onArrival(Postcard postcard) {
                super.onArrival(postcard);
            }
        });

    }

    @Override
    protected void openImageBrowser(JsHandleBean callHandleBean) {
        // The preview needs an Activity context for the transition override below. Missing inputs
        // return with no callback.
        if (mContext == null || !(mContext instanceof Activity) || callHandleBean == null) return;
        String params = callHandleBean.getParams();
        if (params == null) return;
        try {
            JSONObject jsonObject = new JSONObject(params);
            // A missing data array fails with CODE_10001. An empty array still opens the preview
            // with an empty list.
            JSONArray data = jsonObject.optJSONArray("data");
            int index = jsonObject.optInt("index",0);
            String backgroundStyle = "default";
            if (jsonObject.has("backgroundStyle")) {
                backgroundStyle = jsonObject.getString("backgroundStyle");
            }
            if (data == null) {
                invokeHandleOnFail(callHandleBean, CODE_10001);
                return;
            }
            ArrayList<PreviewItemBean> list = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject imageJsonObject = data.getJSONObject(i);
                String url = imageJsonObject.optString("url", "");
                String specName = imageJsonObject.optString("specName", "");
                PreviewItemBean item = new PreviewItemBean();
                item.setFileUrl(url);
                item.setOptionName(specName);
                list.add(item);
            }
            // Checked after the list is built and just before launching, so a page that finished
            // meanwhile gets no activity and no callback.
            if (CommonUtil.pageIsFinished(mContext)) {
                return;
            }
            Intent intent = new Intent(mContext, PreviewActivity.class);
            intent.putParcelableArrayListExtra("data", list);
            // The index is passed as given, without checking it against the list size.
            intent.putExtra("image_current", index);
            intent.putExtra("style", backgroundStyle);
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(com.bravolin.app.R.anim.anim_preview_in, android.R.anim.fade_out);
            invokeHandle(callHandleBean.getOnSuccess(),"{}");
        } catch (Exception e) {
            e.printStackTrace();
            invokeHandleOnFail(callHandleBean,CODE_10005,e.toString());
        }
    }

    /**
     * Like openImageBrowser, but items may be videos. A finished page, a null bean or empty params
     * returns with no callback, and a data array that EmptyUtil reports empty fails with
     * CODE_10001.
     */
    public void openMediaBrowser(JsHandleBean jsHandleBean) {
        if (CommonUtil.pageIsFinished(mContext)) return;
        if (jsHandleBean == null ||jsHandleBean == null
                || EmptyUtil.isEmpty(jsHandleBean.getParams())) return;
        String params = jsHandleBean.getParams();
        try {
            JSONObject jsonObject = new JSONObject(params);
            JSONArray data = jsonObject.optJSONArray("data");
            if(EmptyUtil.isEmpty(data)) {
                invokeHandleOnFail(jsHandleBean, CODE_10001);
                return;
            }
            int index = jsonObject.optInt("index",0);
            String backgroundStyle = "default";
            if (jsonObject.has("backgroundStyle")) {
                backgroundStyle = jsonObject.getString("backgroundStyle");
            }
            ArrayList<PreviewItemBean> list = new ArrayList<>();
            // A single video item switches the whole preview into video mode. For example,
            // [{"type":"image"},{"type":"video"}] gives isFrmVideo true and forces the style to
            // "blank".
            boolean isFrmVideo = false;
            for (int i = 0,length = data.length(); i < length; i++) {
                PreviewItemBean item;
                JSONObject imageJsonObject = data.getJSONObject(i);
                String type = imageJsonObject.optString("type");
                if("video".equals(type)) {
                    isFrmVideo = true;
                }
                item = new PreviewItemBean();
                // For videos, url becomes the video source and coverImg becomes the displayed
                // file. specName is read only for images.
                if("video".equals(type)) {
                    item.setVideoUrl(imageJsonObject.optString("url", ""));
                    item.setFileUrl(imageJsonObject.optString("coverImg", ""));
                } else {
                    item.setFileUrl(imageJsonObject.optString("url", ""));
                    item.setOptionName(imageJsonObject.optString("specName", ""));
                }
                list.add(item);
            }


            Intent intent = new Intent(mContext, PreviewActivity.class);
            intent.putParcelableArrayListExtra("data", list);
            intent.putExtra("image_current", index);
            // Video mode overrides any backgroundStyle the page sent.
            intent.putExtra("style", isFrmVideo ? "blank" : backgroundStyle);
            intent.putExtra("is_frm_video",isFrmVideo);
            mContext.startActivity(intent);
            invokeHandle(jsHandleBean.getOnSuccess(),"{}");
        } catch (Exception e) {
            e.printStackTrace();
            invokeHandleOnFail(jsHandleBean,CODE_10005,e.toString());
        }
    }

    /**
     * Answers with the stored user's profile and with tokens chosen for the URL the web view is
     * showing.
     */
    @Override
    public void getUserInfo(JsHandleBean callHandleBean) {
        // The domain tokens go to the page the web view has loaded, not to a site the page names;
        // the web view is read on the UI thread (the bridge calls in on its own thread).
        ThreadUtils.runOnUiThread(() -> {
            try {
                UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
                String h5url = mWebView.getUrl();
                if(userInfoBean == null) {
                    // With no stored user the page gets CODE_10001.
                    invokeHandleOnFail(callHandleBean,CODE_10001);
                    return;
                }
                // Tokens are looked up by the current page URL, so different pages may receive
                // different tokens.
                String refreshTokenByH5Url = userInfoBean.getRefreshTokenByH5Url(h5url);
                String accessTokenByH5Url = userInfoBean.getAccessTokenByH5Url(h5url);
                JSONObject userTokenObj = new JSONObject();
                // The legacy token field is sent empty when the user uses the token3 logic.
                userTokenObj.put("token",userInfoBean.isUseToken3Logic() ? "" : userInfoBean.getOldToken());
                userTokenObj.put("brandProviderLevel",userInfoBean.getBrandProviderLevel());
                userTokenObj.put("verify",userInfoBean.getVerify());
                userTokenObj.put("mobile",userInfoBean.getMobile());
                userTokenObj.put("idCode",userInfoBean.getIdCode());
                userTokenObj.put("headImage",userInfoBean.getHeadImg());
                userTokenObj.put("nickName",userInfoBean.getName());
                userTokenObj.put("inviteCode",userInfoBean.getInvite_code());
                userTokenObj.put("levelName",userInfoBean.getLevel_name());
                userTokenObj.put("acgUserTags",userInfoBean.getTags());
                // Access and refresh tokens are added only when non-empty, so the page may receive
                // neither key.
                if (!TextUtils.isEmpty(accessTokenByH5Url)) {
                    userTokenObj.put("accessToken",accessTokenByH5Url);
                }
                if (!TextUtils.isEmpty(refreshTokenByH5Url)) {
                    userTokenObj.put("refreshToken",refreshTokenByH5Url);
                }
                invokeHandle(callHandleBean.getOnSuccess(),userTokenObj.toString());
            } catch (Exception e) {
                // Exceptions are only logged, so the page gets no reply.
                e.printStackTrace();
            }
        });
    }

    @Override
    public void h5Login(final JsHandleBean jsHandleBean) {
        // No params are read. The bean and its two callback names are saved for the later result
        // methods, and a new login request overwrites the previous one.
        mJsHandleBean=jsHandleBean;
        loginSuccess=jsHandleBean.getOnSuccess();
        h5LoginFail=jsHandleBean.getOnFail();
        //跳转到登录页面
        CRouterHelper.getInstance()
                .build("/login/login")
                .withString("useModal", "true")
                .withTransition(com.bravolin.app.R.anim.module_framework_slide_in_from_bottom, 0)
                .navigation();
    }

    public void logoutAll(final JsHandleBean jsHandleBean) {
        // A user who is not logged in goes straight to the expired-session dialog.
        boolean isLogin = SPFactory.createUserSP().isLogin();
        if (!isLogin) {
            logoutConfirmAction();
            return;
        }
        boolean rescue;
        // Null or malformed params are treated as rescue=false, which also leads to the dialog.
        try {
            JSONObject jsonObject=new JSONObject(jsHandleBean.getParams());
            rescue=jsonObject.optBoolean("rescue");
        } catch (Exception e) {
            e.printStackTrace();
            rescue=false;
        }
        if (rescue) {
            // Only one rescue may run per instance. A call made while one is running does nothing
            // at all: it shows no dialog and starts no rescue.
            if(isRunningRefreshDomainToken.compareAndSet(false, true)) {
                // 尝试获取抢救机会
                if (!tryAcquireRescueH5LogoutChance()) {
                    // 如果失败，则走之前的逻辑
                    isRunningRefreshDomainToken.set(false);
                    logoutConfirmAction();
                    return;
                }

                // Called only after both the running flag and a slot under the process-wide cap
                // have been claimed.
                rescueH5Logout();
            }
        } else {
            logoutConfirmAction();
        }
    }

    /**
     * Uses a compare-and-set loop to increment the shared counter only while the result stays
     * within the cap. For example, 2 becomes 3 and returns true, but at 3 the next value 4 exceeds
     * the cap and returns false. The counter is never decreased here, so after three rescues every
     * later rescue request falls back to the dialog.
     */
    private boolean tryAcquireRescueH5LogoutChance() {
        int current;
        int next;
        do {
            current = RESCUE_H5_LOGOUT_COUNT.get();
            next = current + 1;
            if (next > MAX_RESCUE_H5_LOGOUT_COUNT) {
                return false;
            }
        } while (!RESCUE_H5_LOGOUT_COUNT.compareAndSet(current, next));

        return true;
    }

    private void rescueH5Logout() {
        // On an IO thread, refreshes the domain tokens into the current user and saves that user.
        // The stream emits no items, only completion or an error.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            try {
                UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
                HashMap<String, String> paramsMap = new HashMap<>();
                // The map is not used afterwards. The user bean passed in is what gets saved on
                // the next line.
                RxJavaUtils.appendDomainTokenToUserInfo(paramsMap, userInfoBean);
                SPFactory.createUserSP().setCurrentUser(userInfoBean);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
                e.printStackTrace();
            }

        }).subscribeOn(Schedulers.io())
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the final failure the flag is cleared first, so a later logout
                        // request can try again, and then the expiry dialog is shown.
                        isRunningRefreshDomainToken.set(false);
                        logoutConfirmAction();
                    }

                    @Override
                    public void onComplete() {
                        // On success the flag is cleared and a message is broadcast, with no
                        // dialog and no page callback.
                        isRunningRefreshDomainToken.set(false);
                        ACGMsgManager.getInstance().sendMessage("RESCUE_H5_LOGOUT_EVENT", "");
                    }
                });


    }

    private void logoutConfirmAction(){
        // The account provider is looked up on each call.
        IAccountProvider provider = ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class);
        provider.showExpiredSessionLogoutDialog();
    }

    @Override
    public void h5LoginSuccess() {
        try {
            // Replies to the success callback name saved by h5Login, not to mJsHandleBean's
            // current one. A missing user or a serialisation error is reported against
            // mJsHandleBean.
            UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
            if( userInfoBean == null) {
                invokeHandleOnFail(mJsHandleBean,CODE_10001);
                return;
            }
            JSONObject retData = new JSONObject();
            // The reply has the shape {"code":0,"msg":"","data":{...}}, where data is the Gson
            // form of the stored user bean.
            retData.put("code",0);
            retData.put("msg","");
            retData.put("data",new JSONObject(gson.toJson(userInfoBean)));
            invokeHandle(loginSuccess,retData.toString());
        } catch (Exception e) {
            invokeHandleOnFail(mJsHandleBean,CODE_10005,e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void h5LoginFail() {
            // Reports CODE_10005 against the bean saved by h5Login, with a fixed message when no
            // fail name was captured.
            invokeHandleOnFail(mJsHandleBean,CODE_10005, h5LoginFail ==null ? "h5登陆失败": h5LoginFail);
    }

    public void toolBarRightClick(RightTitleBean tool) {
        if(tool == null) {
            return;
        }
        String onClick = tool.getOnClick();
        // Only the "customerService" action is handled. Other onClick values and null values are
        // ignored.
        if(onClick != null && "customerService".equals(onClick)) {
            CRouterHelper.getInstance().build("/ACGIM/openCustomerService").navigation();
        }
    }


    @JavascriptInterface
    public void share(JsHandleBean callHandleBean) {
        if(callHandleBean!=null) {
            String params = callHandleBean.getParams();
            Gson gson = new Gson();
            try {
                // Gson returns null for null or empty params. In that case no dialog is shown and
                // no callback is sent.
                WeexShareDialogBean shareBean = gson.fromJson(params,WeexShareDialogBean.class);
                if(EmptyUtil.isNotEmpty(shareBean)) {
                    new ShareDialogCaller.Builder(mContext, shareBean)
                            .setJsHandleBean(callHandleBean)
                            .setH5Listener(new InvokeHandleListener() {
                                @Override
                                public void onSuccess(String method, String data) {
                                    // Results from the dialog are always sent to the captured
                                    // request, whatever bean the listener receives.
                                    invokeHandle(callHandleBean.getOnSuccess(), data);
                                }

                                @Override
                                public void onFail(JsHandleBean handleBean, CallHandleConstant code, String... msgs) {
                                    invokeHandleOnFail(callHandleBean, code, msgs);
                                }

                                @Override
                                public void onFail(JsHandleBean handleBean, CallHandleConstant code, Map<String, String> addRetData, String... msgs) {
                                    invokeHandleOnFail(callHandleBean, code, addRetData, msgs);
                                }
                            })
                            .build()
                            .showDialog();
                }
            }catch (Exception e){
                e.printStackTrace();
                // Malformed params and failures to build or show the dialog are reported as
                // CODE_10005.
                invokeHandleOnFail(callHandleBean,CODE_10005,e.getMessage());
            }

        }
    }

    public void startPay(JsHandleBean jsHandleBean) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Payment starts on the UI thread with a new manager, so onActivityResult passes
                // results to the latest payment only.
                payManager = new PayManager();
                payManager.startPay(jsHandleBean, new IPayResult() {
                    @Override
                    public void noFindPayChannel() {
                        // The three outcomes map to replies: no pay channel gives CODE_10005,
                        // missing parameters give CODE_10001, and completion gives success with
                        // the result serialised by Gson.
                        invokeHandleOnFail(jsHandleBean, CODE_10005);
                    }

                    @Override
                    public void payParamsMissing() {
                        invokeHandleOnFail(jsHandleBean, CODE_10001);
                    }

                    @Override
                    public void payComplete(PayCompleteInfo result) {
                        invokeHandle(jsHandleBean.getOnSuccess(), GsonUtils.toJson(result));
                    }
                });
            }
        });
    }

    public void scaleSupport(JsHandleBean jsHandleBean) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The scale request is passed on to ScaleHelper with this handler on the UI
                // thread, and any reply to the page comes from there.
                ScaleHelper.handleJsScaleRequest(mContext, DcJsHandle.this, jsHandleBean);
            }
        });
    }

    @Override
    public void videoPreview(JsHandleBean jsHandleBean) {
        try {
            // Rewrites the params into the shape openMediaBrowser expects. For example,
            // {"url":"u"} becomes {"data":[{"url":"u","type":"video"}]}, while an empty url gives
            // "{}", which has no data array.
            JSONObject video = new JSONObject(jsHandleBean.getParams());
            jsHandleBean.setParams(TextUtils.isEmpty(video.optString("url")) ? "{}"
                    : new JSONObject().put("data", new JSONArray().put(video.put("type", "video"))).toString());
        } catch (Exception e) {
            // When parsing fails, the original params are kept and still passed on.
            e.printStackTrace();
        }
        openMediaBrowser(jsHandleBean);
    }
    public void setAutoPlayVideo(JsHandleBean handleBean) {
        // Null or empty params return with no callback.
        if(handleBean!=null&&!TextUtils.isEmpty(handleBean.getParams())){
            try {
                JSONObject jsonObject = new JSONObject(handleBean.getParams());
                // getBoolean requires the key, so a missing autoPlay fails with CODE_10005 instead
                // of defaulting.
                boolean autoPlay=jsonObject.getBoolean("autoPlay");
                SPFactory.createOtherSP().saveBoolValue("autoPlay", autoPlay);
                invokeHandle(handleBean.getOnSuccess(),"{}");
            } catch (Exception e) {
                e.printStackTrace();
                invokeHandleOnFail(handleBean, CODE_10005, e.toString());
            }
        }
    }
    public void getAutoPlayVideoStatus(JsHandleBean handleBean) {
        Map map = new HashMap<>();
        // Defaults to true when the value has never been saved. The reply looks like
        // {"autoPlay":true}.
        boolean autoPlay = SPFactory.createOtherSP().getBoolValue("autoPlay", true);
        map.put("autoPlay", autoPlay);
        invokeHandle(handleBean.getOnSuccess(),GsonUtils.toJson(map));
    }
    public void getCacheFileSize(JsHandleBean handleBean) {
        Map map = new HashMap<>();
        // The size is sent as the string from StringUtils, under the key "size".
        String cacheSize = StringUtils.getCacheSize(VtnApplicationLike.getAppInstance());
        map.put("size", cacheSize);
        invokeHandle(handleBean.getOnSuccess(),GsonUtils.toJson(map));
    }

    public void clearCache(JsHandleBean handleBean) {
        // The deletions run in order on an IO thread. An exception in any step skips the later
        // steps and reaches onError, which replies CODE_10005.
        Observable<String> observable=Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                //清除数据库缓存
                HttpCacheDaoManager.getInstance().deleteTable();
                //清除应用缓存
                SDOtherUtil.clearCache(VtnApplicationLike.getAppInstance().getApplicationContext());
                //清除图片glide缓存
                FileUtils.delete(StringUtils.GLIDE_FILE_PATH);
                //清除视频缓存
                FileUtils.delete(StringUtils.VIDEO_FILE_PATH);
                emitter.onNext("");
                emitter.onComplete();
            }
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(Throwable e) {
                invokeHandleOnFail(handleBean, CODE_10005, e.toString());
            }

            @Override
            public void onComplete() {
                // Success is sent on the main thread as {"isSuccess":"1"}.
                Map map = new HashMap<>();
                map.put("isSuccess", "1");
                invokeHandle(handleBean.getOnSuccess(),GsonUtils.toJson(map));
            }
        });
    }

    @Override
    public void setAppSiteInfo(JsHandleBean jsHandleBean) {
        // Null or empty params return with no callback. The page is not answered on success
        // either.
        if (jsHandleBean == null || TextUtils.isEmpty(jsHandleBean.getParams())) {
            return;
        }

        final AppSiteInfo newSiteInfo = GsonUtils.fromJson(jsHandleBean.getParams(), AppSiteInfo.class);
        // The parsed site info is saved before the change event is posted.
        ChannelSaveInfoUtils.saveAppChannelInfo(newSiteInfo,null);

        SDEventManager.post(EnumEventTag.CHANGE_SITE.ordinal());

        // Navigation to the main route happens one second after the site change event is posted.
        ThreadUtils.runOnUiThreadDelayed(() -> {
            // 跳转到首页
            ARouter.getInstance().build("/app/main").navigation();
        }, 1000);
    }

    public void refreshAccount(JsHandleBean jsHandleBean) {
        // Merges fields from the page into each stored account that has the same idCode, then
        // saves the whole list and reports success. Empty params return with no callback.
        if (jsHandleBean == null || TextUtils.isEmpty(jsHandleBean.getParams())) {
            return;
        }
        final UserInfoBean newInfo = GsonUtils.fromJson(jsHandleBean.getParams(), UserInfoBean.class);
        final List<UserInfoBean> localAllAccountList = SPFactory.createUserSP().getAccounts();
        for (final UserInfoBean user : localAllAccountList) {
            if (user.getIdCode() != newInfo.getIdCode()) {
                continue;
            }

            // Name, invite code, mobile, level name, verify and head image are copied only when
            // non-empty, so sending an empty string never clears them.
            if (!TextUtils.isEmpty(newInfo.getName())) {
                user.setName(newInfo.getName());
            }

            if (!TextUtils.isEmpty(newInfo.getInvite_code())) {
                user.setInvite_code(newInfo.getInvite_code());
            }

            if (!TextUtils.isEmpty(newInfo.getMobile())) {
                user.setMobile(newInfo.getMobile());
            }

            // brandProviderLevel is copied whenever the raw params text contains that key name, so
            // an explicit zero or null value still overwrites it.
            if(jsHandleBean.getParams().contains("brandProviderLevel")){
                user.brandProviderLevel = newInfo.brandProviderLevel;
            }

            if (!TextUtils.isEmpty(newInfo.getLevel_name())) {
                user.setLevel_name(newInfo.getLevel_name());
            }

            if (!TextUtils.isEmpty(newInfo.getVerify())) {
                user.setVerify(newInfo.getVerify());
            }
            if (!TextUtils.isEmpty(newInfo.getHeadImg())) {
                user.setHeadimg(newInfo.getHeadImg());
            }

            // When the updated account is the current user, the current user record is replaced as
            // well.
            if(user.getIdCode() == SPFactory.createUserSP().getCurrentUserIdCode()){
                SPFactory.createUserSP().setCurrentUser(user);
            }
        }
        // The list is saved and success is reported even when no account matched.
        SPFactory.createUserSP().saveAccounts(localAllAccountList);
        invokeHandle(jsHandleBean.getOnSuccess(),"{}");
    }


    public void upgradeApp(JsHandleBean jsHandleBean) {
        // Checks the version on an IO thread and handles the result on the main thread. Errors are
        // ignored, and the page never gets a callback.
        new AppUploadVersionModel().checkVersion(true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<VersionBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VersionBean bean) {
                Activity activity = ActivityUtils.getTopActivity();
                // Nothing is shown when there is no live top activity or the response has no data.
                if (activity != null && !activity.isFinishing()) {
                    if (bean != null && bean.getData() != null) {
                        VersionBean.DataBean data = bean.getData();
                        // A stable version of 704 or lower only shows a toast. Anything higher
                        // opens the update dialog on the top activity.
                        if (data.getStableAppVersion()<=704){
                            showAppToast(mContext.getString(com.bravolin.app.R.string.upgrade_app_msg));
                        }else{
                            CheckVersionUtil.showUpdateVersionDialog(activity, data,null);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void appendBusinessParamsToDeviceInfo(JSONObject jsonObject){//判断是否为测试包
        try {
            DevConfigProviderI provider = (DevConfigProviderI) ARouter.getInstance().navigation(DevConfigProviderI.class);
            // isTestPackage is 1 when ARouter finds a DevConfigProviderI implementation and 0
            // otherwise. A JSON error is rethrown as an unchecked exception.
            jsonObject.put("isTestPackage",provider != null ? 1 : 0);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Process-wide limit on rescue attempts, checked by tryAcquireRescueH5LogoutChance.
     */
    private static final int MAX_RESCUE_H5_LOGOUT_COUNT=3;

    /**
     * 退出token失效的h5专用属性，全局最多也只会有3次，超了过后点击退出的走老逻辑
     */
    private static final AtomicInteger RESCUE_H5_LOGOUT_COUNT=new AtomicInteger(0);


    /**
     * Per instance, true while a rescue is running. It is cleared when the cap is reached and in
     * both outcomes of rescueH5Logout.
     */
    private final AtomicBoolean isRunningRefreshDomainToken=new AtomicBoolean(false);
}
