/*
 * Screen for binding a mobile number to a WeChat account: it reads the WeChat identity and step
 * tokens from its arguments, checks the phone and code input as the user types, and forwards
 * send-code and bind requests to LoginPresenter. The presenter answers through the WechatLoginView
 * callbacks, which start the 60-second resend countdown, open coupon binding, complete login
 * through LoginHelper, or warn that the number is taken. Area code changes arrive as an EventBus
 * event and switch between +86 formatting with the voice-code option and a plain, longer field.
 * The countdown and the send-button enabler share isSendCode, so typing cannot re-enable sending
 * mid-countdown.
 */
package com.dalverix.login.login.wechat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.dialog.factory.DialogFactory;
import com.dalverix.library.framework.dialog.interfaces.IDialogClick;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.library.zhugeio.BuriedPointManager;
import com.dalverix.library.zhugeio.model.BuriedPointFactory;
import com.dalverix.login.R;
import com.dalverix.login.area.AreaSelectionActivity;
import com.dalverix.login.coupon.BindCouponCodeActivity;
import com.dalverix.login.eventbus.EventActionConfig;
import com.dalverix.login.eventbus.EventModel;
import com.dalverix.login.help.CodeHelpActivity;
import com.dalverix.login.login.LoginPresenter;
import com.dalverix.login.router.manager.PolicyProviderManager;
import com.dalverix.login.utils.InputHelper;
import com.dalverix.login.utils.LoginHelper;
import com.dalverix.login.widgets.CommonButton;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信登录绑定手机号
 */
public class WechatBindFragment extends BaseFragment<LoginPresenter> implements WechatLoginView {

    private TextView mAreaCodeText;
    private ImageEditText mMobile, mCode;
    private TextView mSendCode;

    private CommonButton mLoginBtn;
    /**
     * Countdown length in seconds before the send button can be used again.
     */
    private static final int MAX_COUNT_TIME = 60;
    /**
     * The selected dialing prefix, including "+". "+86" turns on input formatting, an 11-digit
     * minimum and the voice-code row; any other value needs only 7 digits.
     */
    private String areaCode = "+86";
    private LinearLayout ll_code_help;
    private View ll_send_voice;
    /**
     * True while the resend countdown runs. autoSendClick ignores input changes while it is set,
     * and the countdown's last tick clears it.
     */
    private boolean isSendCode = false;

    //微信unionID
    private String wxUnionId;
    //微信昵称
    private String wxNickname;

    //为登录或注册提供 验证信息
    private String stepCode;
    private String stepCodeToken;
    /**
     * Argument keys, reused as intent extras when coupon binding is opened.
     */
    public static final String WX_UNIONID = "wx_unionId";
    public static final String WX_NICKNAME = "wx_nickname";

    /**
     * Callers put WX_UNIONID, WX_NICKNAME, "step_code" and "step_code_token" in the bundle;
     * initData reads them with empty-string defaults.
     */
    public static WechatBindFragment newInstance(Bundle bundle) {
        WechatBindFragment fragment = new WechatBindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_user_fragment_wechat_login;
    }

    @Override
    public void initView() {

        mMobile = findView(R.id.edit_mobile);
        mCode = findView(R.id.edit_code);
        mLoginBtn = findView(R.id.btn_login);
        mAreaCodeText = findView(R.id.tv_area_code);
        mSendCode = findView(R.id.tv_send_code);
        ll_code_help = findView(R.id.ll_code_help);
        ll_send_voice = findView(R.id.ll_send_voice);

        TextView tv_code_help = findView(R.id.tv_code_help);
        TextView tv_code_voice = findView(R.id.tv_code_voice);
        TextView tv_server_policy = findView(R.id.tv_server_policy);
        TextView tv_private_policy = findView(R.id.tv_private_policy);

        tv_server_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click can arrive when the fragment has no activity, and the policy page needs
                // one to open from.
                if (getActivity() == null) {
                    return;
                }
                PolicyProviderManager.getInstance().showServerPolicyDetails(getActivity());
            }
        });

        tv_private_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null) {
                    return;
                }
                PolicyProviderManager.getInstance().showPrivatePolicyDetails(getActivity());
            }
        });

        tv_code_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), CodeHelpActivity.class);
                // The help screen gets the number as prefix, "-", and the bare digits, for example
                // "+86-" followed by the digits with formatting removed.
                intent.putExtra("mobile", areaCode + "-" + InputHelper.getInputMobile(mMobile.getText()));
                startActivity(intent);

                BuriedPointManager.getInstance().track("微信登录绑定手机号",
                        BuriedPointFactory.createTrack()
                                .put("点击按钮", getResources().getString(R.string.module_user_no_code_point_name))
                                .build());
            }
        });

        tv_code_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A voice code is requested only after the user confirms the dialog; the negative
                // button just dismisses it.
                DialogFactory.getDoubleBtnDialog(getActivity())
                        .buildTitle("语音验证码")
                        .buildContent("我们将以电话形式告诉您验证码，请注意接听0833、0812等开头的来电")
                        .buildNegativeText("暂不接听")
                        .buildPositiveText("现在接听")
                        .isGradient(true)
                        .setNegativeButton(new IDialogClick() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton(new IDialogClick() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.cancel();
                                // Passes the field text as typed, which under +86 may still hold
                                // formatting characters.
                                getPresenter().sendVoiceCode(areaCode, mMobile.getText());


                                BuriedPointManager.getInstance().track("微信登录绑定手机号",
                                        BuriedPointFactory.createTrack()
                                                .put("点击按钮", getResources().getString(R.string.module_user_voice_point_name))
                                                .build());
                            }
                        })
                        .show();
            }
        });


        // The field's trailing button clears it, and textChanges then re-runs both validators with
        // the empty text.
        mMobile.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                mMobile.setText("");
            }
        });

        mCode.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                mCode.setText("");
            }
        });

        mAreaCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result is read here; a new area code is applied in onEvent.
                startActivity(new Intent(getActivity(), AreaSelectionActivity.class));
            }
        });

        // Reformats +86 numbers as they are typed. Writing the formatted text fires onTextChanged
        // again, and beforeString remembers what was written so that second pass only restores the
        // cursor.
        mMobile.addTextChangedListener(new TextWatcher() {
            // The formatted text last written back; empty or null when no rewrite is pending.
            String beforeString;
            int startLength;
            // Cursor position captured before the rewrite and restored on the re-entrant pass.
            int selectionStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                startLength = s.length();//插入前的长度
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.equals(areaCode, "+86")) {
                    // On the first edit beforeString is null, and TextUtils.equals returns false,
                    // so formatting proceeds.
                    if (TextUtils.equals(beforeString, mMobile.getText())) {
                        //格式化后的文本已设置，恢复光标位置
                        if (selectionStart >= beforeString.length() - 1) {
                            // A cursor at or past the last character moves to the end, so an
                            // inserted separator does not leave it one place behind. For example,
                            // a 13-character result with selectionStart 12 becomes 13.
                            selectionStart = beforeString.length();
                        }
                        mMobile.getEditText().setSelection(selectionStart);
                        // Cleared so that the next ordinary edit is not taken for the re-entrant
                        // pass.
                        beforeString = "";
                        return;
                    }

                    // Read from the raw text before it is replaced.
                    selectionStart = mMobile.getEditText().getSelectionStart();
                    beforeString = InputHelper.inputMobile(s.toString());

                    // Text that is already in formatted form needs no rewrite.
                    if (TextUtils.equals(s, beforeString)) {
                        return;
                    }
                    // This fires the watcher again, and the branch above then restores the cursor.
                    mMobile.setText(beforeString);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // throttleFirst drops further taps for 2 seconds, so a double tap sends one bind request.
        bindDisposable(RxView.clicks(mLoginBtn).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // The mobile goes out as area code, "-" and the field text as shown. The
                        // WeChat identity and step tokens come from initData.
                        getPresenter().bindMobileToWechat(wxUnionId, wxNickname, stepCode, stepCodeToken,
                                areaCode + "-" + mMobile.getText(), mCode.getText());
                        BuriedPointManager.getInstance().track("微信登录绑定手机号",
                                BuriedPointFactory.createTrack()
                                        .put("点击按钮", getResources().getString(R.string.module_user_login_point_name))
                                        .build());
                    }
                }));

        //获取验证码
        bindDisposable(RxView.clicks(mSendCode).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // Reachable only while the button is enabled, that is, when the number passes
                // checkMobileTOSend and no countdown is running.
                getPresenter().sendSMSCode(areaCode, mMobile.getText());
            }
        }));

        // Both validators subscribe to textChanges, which emits the current text at once, so both
        // button states are set immediately.
        autoSendClick();

        autoCanClick();

    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroyView, so events stop once the view is gone.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Missing keys fall back to empty strings, which are then sent as they are in the bind
        // request.
        wxUnionId = bundle.getString(WX_UNIONID, "");
        wxNickname = bundle.getString(WX_NICKNAME, "");
        stepCode = bundle.getString("step_code", "");
        stepCodeToken = bundle.getString("step_code_token", "");

    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter<>(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel eventModel) {

        // AREA_CODE_EVENT carries the chosen area code, like "+86", in message. The label shows it
        // without the "+".
        if (eventModel.action == EventActionConfig.AREA_CODE_EVENT) {
            // Stored first so that the length checks and the mobile watcher already see the new
            // code when the text is reset below.
            areaCode = eventModel.message;
            mAreaCodeText.setText(areaCode.replace("+", ""));

            if (TextUtils.equals("+86", areaCode)) {
                // For +86 the existing digits are reformatted and the voice-code row is offered.
                mMobile.setMaxLength(13);
                mMobile.setText(InputHelper.inputMobile(mMobile.getText()));
                ll_send_voice.setVisibility(View.VISIBLE);
            } else {
                // Other regions get a longer limit, no voice option, and the +86 formatting
                // removed from the current text.
                mMobile.setMaxLength(50);
                ll_send_voice.setVisibility(View.GONE);
                mMobile.setText(InputHelper.getInputMobile(mMobile.getText()));
            }
        }
    }


    /**
     * The button starts disabled and stays that way until a valid number is typed.
     */
    private void autoSendClick() {
        mSendCode.setEnabled(false);
        bindDisposable(RxTextView.textChanges(mMobile.getEditText()).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) {
                return checkMobileTOSend(charSequence);
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                //倒计时过程中不改变发送按钮状态
                if (isSendCode) {
                    return;
                }
                // Dark text marks the enabled state and grey the disabled one.
                if (aBoolean) {
                    mSendCode.setTextColor(getResources().getColor(R.color.module_user_text_color_222));
                    mSendCode.setEnabled(true);
                } else {
                    mSendCode.setTextColor(getResources().getColor(R.color.module_user_text_color_999));
                    mSendCode.setEnabled(false);
                }
            }
        }));
    }

    /**
     * Counts digits from getInputMobile, so formatting is ignored: +86 needs at least 11, any
     * other code at least 7. For example, "+44" with 6 digits returns false.
     */
    private boolean checkMobileTOSend(CharSequence s) {
        String mobile = InputHelper.getInputMobile(s);
        if (TextUtils.equals("+86", areaCode) && mobile.length() < 11) {

            return false;
        }
        if (!TextUtils.equals("+86", areaCode) && mobile.length() < 7) {
            return false;
        }
        return true;
    }

    /**
     * The login button is enabled only when both fields are non-empty, the number passes the same
     * length rule as checkMobileTOSend, and the code has at least 4 characters. combineLatest
     * waits until both fields have emitted, which textChanges does on subscribe.
     */
    private void autoCanClick() {
        bindDisposable(Observable.combineLatest(
                RxTextView.textChanges(mMobile.getEditText()),
                RxTextView.textChanges(mCode.getEditText()),
                new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence mobile, CharSequence code) {

                        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
                            return false;
                        }

                        // This repeats the rule in checkMobileTOSend; changing only one of them
                        // lets the two buttons disagree.
                        String phone = InputHelper.getInputMobile(mobile);
                        if (TextUtils.equals("+86", areaCode) && phone.length() < 11) {
                            return false;
                        }
                        if (!TextUtils.equals("+86", areaCode) && phone.length() < 7) {
                            return false;
                        }

                        // A 4-character code passes; a 3-character one keeps the button off.
                        return code.length() >= 4;
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                mLoginBtn.isCanClick(aBoolean);
            }
        }));
    }


    /**
     * Forwards the presenter's mobile and step tokens, plus this fragment's WeChat identity, to
     * coupon binding under the same keys initData reads.
     */
    @Override
    public void bindCoupon(String mobile, String stepCode, String stepCodeToken) {
        Intent intent = new Intent(getActivity(), BindCouponCodeActivity.class);
        intent.putExtra("step_code", stepCode);
        intent.putExtra("step_code_token", stepCodeToken);
        intent.putExtra("mobile", mobile);
        intent.putExtra(WX_UNIONID, wxUnionId);
        intent.putExtra(WX_NICKNAME, wxNickname);
        startActivity(intent);
    }


    @Override
    public void loginSuccess(UserInfoBean userInfoBean) {
        LoginHelper.loginWithBackTo(userInfoBean);
        showToast(getResources().getString(R.string.module_user_login_success));
    }

    @Override
    public void loginWithLevelMismatch(UserInfoBean userInfoBean) {
        LoginHelper.loginWithMismatchLevel(userInfoBean);
        showToast(getResources().getString(R.string.module_user_login_success));
    }

    @Override
    public void sendCodeSuccess(String regionCode) {
        showToast("验证码已发送");
        // Disabling the button and setting isSendCode together keeps the textChanges subscriber
        // from re-enabling it during the countdown.
        mSendCode.setEnabled(false);
        isSendCode = true;
        //默认聚焦验证码输入框
        mCode.getEditText().setFocusable(true);
        mCode.getEditText().setFocusableInTouchMode(true);
        mCode.getEditText().requestFocus();
        //弹出软键盘
        if (getActivity() != null) {
            // Keeps the keyboard open for typing the code.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        //计时器开始
        bindDisposable(Observable.interval(1, TimeUnit.SECONDS, Schedulers.io()).take(MAX_COUNT_TIME).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) {
                // Tick index maps to seconds remaining: 0 gives 59, 58 gives 1, and 59 gives 0,
                // the last tick.
                return MAX_COUNT_TIME - (aLong + 1);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // On the last tick, clear isSendCode, re-check the number, restore the label and
                // show the code help row.
                if (aLong == 0) {
                    isSendCode = false;
                    // The number may have changed during the countdown, so it is checked again
                    // before the button is enabled.
                    if (checkMobileTOSend(mMobile.getText())) {
                        mSendCode.setTextColor(getResources().getColor(R.color.module_user_text_color_222));
                        RxView.enabled(mSendCode).accept(true);
                    } else {
                        // The grey color from the previous tick stays, which matches the disabled
                        // state.
                        RxView.enabled(mSendCode).accept(false);
                    }
                    RxTextView.text(mSendCode).accept("获取验证码");
                    // The help row appears only after a countdown finishes.
                    ll_code_help.setVisibility(View.VISIBLE);
                } else {
                    RxTextView.text(mSendCode).accept(aLong + " 秒");
                    mSendCode.setTextColor(getResources().getColor(R.color.module_user_text_color_999));
                }
            }
        }));
    }

    @Override
    public void bindMobileRepeat() {
        // Shown when the presenter reports that the number is bound to another WeChat account. It
        // only informs, and the user has to enter a different number.
        DialogFactory.getOneBtnDialog(getActivity())
                .buildTitle("手机号不可用")
                .buildContent("此手机号已绑定过其他微信，请更换手机号")
                .buildEnsureText("我知道了")
                .setPositiveButton(new IDialogClick() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
