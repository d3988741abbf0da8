/*
 * Takes a new password and submits it through the presenter, picking the request by flow and by
 * account type. Confirm is enabled at eight or more characters. A throttled click reads the
 * account and step tokens from the hosting PsdActivity and calls resetEmailPassword, resetPassword
 * or updatePassword. On success, the forgot flow logs in through LoginHelper, while change and set
 * store the user, post an account-change event and open the main route. An eye icon switches the
 * field between visible and masked text while keeping the cursor position.
 */
package com.dalverix.login.password;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.base.constant.EnumEventTag;
import com.dalverix.library.bigdata.upload.analyze.EventSendAnalyze;
import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.widgets.AppToolBar;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.login.R;
import com.dalverix.login.mvp.p.PsdPresenter;
import com.dalverix.login.mvp.v.SetPsdView;
import com.dalverix.login.utils.LoginHelper;
import com.dalverix.login.widgets.CommonButton;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dc.cache.SPFactory;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sunday.eventbus.SDEventManager;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class SetPsdFragment extends BaseFragment<PsdPresenter> implements SetPsdView {
    private static final String IS_FRM_FORGET_PWD = "is_frm_forget_pwd";
    private ImageEditText mEditPsd;

    private CommonButton mConfirm;
    private AppToolBar toolbar;
    private View tv_new_psd_title;

    /**
     * Stays false until initData reads it from the arguments. The click handler and setPsdSuccess
     * both branch on it.
     */
    private boolean mIsFrmForgetPwd;

    public static SetPsdFragment newInstance(boolean isFrmForgetPwd) {
        Bundle args = new Bundle();
        args.putBoolean(IS_FRM_FORGET_PWD, isFrmForgetPwd);
        SetPsdFragment fragment = new SetPsdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_user_fragment_set_psd;
    }

    @Override
    public PsdPresenter initPresenter() {
        return new PsdPresenter(this);
    }

    @Override
    public void initView() {
        mConfirm = (CommonButton) findView(R.id.btn_confirm);
        mEditPsd = (ImageEditText) findView(R.id.edit_psd);
        toolbar = (AppToolBar) findView(R.id.toolbar);
        tv_new_psd_title = findView(R.id.tv_new_psd_title);
        // The field starts visible, so the first tap on the eye icon switches it to masked.
        mEditPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mEditPsd.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        bindDisposable(RxView.clicks(mConfirm).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // Without a PsdActivity host there are no account or step tokens to send, so the
                // click does nothing.
                if (!(getActivity() instanceof PsdActivity)) {
                    return;
                }
                PsdActivity activity = (PsdActivity) getActivity();
                if (mIsFrmForgetPwd) {
                    if (activity.isEmailPasswordFlow()) {
                        // Email reset sends the account and step tokens without a verify code,
                        // while mobile reset also sends the code stored from the verify step.
                        getPresenter().resetEmailPassword(activity.mobile, activity.stepCode, activity.stepCodeToken, mEditPsd.getText());
                    } else {
                        getPresenter().resetPassword(activity.mobile, activity.verifyCode, activity.stepCode, activity.stepCodeToken, mEditPsd.getText());
                    }
                } else {
                    // Change and set both use updatePassword with only the step tokens and the new
                    // password.
                    getPresenter().updatePassword(activity.stepCode, activity.stepCodeToken, mEditPsd.getText());
                }
            }
        }));
        autoClick();
        ImageView iv_select_psd = (ImageView) findView(R.id.iv_select_psd);
        // Toggles between visible and hidden password input
        iv_select_psd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = mEditPsd.getEditText();
                // The position is saved before setInputType and restored afterwards, keeping the
                // cursor where the user left it.
                int textCursorPosition = editText.getSelectionStart();
                // Any type other than exactly TEXT plus VISIBLE_PASSWORD counts as hidden and is
                // made visible. Only that exact combination switches to masked.
                if (editText.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_select_psd.setImageResource(R.drawable.module_user_password_plaintext);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_select_psd.setImageResource(R.drawable.module_user_psd_image);
                }
                editText.setSelection(textCursorPosition);
            }
        });
    }

    @Override
    public void initData() {
        // newInstance always puts this flag in the arguments.
        mIsFrmForgetPwd = getArguments().getBoolean(IS_FRM_FORGET_PWD);
        if (mIsFrmForgetPwd) {
            mConfirm.setText(R.string.module_user_confirm_reset_password);
            toolbar.setTitle(getString(R.string.module_user_reset_password));
        } else if (getActivity() instanceof PsdActivity) {
            // The set flow gets the OK label and the set-password title, and hides the
            // new-password heading. The change flow keeps the layout's title and only renames the
            // button.
            if (TextUtils.equals(((PsdActivity) getActivity()).fromType, PsdActivity.SET_PSD_VERIFY)) {
                mConfirm.setText(R.string.module_user_ok);
                toolbar.setTitle(getString(R.string.module_user_set_password_title));
                tv_new_psd_title.setVisibility(View.GONE);
            } else {
                mConfirm.setText(R.string.module_user_confirm_change_password);
            }
        }
    }

    private void autoClick() {
        bindDisposable(RxTextView.textChanges(mEditPsd.getEditText()).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) {
                // Length is the only rule checked here: 7 characters keep confirm disabled and 8
                // enable it.
                return charSequence.length() >= 8;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                mConfirm.isCanClick(aBoolean);
            }
        }));
    }

    @Override
    public void setPsdSuccess(UserInfoBean userInfoBean) {
        if (!(getActivity() instanceof PsdActivity)) {
            return;
        }
        PsdActivity activity = (PsdActivity) getActivity();
        if (mIsFrmForgetPwd) {
            // The forgot flow logs straight in with the returned user and returns before the
            // change and set handling below.
            LoginHelper.loginWithBackTo(userInfoBean, false, 6);
            showToast(getString(R.string.module_user_reset_password_success));
            return;
        }
        // The user is stored before the account-change event is posted and the main route is
        // opened.
        SPFactory.createUserSP().setCurrentUser(userInfoBean);
        SDEventManager.post(EnumEventTag.NEW_CHANGE_ACCOUNT.ordinal());
        ARouter.getInstance().build("/app/main").navigation();
        if (TextUtils.equals(activity.fromType, PsdActivity.SET_PSD_VERIFY)) {
            showToast(getString(R.string.module_user_set_password_success));
        } else {
            showToast(getString(R.string.module_user_change_password_success));
            // Only a password change sends login event 7 to analytics; a set does not.
            EventSendAnalyze.getInstance().sendLoginEventToOss(7);
        }
    }
}
