/*
 * Connects ABM_RetrievePasswordActivity's annotated fields to its views for ButterKnife. The
 * constructor looks up each id in a root view, checks its type and stores it straight into the
 * activity's package-private field, and unbind sets every one back to null. The one-argument
 * constructor uses the window's decor view as that root, so it must run after setContentView.
 * unbind may run once; a second call throws because target has been cleared.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.SDSendValidateButton;

public class ABM_RetrievePasswordActivity_ViewBinding implements Unbinder {
    /**
     * Held only between binding and unbind; null marks the bindings as cleared.
     */
    private com.bravolin.app.pack_age.activitys.ABM_RetrievePasswordActivity target;

    @UiThread
    public ABM_RetrievePasswordActivity_ViewBinding(com.bravolin.app.pack_age.activitys.ABM_RetrievePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ABM_RetrievePasswordActivity_ViewBinding(com.bravolin.app.pack_age.activitys.ABM_RetrievePasswordActivity target,
                                                    View source) {
        this.target = target;

        // The quoted text names the field in the error ButterKnife raises when the id is missing
        // or the view is of another type; the first such failure stops binding, leaving later
        // fields unset.
        target.btnAreaCode = Utils.findRequiredViewAsType(source, R.id.btn_areaCode, "field 'btnAreaCode'", TextView
                .class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // The view for btn_sendCode must be an SDSendValidateButton or a subclass of it, or the
        // type check fails.
        target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_sendCode, "field 'btnSendCode'",
                SDSendValidateButton.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", TextView.class);
        target.codeErr = Utils.findRequiredViewAsType(source, R.id.tv_code_err, "field 'codeErr'", TextView.class);
        target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", ImageView.class);
        target.clickAgreement = Utils.findRequiredViewAsType(source, R.id.click_agreement, "field 'clickAgreement'",
                RelativeLayout.class);
        target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'tvMsg'", TextView.class);
        target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
        target.tv_code_hint = Utils.findRequiredViewAsType(source, R.id.tv_code_hint, "field 'tv_code_hint'",
                TextView.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'",
                RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.bravolin.app.pack_age.activitys.ABM_RetrievePasswordActivity target = this.target;
        // Read into a local and checked first, so a second unbind fails at once instead of
        // clearing an absent target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer refers to the activity.
        this.target = null;

        // Every field assigned in the constructor is nulled here, in the same set and order, so a
        // new bound field needs a line in both places; afterwards fields such as btnSendCode read
        // null, which onDestroy's null check tolerates.
        target.btnAreaCode = null;
        target.etPhone = null;
        target.btnSendCode = null;
        target.etCode = null;
        target.etPwd = null;
        target.btnCommit = null;
        target.codeErr = null;
        target.finish = null;
        target.clickAgreement = null;
        target.agreement = null;
        target.tvMsg = null;
        target.right_text = null;
        target.tv_code_hint = null;
        target.rl_finish = null;
    }
}
