/*
 * Shows a native alert dialog requested through the router. doPathWithBundle reads URL-encoded
 * strings from the bundle, decodes them as UTF-8, and picks one of three dialog layouts from which
 * texts are present. Button taps report the choice to JavaScript through invokeConfirm or
 * invokeCancel and then cancel the dialog. Any exception while decoding or building is printed; in
 * that case no dialog is shown and no reply is sent.
 */
package com.bravolin.app.pack_age.module.router;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.library.framework.dialog.factory.DialogFactory;
import com.dalverix.library.framework.dialog.interfaces.IDialogClick;
import com.taobao.weex.bridge.JSCallback;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class AlertModule extends BaseRouterModule {
    @Override
    void doPathWithBundle(String path, Bundle bundle, JSCallback callback) {
        final Context context = mWXSDKInstance.getContext();

        // Without a context no dialog can be built, and the callback is never invoked.
        if (context == null) {
            return;
        }

        try {
            // Missing keys default to "", which decodes to ""; decoding turns %XX sequences into
            // characters and "+" into a space, e.g. "Log%20out" becomes "Log out".
            String msg = URLDecoder.decode(bundle.getString("msg", ""),"UTF-8");
            String cancel = URLDecoder.decode(bundle.getString("cancel", ""),"UTF-8");
            String confirm = URLDecoder.decode(bundle.getString("confirm",""),"UTF-8");
            String title = URLDecoder.decode(bundle.getString("title",""),"UTF-8");
            // The literal "undefind" counts as absent for the title and cancel texts only, which
            // steers the layout choice below.
            if(TextUtils.equals("undefind",title)){
                title = "";
            }
            if(TextUtils.equals("undefind",cancel)){
                cancel = "";
            }
            // showType is read with get, so it may be any type: a number 1 or the string "1" both
            // give type 1, while a missing key gives "null" and type 0; the type only sets the
            // tint of the titled two-button dialog.
            int type = TextUtils.equals("1", String.valueOf(bundle.get("showType"))) ? 1 : 0;
            boolean isCanCancel = bundle.getBoolean("canCancel",true);
            String negativeColorStr = URLDecoder.decode(bundle.getString("cancelTitleColor",""),"UTF-8");
            String positiveColorStr = URLDecoder.decode(bundle.getString("confirmTitleColor",""),"UTF-8");

            // No cancel text means a single confirm button, whose tap reports "confirm".
            if (TextUtils.isEmpty(cancel)){
                DialogFactory.getOneBtnDialog(context)
                        .buildTitle(title)
                        .buildContent(msg)
                        .buildEnsureText(confirm)
                        .setPositiveButton(dialog -> {
                            invokeConfirm(callback);
                            dialog.cancel();
                        }).show();
            } else {
                // With a cancel text but no title, this layout carries only a title, so the
                // message is shown in the title slot.
                if (TextUtils.isEmpty(title))
                {
                    DialogFactory.getDoubleBtnOnlyTitleDialog(context)
                            .buildTitle(msg)
                            .buildNegativeText(cancel)
                            .buildPositiveText(confirm)
                            .setNegativeButton(new IDialogClick() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    invokeCancel(callback);
                                    dialog.cancel();
                                }
                            })
                            .setPositiveButton(new IDialogClick() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    invokeConfirm(callback);
                                    dialog.cancel();
                                }
                            }).show();
                }
                else
                {
                    // Both a title and a cancel text: title, content and tint are all applied.
                    DialogFactory.getDoubleBtnDialog(context)
                            .buildTitle(title)
                            .buildContent(msg)
                            .isTint(type == 1)
                            .buildNegativeText(cancel)
                            .buildPositiveText(confirm)
                            .setNegativeButton(new IDialogClick() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    invokeCancel(callback);
                                    dialog.cancel();
                                }
                            })
                            .setPositiveButton(new IDialogClick() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    invokeConfirm(callback);
                                    dialog.cancel();
                                }
                            }).show();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Both replies are {result: "success", data: {type: ...}}; JavaScript tells confirm from
     * cancel only by data.type.
     */
    private void invokeConfirm (JSCallback callback) {
        if (callback != null) {
            Map<String, Object> result = new HashMap<>();

            Map<String, Object> data = new HashMap<>();
            data.put("type", "confirm");
            result.put("result", "success");
            result.put("data", data);
            callback.invoke(result);
        }
    }

    private void invokeCancel (JSCallback callback) {
        if (callback != null) {
            Map<String, Object> result = new HashMap<>();

            Map<String, Object> data = new HashMap<>();
            data.put("type", "cancel");
            result.put("result", "success");
            result.put("data", data);
            callback.invoke(result);
        }
    }
}
