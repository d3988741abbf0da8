/*
 * Shows the address currently on the account in the first step of the email change. Confirming
 * moves the flow on by asking the hosting ChangeEmailActivity to add the old-email verification
 * step.
 */
package com.dalverix.login.email;

import android.os.Bundle;
import android.widget.TextView;

import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.login.R;
import com.dalverix.login.mvp.p.ChangeEmailPresenter;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class ConfirmEmailFragment extends BaseFragment<ChangeEmailPresenter> {

    public static ConfirmEmailFragment newInstance() {
        ConfirmEmailFragment fragment = new ConfirmEmailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_user_fragment_confirm_email;
    }

    @Override
    public ChangeEmailPresenter initPresenter() {
        return new ChangeEmailPresenter(this);
    }

    @Override
    public void initView() {
        TextView emailText = (TextView) findView(R.id.tv_email);
        TextView confirmButton = (TextView) findView(R.id.btn_confirm);

        // Without a ChangeEmailActivity host, the email text keeps the layout's default content.
        ChangeEmailActivity activity = getChangeEmailActivity();
        if (activity != null) {
            emailText.setText(activity.getOldEmail());
        }

        // Repeat taps within one second are dropped. The host is looked up again at click time, so
        // a detached fragment does nothing.
        bindDisposable(RxView.clicks(confirmButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    ChangeEmailActivity currentActivity = getChangeEmailActivity();
                    if (currentActivity != null) {
                        currentActivity.showVerifyOldEmailPage();
                    }
                }));
    }

    @Override
    public void initData() {
    }

    private ChangeEmailActivity getChangeEmailActivity() {
        return getActivity() instanceof ChangeEmailActivity ? (ChangeEmailActivity) getActivity() : null;
    }
}
