/*
 * Lets Weex script show native feedback on the hosting BaseActivity: a toast picked by a "type"
 * string, a toast whose completion is reported through a JSCallback, and a confirm dialog whose
 * button choice comes back as "success" or "cancel". Each method reads the instance context and
 * stores it in weexActivity when it is a BaseActivity, then stops without effect while that field
 * is still null. The confirm dialog is built once, reused and reconfigured on every show call, and
 * destroy cancels and drops it so the next call builds a new one.
 */
package com.bravolin.app.pack_age.module;

import android.app.Activity;
import android.text.Html;
import android.view.View;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.base.BaseActivity;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

public class WXPromptModule extends WXSDKEngine.DestroyableModule {

    /**
     * One dialog per module instance, so repeated show calls overwrite its texts and listener
     * instead of stacking dialogs.
     */
    private SDDialogConfirm sdDialogConfirm;
    /**
     * Keeps the last BaseActivity seen; a later call whose context is not a BaseActivity leaves
     * the earlier value in place.
     */
    private BaseActivity weexActivity = null;

    @JSMethod
    public void showPrompt(Map<String, Object> param) {
        Object msg = param.get("msg");
        Object type = param.get("type");
        Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity instanceof BaseActivity) {
            weexActivity = (BaseActivity) mWXSDKInstance.getContext();
        }

        if (weexActivity == null)
            return;

        // With no "msg" key nothing is shown, whatever the type.
        if (msg == null)
            return;

        // String.valueOf turns a missing type into "null", which matches no case, so the call ends
        // in default and shows nothing.
        switch (String.valueOf(type)) {
            case "success":
                weexActivity.showSuccessToast(msg.toString());
                break;
            case "prompt":
                weexActivity.showPromptToast(msg.toString());
                break;
            case "err":
                weexActivity.showErrToast(msg.toString());
                break;
            default:
                break;
        }
    }

    @JSMethod
    public void showListener(Map<String, Object> param, final JSCallback callback) {
        Object msg = param.get("msg");
        Object type = param.get("type");
        Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity instanceof BaseActivity) {
            weexActivity = (BaseActivity) mWXSDKInstance.getContext();
        }

        if (weexActivity == null)
            return;

        // Only "success" and "err" invoke the callback, and both report result "success"; "prompt"
        // shows a toast and leaves the callback unanswered.
        switch (String.valueOf(type)) {
            case "success":
                weexActivity.showListenerSuccessToast(msg.toString());
                Map<String, Object> retu = new HashMap<String, Object>();
                retu.put("result", "success");
                callback.invoke(retu);
                break;
            case "prompt":
                weexActivity.showPromptToast(msg.toString());
                break;
            case "err":
                weexActivity.showListenerErrToast(msg.toString());
                Map<String, Object> returns = new HashMap<String, Object>();
                returns.put("result", "success");
                callback.invoke(returns);
                break;
            default:
                break;
        }
    }


    @JSMethod
    public void show(Map<String, Object> param, final JSCallback callback) {
        Object title = param.get("title");
        Object message = param.get("message");
        Object cancel = param.get("cancel");
        Object confirm = param.get("confirm");
        Object type = param.get("type");

        Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity instanceof BaseActivity) {
            weexActivity = (BaseActivity) mWXSDKInstance.getContext();
        }
        if (weexActivity == null)
            return;
        if (sdDialogConfirm == null) {
            sdDialogConfirm = new SDDialogConfirm(weexActivity);
        }

        // A null or empty type shows the message as plain text; any non-empty type, whatever its
        // value, inserts the message into the get_voice_hint format string and renders it as HTML.
        if (type == null || StringUtils.isEmpty(type.toString())) {
            sdDialogConfirm.setTextContent(message == null ? null : message.toString());
        } else {
            String str = weexActivity.getResources().getString(R.string.get_voice_hint);
            sdDialogConfirm.setTextContent(Html.fromHtml(String.format(str, message.toString())));
        }

        // A missing text hides its view, as an empty one does (e.g. no cancel gives one button).
        sdDialogConfirm.setTextTitle(title == null ? null : title.toString())
                .setTextConfirm(confirm == null ? null : confirm.toString())
                .setTextCancel(cancel == null ? null : cancel.toString());


        // The listener is replaced on each call, so the answer goes to the newest caller's
        // callback; onDismiss is empty, so closing without a button sends no result.
        sdDialogConfirm.setmListener(new SDDialogCustom.SDDialogCustomListener() {
            @Override
            public void onDismiss(SDDialogCustom dialog) {
            }

            @Override
            public void onClickConfirm(View v, SDDialogCustom dialog) {
                Map<String, Object> returns = new HashMap<String, Object>(2);
                returns.put("result", "success");
                callback.invoke(returns);
            }

            @Override
            public void onClickCancel(View v, SDDialogCustom dialog) {
                Map<String, Object> returns = new HashMap<String, Object>(2);
                returns.put("result", "cancel");
                callback.invoke(returns);
            }
        }).show();
    }

    @Override
    public void destroy() {
        // Cancelling and nulling the field makes a later show call create a dialog for the current
        // activity.
        if (sdDialogConfirm != null) {
            sdDialogConfirm.cancel();
            sdDialogConfirm = null;
        }
    }
}
