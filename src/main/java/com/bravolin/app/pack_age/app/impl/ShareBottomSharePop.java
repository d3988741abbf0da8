/*
 * Shows a bottom-anchored dialog that shares the short link in a ShareConfig, either by opening
 * WhatsApp with the link as message text or by copying it to the clipboard. onCreate inflates the
 * layout and registers this dialog as the click listener for both rows. show() makes the window
 * full-width at the bottom before displaying it. A click does nothing while the short link is
 * empty; otherwise the dialog dismisses itself after either action.
 */
package com.bravolin.app.pack_age.app.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.bravolin.app.R;
import com.dalverix.library.x5webview.share.bean.ShareConfig;
import com.blankj.utilcode.util.ClipboardUtils;
import com.elbevik.widget.toast.VTNToast;

import java.net.URLEncoder;

public class ShareBottomSharePop extends AppCompatDialog implements View.OnClickListener {
    /**
     * Held by reference, so onClick reads httpShortLink as it is at click time rather than at
     * construction.
     */
    private ShareConfig shareConfig;

    public ShareBottomSharePop(Context context, ShareConfig shareConfig) {
        this(context, shareConfig, R.style.module_framework_CommonDialogStyle);
    }

    public ShareBottomSharePop(Context context, ShareConfig shareConfig, int themeResId) {
        super(context, themeResId);
        this.shareConfig = shareConfig;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_dialog_intl_share_bottom_dialog);
        initView();
        // Tapping outside the dialog cancels it, which is the only dismissal path besides a
        // successful row click.
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        findViewById(R.id.ll_share_to_whatsapp).setOnClickListener(this);
        findViewById(R.id.ll_copy_link).setOnClickListener(this);
    }

    @Override
    public void show() {
        //去掉dialog周围的白块
        Window dialogWindow = getWindow();
        // These window settings must be applied before super.show() so the first frame already
        // appears full-width at the bottom.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //设置动画
        dialogWindow.setWindowAnimations(R.style.anim_bottom_bottom);
        dialogWindow.setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        dialogWindow.setAttributes(lp);
        super.show();
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty also covers null; the early return skips dismiss(), so the dialog
        // stays open.
        if (TextUtils.isEmpty(shareConfig.httpShortLink)) return;
        if (v.getId() == R.id.ll_share_to_whatsapp) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Needed so startActivity works when the view's context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The link is URL-encoded so its own ? and & do not split the whatsapp query, e.g.
                // "a?b=c" becomes "a%3Fb%3Dc".
                intent.setData(Uri.parse(String.format("whatsapp://send?text=%s",
                        URLEncoder.encode(shareConfig.httpShortLink))));
                v.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Thrown when no installed app handles the whatsapp scheme; the dialog is still
                // dismissed afterwards.
                VTNToast.showToast(v.getResources().getString(R.string.app_main_whats_app_not_install));
            }
        } else {
            // Any click that is not the WhatsApp row lands here, which in practice is the
            // copy-link row, since only these two rows are registered.
            ClipboardUtils.copyText(shareConfig.httpShortLink);
            VTNToast.showToast(v.getResources().getString(R.string.web_copy_successful));
        }
        dismiss();
    }
}
