/*
 * Shows a native dialog requested by a Weex router call and reports the tapped button back to
 * JavaScript. doPathWithBundle URL-decodes the bundle's text fields. It picks one of three dialog
 * shapes depending on whether a cancel label and a title are present. Each button calls
 * invokeConfirm or invokeCancel and then cancels the dialog. Both helpers send the same success
 * map, differing only in data.type. An exception while decoding or building the dialog is caught
 * and printed, and the caller then gets no callback.
 */
package com.dalverix.library.weex.module.router;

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

    public static final String ROUTER_PATH = "/toast/show";

    @Override
    public void doPathWithBundle(String path, Bundle bundle, JSCallback callback) {
        // The dialogs need the context of the Weex instance stored by BaseRouterModule's entry
        // point; without one nothing is shown and the callback is never invoked.
        Context context = mWXSDKInstance.getContext();
        if (context == null) {
            return;
        }
        try {
            // A missing key defaults to an empty string, which decodes to empty. A '+' decodes to
            // a space, and a malformed escape such as a lone '%' throws and lands in the catch
            // below.
            String msg = URLDecoder.decode(bundle.getString("msg", ""), "UTF-8");
            String cancel = URLDecoder.decode(bundle.getString("cancel", ""), "UTF-8");
            String confirm = URLDecoder.decode(bundle.getString("confirm", ""), "UTF-8");
            String lable = URLDecoder.decode(bundle.getString("title", ""), "UTF-8");

            // The literal undefind counts as absent for title and cancel only, so it changes which
            // dialog is chosen below.
            lable = TextUtils.equals("undefind", lable) ? "" : lable;
            cancel = TextUtils.equals("undefind", cancel) ? "" : cancel;
            // String.valueOf accepts the value whether it arrived as the number 1 or the string
            // "1". A missing key gives "null" and so type 0.
            int showType = TextUtils.equals("1", String.valueOf(bundle.get("showType"))) ? 1 : 0;
            boolean canCancel = bundle.getBoolean("canCancel", true);
            String cancelTitleColor = URLDecoder.decode(bundle.getString("cancelTitleColor", ""), "UTF-8");
            String confirmTitleColor = URLDecoder.decode(bundle.getString("confirmTitleColor", ""), "UTF-8");

            // Without a cancel label only the confirm button exists, so cancel results can come
            // only from the two-button dialogs.
            if (TextUtils.isEmpty(cancel)) {
                DialogFactory.getOneBtnDialog(context)
                        .buildTitle(lable)
                        .buildContent(msg)
                        .buildEnsureText(confirm)
                        .setPositiveButton(new IDialogClick() {
                            @Override
                            public void onClick(Dialog dialog) {
                                invokeConfirm(callback);
                                dialog.cancel();
                            }
                        })
                        .show();
            } else {
                // With a cancel label but no title, the message itself is shown as the dialog's
                // title text.
                if (TextUtils.isEmpty(lable)) {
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
                            })
                            .show();
                } else {
                    // Full form with title, message body and both buttons; showType 1 turns on the
                    // tint.
                    DialogFactory.getDoubleBtnDialog(context)
                            .buildTitle(lable)
                            .buildContent(msg)
                            .isTint(showType == 1)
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
                            })
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {result: success, data: {type: confirm}}; a null callback is skipped and nothing is
     * sent.
     */
    private void invokeConfirm(JSCallback callback) {
        if (null != callback) {
            //回调JS
            Map<String, Object> response = new HashMap<>();
            Map<String, Object> data = new HashMap<>();
            data.put("type", "confirm");
            response.put("result", "success");
            response.put("data", data);
            callback.invoke(response);
        }
    }

    /**
     * Builds the same map as invokeConfirm with data.type set to cancel, so JavaScript tells the
     * buttons apart only by that field.
     */
    private void invokeCancel(JSCallback callback) {
        if (null != callback) {
            //回调JS
            Map<String, Object> response = new HashMap<>();
            Map<String, Object> data = new HashMap<>();
            data.put("type", "cancel");
            response.put("result", "success");
            response.put("data", data);
            callback.invoke(response);
        }
    }

}
