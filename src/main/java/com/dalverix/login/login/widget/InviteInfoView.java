/*
 * Shows an inviter's nickname, together with the app's name, and their invite code in two child
 * text views, and makes itself visible once data arrives.
 */
package com.dalverix.login.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverix.login.R;
import com.dalverix.login.entity.InviteInfo;
import com.blankj.utilcode.util.AppUtils;

public class InviteInfoView extends LinearLayout {

    private TextView mTextViewInviteName;
    private TextView mTextViewInviteCode;

    public InviteInfoView(Context context) {
        super(context);
    }

    public InviteInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups need the inflated children, so postDataToUI must only be called after
        // inflation has finished; before that, or when built in code, both text fields are still
        // null.
        initView();
    }

    private void initView() {
        mTextViewInviteName = findViewById(R.id.ll_invite_info);
        mTextViewInviteCode = findViewById(R.id.ll_invite_code);
    }

    public void postDataToUI(InviteInfo data) {
        // Null data leaves the view's visibility and text unchanged.
        if (data == null) {
            return;
        }
        setVisibility(VISIBLE);
        // The nickname fills the first format argument and the app name the second.
        mTextViewInviteName.setText(getContext().getString(R.string.module_user_invites_info, data.nickname, AppUtils.getAppName()));
        mTextViewInviteCode.setText(getContext().getString(R.string.module_user_invites_code, data.inviteCode));
    }
}
