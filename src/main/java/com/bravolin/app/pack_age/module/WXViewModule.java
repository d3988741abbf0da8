/*
 * Exposes native view operations to Weex JavaScript. viewToImageView renders a component's host
 * view into a bitmap and, depending on shareType, shares it to WeChat through WXManager, returns
 * it to JS as base64, or saves it to storage once permission is granted. The module registers
 * itself as the share listener, so share failures surface as toasts. It is also the view for
 * ShareTaskPresenter, whose checkIsFirstShareToday answer shows a task-complete toast.
 * monitorPageError forwards page error maps from JS to the log uploader.
 */
package com.bravolin.app.pack_age.module;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bravolin.app.pack_age.mvp.p.ShareTaskPresenter;
import com.bravolin.app.pack_age.mvp.v.CheckIsFirstShareTodayView;
import com.bravolin.app.pack_age.utils.BitmapUtils;
import com.bravolin.app.pack_age.utils.SDFileUtil;
import com.bravolin.app.wxapi.WXEntryActivity;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.errpage.utils.UploadLogUtils;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.dalverix.sdk.wechat.sharekit.reconstruction.OnShareListener;
import com.dalverix.sdk.wechat.sharekit.reconstruction.WXManager;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.component.WXComponent;
import com.elbevik.widget.toast.VTNToast;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 调用原生方法的类
 *
 */

public class WXViewModule extends WXSDKEngine.DestroyableModule implements OnShareListener, CheckIsFirstShareTodayView {
    /**
     * The presenter is given this module as its view, so the result of completeTask comes back
     * through checkIsFirstShareToday.
     */
    private ShareTaskPresenter shareTaskPresenter = new ShareTaskPresenter(this);

    @JSMethod(uiThread = true)
    public void viewToImageView(Map<String, String> options, final JSCallback callback) {
        // ref names the Weex component to capture; when it is missing the method returns without
        // ever invoking callback.
        String ref = options.get("ref");
        if (TextUtils.isEmpty(ref)) {
            return;
        }
        // A component that cannot be found, or one whose host view does not exist yet, is skipped
        // silently.
        WXComponent component = findComponent(ref);
        if (component != null && component.getHostView() != null) {
            final String shareType = options.get("shareType");
            try {
                // Any exception from capturing or sharing, including createBitmap rejecting a
                // zero-sized view, lands in the outer catch and is only printed.
                final Bitmap bitmap = viewConversionBitmap(component.getHostView());
                if (bitmap == null) {
                    return;
                }
                // The session branch sets the app id from DataCenterManager before sharing; the
                // timeline branch does not, and the two differ otherwise only in the WX type
                // value.
                if (TextUtils.equals(shareType, "session")) {
                    if (options.containsKey("specialId")) {
                        // specialId is written to a static field of WXEntryActivity, so it stays
                        // there after this call returns.
                        WXEntryActivity.SUBJECT_ID = options.get("specialId");
                    }
                    WXManager.Builder builder = WXManager.getInstance().builder();
                    builder.setOnShareListener(this);
                    builder.setWxAppId(DataCenterManager.getInstance().getWeiXinAppId());
                    builder.setBitmap(bitmap).setShareType(4099).setWXType(4352).share();

                } else if (TextUtils.equals(shareType, "timeline")) {
                    if (options.containsKey("specialId")) {
                        WXEntryActivity.SUBJECT_ID = options.get("specialId");
                        // Only a timeline share carrying specialId asks the presenter to complete
                        // the share task, and it asks before the share itself finishes.
                        shareTaskPresenter.completeTask(WXEntryActivity.SUBJECT_ID);
                    }
                    WXManager.Builder builder = WXManager.getInstance().builder();
                    builder.setOnShareListener(this);
                    builder.setBitmap(bitmap).setShareType(4099).setWXType(4353).share();

                } else if (TextUtils.equals(shareType, "pic")) {
                    try {
                        String imgBase64 = "base64://" + BitmapUtils.bitmapToBase64(bitmap);
                        Map<String, String> map = new HashMap<>();
                        map.put("data", imgBase64);
                        map.put("result", "success");
                        callback.invoke(map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other shareType, including a missing one, falls through to saving the
                    // bitmap after the storage permission is granted.
                    String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    DCPermissionUtil.request(mWXSDKInstance.getContext(), PERMISSIONS, new PermissionListener() {
                        @Override
                        public void granted() {
                            // 存储到相册
                            SDFileUtil.saveBitmapFile(bitmap);
                            VTNToast.showToast("已保存至相册");
                        }

                        // When permission is denied nothing is saved and no message is shown.
                        @Override
                        public void denied() {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Allocates an ARGB_8888 bitmap the size of the view at 4 bytes per pixel, so a 1080×1920 view
     * needs about 8.3 MB. It paints white first, so transparent parts of the view come out white
     * rather than clear.
     */
    private Bitmap viewConversionBitmap(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        v.draw(c);
        return b;
    }

    /**
     * 监控页面错误
     *
     * @param options Map参数
     */
    @JSMethod(uiThread = false)
    public void monitorPageError(Map<String, String> options) {
        // Runs off the UI thread; a null or empty options map is not uploaded.
        if (EmptyUtil.isEmpty(options)) {
            return;
        }
        // Every entry is uploaded under the tag "WEEX".
        UploadLogUtils.getInstance().uploadLog("WEEX", options);
    }

    /**
     * The loading and toast callbacks of the presenter's view are left as no-ops.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(CharSequence message) {

    }

    @Override
    public void showLoading(CharSequence title, int cropWidth, int cropHeight) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void bindDisposable(Disposable d) {

    }

    @Override
    public void onShareSuccess(int type) {

    }

    @Override
    public void onShareFailed(int errorCode, String errorMsg) {
        // The toast is shown only while the Weex instance and its context still exist.
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null) {
            VTNToast.showToast(errorMsg);
        }
    }

    @Override
    public void onCancelShare(int shareType, String failedMsg) {

    }

    @Override
    public void checkIsFirstShareToday(boolean isTure) {
        // Only a true result from the presenter shows the task-complete toast.
        if (isTure && mWXSDKInstance.getContext() != null) {
            VTNToast.showToast("分享任务完成，快去积分中心领积分吧");
        }
    }

    @Override
    public void destroy() {

    }
}
