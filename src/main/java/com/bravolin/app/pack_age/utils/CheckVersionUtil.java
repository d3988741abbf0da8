/*
 * Shows the app update dialog for version data, only when the page is still active, the data is
 * present and the data asks for the dialog. A cancel listener is attached only if one is given.
 */
package com.bravolin.app.pack_age.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.bravolin.app.pack_age.entity.VersionBean;
import com.bravolin.app.pack_age.views.dialog.APPUpdateVersionDialog;
import com.bravolin.app.pack_age.views.dialog.APPUpdateVersionDialogBase;
import com.dalverix.library.framework.utils.CommonUtil;

public class CheckVersionUtil {
    public static void showUpdateVersionDialog(Context context, VersionBean.DataBean dataBean, DialogInterface.OnCancelListener onCancelListener) {
        // Uses an early return so that no dialog is built for a finished page.
        if (CommonUtil.pageIsFinished(context) || dataBean == null) {
            // 页面无显示或升级内容为空，不显示弹框
            return;
        }
        if (!dataBean.isShowUpdateDialog()) {
            return;
        }

        APPUpdateVersionDialogBase appUpdateVersionDialogBase = new APPUpdateVersionDialog(context).setData(dataBean);
        if (onCancelListener != null) {
            appUpdateVersionDialogBase.setOnCancelListener(onCancelListener);
        }
        appUpdateVersionDialogBase.show();
    }
}
