/*
 * Shows a fixed title, the invite text and two equal buttons in a white layout built in code. The
 * text given to the constructor is stored once and used both for display and for every copy. The
 * copy button leaves the dialog open, while the close button dismisses it.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.pack_age.manager.SDDialogBase;
import com.bravolin.app.pack_age.utils.CopytextUtil;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.elbevik.widget.toast.VTNToast;

/**
 * A bottom sheet showing the invite text that was just copied, with "再次复制" (copy again) and "关闭"
 * (close).
 */
public class ShareInviteCodeDialog extends SDDialogBase {

    private final String mCopyValue;

    public ShareInviteCodeDialog(String copyValue) {
        super();
        // Null becomes an empty string, so the text view and the clipboard copy never receive
        // null.
        mCopyValue = copyValue == null ? "" : copyValue;
        initView();
    }

    private void initView() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = SDViewUtil.dp2px(16);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(getContext());
        title.setText("邀请信息已复制");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        content.addView(title);

        TextView code = new TextView(getContext());
        code.setText(mCopyValue);
        code.setTextColor(Color.parseColor("#666666"));
        code.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Selectable, so the text can also be copied by hand.
        code.setTextIsSelectable(true);
        LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 16dp padding value doubles as the gap above and below the text.
        codeParams.topMargin = padding;
        codeParams.bottomMargin = padding;
        content.addView(code, codeParams);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView copy = button("再次复制");
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies again on each tap and confirms with a toast; the dialog stays open.
                CopytextUtil.copy(mCopyValue, getContext());
                VTNToast.showToast("复制成功，快去邀请吧");
            }
        });
        TextView close = button("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Zero width with weight 1 gives the two buttons equal halves of the row, each 44dp tall.
        buttons.addView(copy, new LinearLayout.LayoutParams(0, SDViewUtil.dp2px(44), 1));
        buttons.addView(close, new LinearLayout.LayoutParams(0, SDViewUtil.dp2px(44), 1));
        content.addView(buttons);
        setDialogView(content, false);
    }

    /**
     * Shared look for both buttons: centred, 15sp, dark text, with no background set here.
     */
    private TextView button(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#333333"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return button;
    }
}
