/*
 * Shows a native alert dialog described by a string map from Weex. When type is "goods" it shows a
 * goods card, otherwise a plain dialog whose button layout depends on type, and each button press
 * or cancel is reported to the JS callback by name. Only one dialog is tracked in mVTNDialog: show
 * cancels the previous one first, hide cancels it on request, and destroy cancels it if it is
 * still showing.
 */
package com.bravolin.app.pack_age.module;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.elbevik.widget.dialog.VTNDialog;
import com.elbevik.widget.dialog.VTNGoodsDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WXDialogModule extends WXSDKEngine.DestroyableModule {

    /**
     * The dialog most recently shown; it is replaced by each show and set to null by hide and
     * destroy, and callJSBack reads its state at the moment a button fires.
     */
    private VTNDialog mVTNDialog;

    @JSMethod
    public void show(Map<String, String> data, final JSCallback callback) {
        if (data == null) {
            return;
        }

        if (mWXSDKInstance == null) {
            return;
        }
        Context context = mWXSDKInstance.getContext();
        if (context == null) {
            return;
        }

        // The old dialog's cancel listener is removed before it is cancelled, so replacing it does
        // not send its callback a "cancel" result.
        if (mVTNDialog != null) {
            mVTNDialog.setOnCancelListener(null);
            mVTNDialog.cancel();
        }
        /*
          weex的消息正文
         */
        String title = data.get("title");
        String content = data.get("content");
        String type = data.get("type");/*显示类型*/
        String positive = data.get("positive");
        String weak = data.get("weak");
        String negative = data.get("negative");
        String neutral = data.get("neutral");

        /*
          Modifier
         */
        boolean autoDisappear = true;
        boolean cancelable = true;
        try {
            if (data.containsKey("autoDisappear")) {
                // Both options default to true only when their key is absent; a present key is
                // true only for "true" in any case, so "yes" or a null value turns the option off.
                autoDisappear = Boolean.parseBoolean(data.get("autoDisappear"));
            }
            if (data.containsKey("cancelable")) {
                cancelable = Boolean.parseBoolean(data.get("cancelable"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        /*goods dialog*/
        if (TextUtils.equals("goods", type)) {

            // goodsInfo must be a JSON object string; missing image, title or content fields
            // become "". An absent or invalid goodsInfo throws, is logged, and shows nothing
            // without any callback. Unlike the plain dialog, this path does not require a title or
            // content.
            String goodsInfo = data.get("goodsInfo");
            try {
                JSONObject goodsMessageInfo = new JSONObject(goodsInfo);
                String goodsImage = goodsMessageInfo.optString("image", "");
                String goodsTitle = goodsMessageInfo.optString("title", "");
                String goodsContent = goodsMessageInfo.optString("content", "");
                VTNGoodsDialog.Builder display = (VTNGoodsDialog.Builder) new VTNGoodsDialog.Builder(context)
                        .setTitle(title)
                        .setCancelable(cancelable)
                        .setAutoCancel(autoDisappear);
                display.setContent(content);
                display.setGoodsDesc(goodsContent).setGoodsUrl(goodsImage).setGoodsName(goodsTitle);
                setButtonCallback(display, positive, negative, neutral, weak, callback);
                mVTNDialog = display.show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        } else {
            /*content must have*/
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
                return;
            }

            VTNDialog.Builder display = new VTNDialog.Builder(context).setTitle(title)
                    .setCancelable(cancelable)
                    .setAutoCancel(autoDisappear);
            display.setContent(content);
            if (type != null) {
                // "common" lays the buttons out horizontally, while "multi" and "intention" lay
                // them out vertically; a null or other type keeps the builder's default.
                switch (type) {
                    case "common":
                        display.setOrientation(LinearLayout.HORIZONTAL);
                        break;
                    case "multi":
                    case "intention":
                        display.setOrientation(LinearLayout.VERTICAL);
                        break;
                    default:
                        break;
                }
            }
            setButtonCallback(display, positive, negative, neutral, weak, callback);
            mVTNDialog = display.show();
        }
    }

    /**
     * All five handlers share one callback and differ only in the name they report: cancel,
     * positive, negative, neutral or weak.
     */
    private void setButtonCallback(VTNDialog.Builder display, String positive, String negative, String neutral, String weak, JSCallback callback) {
        display.setOnCancelListener(dialog -> callJSBack("cancel", callback));
        display.setButton(DialogInterface.BUTTON_POSITIVE, positive, (dialog, which) -> callJSBack("positive", callback));
        display.setButton(DialogInterface.BUTTON_NEGATIVE, negative, (dialog, which) -> callJSBack("negative", callback));
        display.setButton(DialogInterface.BUTTON_NEUTRAL, neutral, (dialog, which) -> callJSBack("neutral", callback));
        display.setWeakButton(weak, (dialog, which) -> callJSBack("weak", callback));
    }

    @JSMethod
    public void hide() {
        // Unlike show, this leaves the cancel listener in place before cancelling.
        if (mVTNDialog != null) {
            mVTNDialog.cancel();
            mVTNDialog = null;
        }
    }

    private void callJSBack(String type, JSCallback callback) {
        if (callback != null) {
            Map<String, Object> result = new HashMap<>(2);
            result.put("type", type);
            // The result pairs the button name with whether the tracked dialog is showing at that
            // moment, e.g. false once hide has set the field to null.
            result.put("isShowing", mVTNDialog != null && mVTNDialog.isShowing());
            callback.invoke(result);
        }
    }

    @Override
    public void destroy() {
        // The reference is cleared whether or not the dialog was showing.
        if (mVTNDialog != null && mVTNDialog.isShowing()) {
            mVTNDialog.cancel();
        }
        mVTNDialog = null;
    }
}
