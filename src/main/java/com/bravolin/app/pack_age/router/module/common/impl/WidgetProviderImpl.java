/*
 * Supplies toast and loading-dialog UI through the framework's widget provider interface. Toasts
 * go straight to VTNToast. Both showLoading overloads take the topmost activity from UIStackHelper
 * and return false when it cannot host a dialog. Otherwise they update the shared dialog or create
 * one on that activity. hideLoading cancels the dialog and drops it, so the next show builds a new
 * one.
 */
package com.bravolin.app.pack_age.router.module.common.impl;

import android.app.Activity;
import android.content.Context;

import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.router.IWidgetProvider;
import com.dalverix.library.framework.utils.CommonUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.elbevik.widget.dialog.VTNLoadingDialog;
import com.elbevik.widget.toast.VTNToast;

public class WidgetProviderImpl implements IWidgetProvider {
    private Context context;
    /**
     * One loading dialog is shared across calls; it stays bound to the activity it was created
     * with until hideLoading clears it or that activity is no longer alive.
     */
    private VTNLoadingDialog dialog;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public boolean showToast(CharSequence msg) {
        VTNToast.showToast(msg);
        return true;
    }


    @Override
    public boolean showLoading(CharSequence msg) {
        Activity pageContext = UIStackHelper.getInstance().getLastActivity();
        // No dialog is made when the top activity is null or not alive.
        if (!ActivityUtils.isActivityAlive(pageContext)) return false;
        // A dialog tied to a dead activity is dropped rather than updated, so a new one is built
        // on the current top activity.
        if (dialog != null && !ActivityUtils.isActivityAlive(dialog.getContext())) dialog = null;
        if (dialog != null) {
            dialog.setText(msg);
        } else {
            dialog = new VTNLoadingDialog(pageContext);
            dialog.show(msg);
        }
        // A reused dialog only gets its text set, so it is shown again here if it was hidden.
        if (!dialog.isShowing()) dialog.show();
        return true;
    }

    @Override
    public boolean showLoading(CharSequence msg, int level, int allLevel) {
        Activity pageContext = UIStackHelper.getInstance().getLastActivity();
        // This overload checks the page with CommonUtil.pageIsFinished rather than
        // isActivityAlive.
        if (CommonUtil.pageIsFinished(pageContext)) return false;
        if (dialog != null && !ActivityUtils.isActivityAlive(dialog.getContext())) dialog = null;
        if (dialog != null) {
            dialog.setText(msg, level, allLevel);
        } else {
            dialog = new VTNLoadingDialog(pageContext);
            dialog.show(msg, level, allLevel);
        }
        if (!dialog.isShowing()) dialog.show();
        return true;
    }


    @Override
    public void hideLoading() {
        if (dialog != null) {
            // Errors from cancel are printed and ignored, so the reference is still cleared below.
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog = null;
    }
}
