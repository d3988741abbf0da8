/*
 * Fills ABM_UserInfoActivity's view fields from a root view, by default the window's decor view,
 * and routes clicks on eight rows to the activity's single onViewClicked(View). Each clickable row
 * is looked up once, cast into its field, remembered in one of the private view fields and given a
 * debouncing listener. Plain text and layout fields are only looked up and cast. unbind may run
 * once: it nulls every field it set and removes the eight click listeners, so after teardown this
 * object no longer links the activity to its views.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.RoundImageView;

public class ABM_UserInfoActivity_ViewBinding implements Unbinder {
    private ABM_UserInfoActivity target;

    /**
     * Each holds one clickable row found in the constructor, kept only so unbind can detach that
     * row's listener.
     */
    private View view2131689784;
    private View view2131689789;
    private View view2131689807;
    private View view2131689810;
    private View view2131689791;
    private View view2131689795;
    private View view2131689800;
    private View view2131689803;

    @UiThread
    public ABM_UserInfoActivity_ViewBinding(ABM_UserInfoActivity target) {
        // Uses the activity's decor view as the search root, so every bound id must exist
        // somewhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ABM_UserInfoActivity_ViewBinding(final ABM_UserInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view is not of
        // the given class; the quoted text names the field in that error.
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", RelativeLayout.class);
        target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", RoundImageView.class);
        // The view is looked up once and reused for the cast, the stored reference and the
        // listener, so the object cleaned up in unbind is the one that got the listener.
        View view = Utils.findRequiredView(source, R.id.alter_user_img, "field 'alterUserImg' and method 'onViewClicked'");
        target.alterUserImg = Utils.castView(view, R.id.alter_user_img, "field 'alterUserImg'", RelativeLayout.class);
        view2131689784 = view;
        // DebouncingOnClickListener ignores clicks that arrive before an earlier click has been
        // handled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, so onViewClicked has to tell the eight rows
                // apart by the view it receives.
                target.onViewClicked(p0);
            }
        });
        // Same pattern as the row above: find, cast, keep, listen. It repeats for each clickable
        // row below.
        view = Utils.findRequiredView(source, R.id.alter_user_psw, "field 'alterUserPsw' and method 'onViewClicked'");
        target.alterUserPsw = Utils.castView(view, R.id.alter_user_psw, "field 'alterUserPsw'", RelativeLayout.class);
        view2131689789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.userAccount = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'userAccount'", TextView.class);
        target.userSuperior = Utils.findRequiredViewAsType(source, R.id.user_superior, "field 'userSuperior'", TextView.class);
        target.userInviter = Utils.findRequiredViewAsType(source, R.id.user_inviter, "field 'userInviter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.alter_user_authorization, "field 'alterUserAuthorization' and method 'onViewClicked'");
        target.alterUserAuthorization = Utils.castView(view, R.id.alter_user_authorization, "field 'alterUserAuthorization'", RelativeLayout.class);
        view2131689807 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The only LinearLayout binding here; if the layout gives this id another type, the cast
        // check throws.
        target.user_invite_info = Utils.findRequiredViewAsType(source, R.id.user_invite_info, "field 'user_invite_info'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.alter_user_InviteCode, "field 'alterUserInviteCode' and method 'onViewClicked'");
        target.alterUserInviteCode = Utils.castView(view, R.id.alter_user_InviteCode, "field 'alterUserInviteCode'", RelativeLayout.class);
        view2131689810 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.userInviteCode = Utils.findRequiredViewAsType(source, R.id.user_inviteCode, "field 'userInviteCode'", TextView.class);
        target.userImg_title = Utils.findRequiredViewAsType(source, R.id.userImg_title, "field 'userImg_title'", TextView.class);
        target.userAccount_title = Utils.findRequiredViewAsType(source, R.id.userAccount_title, "field 'userAccount_title'", TextView.class);
        target.userPsw = Utils.findRequiredViewAsType(source, R.id.userPsw, "field 'userPsw'", TextView.class);
        target.userWx_title = Utils.findRequiredViewAsType(source, R.id.userWx_title, "field 'userWx_title'", TextView.class);
        target.userAddress_title = Utils.findRequiredViewAsType(source, R.id.userAddress_title, "field 'userAddress_title'", TextView.class);
        target.userSuperior_title = Utils.findRequiredViewAsType(source, R.id.userSuperior_title, "field 'userSuperior_title'", TextView.class);
        target.userAuthorization_title = Utils.findRequiredViewAsType(source, R.id.userAuthorization_title, "field 'userAuthorization_title'", TextView.class);
        target.userInviteCode_title = Utils.findRequiredViewAsType(source, R.id.userInviteCode_title, "field 'userInviteCode_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.alter_wx_qr, "field 'alter_wx_qr' and method 'onViewClicked'");
        target.alter_wx_qr = Utils.castView(view, R.id.alter_wx_qr, "field 'alter_wx_qr'", RelativeLayout.class);
        view2131689791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.userWx = Utils.findRequiredViewAsType(source, R.id.user_wx, "field 'userWx'", TextView.class);
        view = Utils.findRequiredView(source, R.id.alter_user_address, "field 'alter_user_address' and method 'onViewClicked'");
        target.alter_user_address = Utils.castView(view, R.id.alter_user_address, "field 'alter_user_address'", RelativeLayout.class);
        view2131689795 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.alter_user_parent, "field 'alter_user_parent' and method 'onViewClicked'");
        target.alter_user_parent = Utils.castView(view, R.id.alter_user_parent, "field 'alter_user_parent'", RelativeLayout.class);
        view2131689800 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.wx_count = Utils.findRequiredViewAsType(source, R.id.wx_count, "field 'wx_count'", TextView.class);
        target.address_count = Utils.findRequiredViewAsType(source, R.id.address_count, "field 'address_count'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_Counselor, "field 'user_Counselor' and method 'onViewClicked'");
        target.user_Counselor = Utils.castView(view, R.id.user_Counselor, "field 'user_Counselor'", RelativeLayout.class);
        view2131689803 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.user_Counselor_name = Utils.findRequiredViewAsType(source, R.id.user_Counselor_name, "field 'user_Counselor_name'", TextView.class);
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before anything else means a repeated unbind finds null and throws
        // rather than touching the fields again.
        ABM_UserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to views of the torn-down layout.
        target.parentLayout = null;
        target.userImg = null;
        target.alterUserImg = null;
        target.alterUserPsw = null;
        target.userAccount = null;
        target.userSuperior = null;
        target.userInviter = null;
        target.alterUserAuthorization = null;
        target.user_invite_info = null;
        target.alterUserInviteCode = null;
        target.userInviteCode = null;
        target.userImg_title = null;
        target.userAccount_title = null;
        target.userPsw = null;
        target.userWx_title = null;
        target.userAddress_title = null;
        target.userSuperior_title = null;
        target.userAuthorization_title = null;
        target.userInviteCode_title = null;
        target.alter_wx_qr = null;
        target.userWx = null;
        target.alter_user_address = null;
        target.userAddress = null;
        target.alter_user_parent = null;
        target.wx_count = null;
        target.address_count = null;
        target.user_Counselor = null;
        target.user_Counselor_name = null;
        target.line = null;

        // Removing each listener drops the anonymous listener's hold on the activity, and then the
        // stored row reference is released.
        view2131689784.setOnClickListener(null);
        view2131689784 = null;
        view2131689789.setOnClickListener(null);
        view2131689789 = null;
        view2131689807.setOnClickListener(null);
        view2131689807 = null;
        view2131689810.setOnClickListener(null);
        view2131689810 = null;
        view2131689791.setOnClickListener(null);
        view2131689791 = null;
        view2131689795.setOnClickListener(null);
        view2131689795 = null;
        view2131689800.setOnClickListener(null);
        view2131689800 = null;
        view2131689803.setOnClickListener(null);
        view2131689803 = null;
    }
}
