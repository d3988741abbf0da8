/*
 * Collects a phone number and area code for password recovery, runs a captcha, and asks the
 * presenter whether the number is in use before giving the hosting PsdActivity an
 * "areaCode-number" string for the verify page. The area code starts as "+86" and changes only
 * through AREA_CODE_EVENT posts on the EventBus, which arrive between registration in initData and
 * unregistration in onDestroyView. While the code is "+86", a TextWatcher rewrites the field into
 * InputHelper's formatted form. A text-change stream enables confirm once the plain number reaches
 * the length the current area code needs. If the presenter asks for it, a dialog offers to go back
 * and switch the login type.
 */
package com.dalverix.login.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.login.R;
import com.dalverix.login.area.AreaSelectionActivity;
import com.dalverix.login.event.SetLoginTypeEvent;
import com.dalverix.login.eventbus.EventActionConfig;
import com.dalverix.login.eventbus.EventModel;
import com.dalverix.login.mvp.p.PsdPresenter;
import com.dalverix.login.mvp.v.InputMobileView;
import com.dalverix.login.utils.InputHelper;
import com.dalverix.login.widgets.CommonButton;
import com.dalverix.sdk.captcha.bean.VerificationResultInfo;
import com.dalverix.sdk.captcha.manager.CaptchaRiskValidate;
import com.dalverix.sdk.captcha.manager.IVerifyResultCallBack;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.elbevik.widget.dialog.VTNDialog;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputMobileFragment extends BaseFragment<PsdPresenter> implements InputMobileView, IVerifyResultCallBack {
    private CommonButton mConfirm;
    private ImageEditText mMobile;
    /**
     * Shared by the formatter, the enable check, the event handler and the presenter calls. Each
     * of them compares against the literal "+86".
     */
    private String areaCode = "+86";
    private TextView mAreaCodeText;

    public static InputMobileFragment newInstance() {
        Bundle args = new Bundle();
        InputMobileFragment fragment = new InputMobileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_user_fragment_input_mobile;
    }

    @Override
    public PsdPresenter initPresenter() {
        return new PsdPresenter(this);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mMobile = (ImageEditText) findView(R.id.edit_mobile);
        mConfirm = (CommonButton) findView(R.id.btn_confirm);
        mConfirm.setAllCaps(true);
        mAreaCodeText = (TextView) findView(R.id.tv_area_code);
        mAreaCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointAgent.onEvent(EventEnum.DC_414, PageEnum.LOGIN_INPUT_MOBILE);
                startActivity(new Intent(getActivity(), AreaSelectionActivity.class));
            }
        });
        // Formats mainland numbers while typing and keeps the cursor in place
        mMobile.addTextChangedListener(new TextWatcher() {
            int startLength;
            // Holds the formatted text this watcher last wrote back. A later onTextChanged that
            // finds the field equal to it knows the change came from its own setText.
            String beforeString;
            // Cursor position captured before the formatted text is written, then restored in the
            // nested callback that setText triggers.
            int selectionStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                startLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.equals(areaCode, "+86")) {
                    // Calling mMobile.setText inside this callback fires onTextChanged again. This
                    // branch handles that nested call by restoring the cursor and clearing
                    // beforeString instead of formatting again.
                    if (TextUtils.equals(beforeString, mMobile.getText())) {
                        // A cursor at or past the second-last position moves to the end, so it
                        // stays after any separator the formatter added. For example, with
                        // formatted text of length 13 and a saved position of 12, the cursor goes
                        // to 13.
                        if (selectionStart >= beforeString.length() - 1) {
                            selectionStart = beforeString.length();
                        }
                        mMobile.getEditText().setSelection(selectionStart);
                        // Clearing beforeString makes the next user edit count as new input, even
                        // if it produces the same text.
                        beforeString = "";
                        return;
                    }
                    // Taken before setText so the position reflects where the user was typing.
                    selectionStart = mMobile.getEditText().getSelectionStart();
                    beforeString = InputHelper.inputMobile(s.toString());
                    // setText runs only when formatting changed the text, so already formatted
                    // input causes no extra callback round.
                    if (!TextUtils.equals(s, beforeString)) {
                        mMobile.setText(beforeString);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The two-second throttle keeps a double tap from opening two captcha dialogs. The click
        // event is recorded only after the captcha dialog has been requested.
        bindDisposable(RxView.clicks(mConfirm).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // An invalid number ends the click here without showing any message.
                if (!InputHelper.verifyPhoneNumber(mMobile.getText())) {
                    return;
                }
                CaptchaRiskValidate captchaRiskValidate = new CaptchaRiskValidate(getActivity());
                captchaRiskValidate.showCaptchaDialog(InputMobileFragment.this);
                BuriedPointAgent.onEvent(EventEnum.DC_260, PageEnum.LOGIN_INPUT_MOBILE);
            }
        }));
        mMobile.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                mMobile.setText("");
            }
        });

        autoCanClick();
    }

    /**
     * Runs on the main thread because it updates views. Events posted before initData registers
     * this fragment are not delivered to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel eventModel) {
        // AREA_CODE_EVENT carries the selected area code in message, e.g. "+86", which is shown as
        // "86".
        switch (eventModel.action) {
            case EventActionConfig.AREA_CODE_EVENT:
                areaCode = eventModel.message;
                // The selected code arrives with its plus sign, for example "+86", and is shown
                // without it as "86".
                mAreaCodeText.setText(areaCode.replace("+", ""));
                if (TextUtils.equals("+86", areaCode)) {
                    mMobile.setMaxLength(13);
                    mMobile.setText(InputHelper.inputMobile(mMobile.getText()));
                } else {
                    mMobile.setMaxLength(50);
                    mMobile.setText(InputHelper.getInputMobile(mMobile.getText()));
                }
                mMobile.setText(InputHelper.getInputMobile(mMobile.getText()));
                break;
        }
    }

    private void autoCanClick() {
        bindDisposable(RxTextView.textChanges(mMobile.getEditText()).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) {
                // Length is counted on getInputMobile's form of the text, the same form sent to
                // showVerifyPage. "+86" needs at least 11 characters and other codes need at least
                // 7, so a 10-character number enables confirm only for a non-"+86" code.
                String text = InputHelper.getInputMobile(charSequence);
                if (TextUtils.equals("+86", areaCode) && text.length() < 11) {
                    return false;
                }
                if (!TextUtils.equals("+86", areaCode) && text.length() < 7) {
                    return false;
                }
                return true;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                mConfirm.isCanClick(aBoolean);
            }
        }));
    }

    @Override
    public void checkMobileSuccess(BaseRespEntity entity) {
        // Builds the verify-page account from the area code, a hyphen and the number. For example,
        // "+86" and "12345678901" give "+86-12345678901".
        if (getActivity() instanceof PsdActivity) {
            ((PsdActivity) getActivity()).showVerifyPage(areaCode + "-" + InputHelper.getInputMobile(mMobile.getText()));
        }
    }

    @Override
    public void showSwitchVerificationCodeLoginDialog(String message) {
        hideLoading();
        // Chinese-language sites get orientation 0 and a negative cancel button, and others get
        // orientation 1 and a weak cancel button. In both cases cancel has no listener attached.
        boolean isCh = DataCenterManager.getInstance().getAppSiteInfo().isChineseLanguage();
        VTNDialog.Builder builder = new VTNDialog.Builder(getContext())
                .setTitle(message)
                .setOrientation(isCh ? 0 : 1)
                .setPositiveButton(R.string.module_user_code_login_2, (dialog, which) -> {
                    // Going back leaves this screen first, then SetLoginTypeEvent(1) is posted for
                    // any subscriber that switches the login type.
                    getActivity().onBackPressed();
                    EventBus.getDefault().post(new SetLoginTypeEvent(1));
                });
        if (isCh) {
            builder.setNegativeButton(R.string.module_user_cancel, null);
        } else {
            builder.setWeakButton(R.string.module_user_cancel, null);
        }
        builder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initData, so area-code events stop reaching this fragment
        // once its views are destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void captchaRiskResult(VerificationResultInfo verificationResultInfo) {
        // Passes the raw field text, which is still formatted when the code is "+86", together
        // with the current area code and the captcha result.
        getPresenter().checkMobileIsUsed(areaCode, mMobile.getText(), verificationResultInfo);
    }

    @Override
    public void showLoading(CharSequence message, int start, int end) {
    }
}
