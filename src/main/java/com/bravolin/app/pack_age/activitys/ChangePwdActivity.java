/*
 * Screen for changing the login password, with SMS-code confirmation for the stored mobile number.
 * The account view is filled from SharedPreferences. The send-code button and the submit button
 * both read that number back from the view. The submit path checks the inputs in a fixed order,
 * then posts the new password, the code and the MD5 of the old password. A help link opens a web
 * screen for request code 1. If that screen returns result 2, a hint built from the mobile number
 * captured at click time is shown.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.RequestModelManager;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.MD5;
import com.bravolin.app.pack_age.utils.SDPackageUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SDSendValidateButton;
import com.bravolin.app.pack_age.views.SingleClickListener;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 修改登录密码
 */
public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.account)
    TextView account;//用户账号
    @BindView(R.id.account_title)
    TextView account_title;//用户账号Title
    @BindView(R.id.oldPsw)
    EditText oldPsw;//旧密码
    @BindView(R.id.oldPsw_title)
    TextView oldPsw_title;//旧密码
    @BindView(R.id.newPsw)
    EditText newPsw;//新密码
    @BindView(R.id.newPsw_title)
    TextView newPsw_title;//新密码
    @BindView(R.id.confirmNewPsw)
    EditText confirmNewPsw;//新密码确认
    @BindView(R.id.confirmNewPsw_title)
    TextView confirmNewPsw_title;//新密码确认
    @BindView(R.id.submit)
    TextView submit;//确定
    @BindView(R.id.parent)
    RelativeLayout relativeLayout;

    @BindView(R.id.et_code)
    EditText et_code;//验证码

    @BindView(R.id.btn_sendCode)
    SDSendValidateButton btnSendCode;//获取验证码按钮

    @BindView(R.id.tv_code_err)
    TextView tv_code_err;//收不到验证码

    @BindView(R.id.tv_code_hint)
    TextView tv_code_hint;//提示

    //---业务成员变量------
    private RequestModelManager requestModelManager = RequestModelManager.getInstance();
    /**
     * Filled from the "title" intent extra in baseGetIntentData and read by initTitle for the
     * header text.
     */
    private String strTitle; //标题传递
    /**
     * Set only when the help link is clicked, and read back in onActivityResult; getCode and
     * changepwd use their own local copies instead.
     */
    private String mobile;  //手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_activity_changpwd);
        // Binding must happen before init(), since every init step touches the bound views.
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        initTitle();
        initListener(); //设置监听
        initSDSendValidateButton();

        // Html.fromHtml renders the help link text underlined.
        SDViewBinder.setTextView(tv_code_err, Html.fromHtml("<u>无法收到验证码?</u>"));
    }

    private void initSDSendValidateButton() {
        // Pressing the send button only requests a code; the countdown starts in getCode after the
        // server confirms.
        btnSendCode.setmListener(new SDSendValidateButton.SDSendValidateButtonListener() {
            @Override
            public void onTick() {

            }

            @Override
            public void onClickSendValidateButton() {
                getCode();
            }

        });

    }

    /**
     * 设置监听
     */
    private void initListener() {
        submit.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                changepwd();
            }
        });
        String help_url = getResources().getString(R.string.register_code_help_url);
        // The help URL is a format string filled with the installed version name once, when the
        // listener is set up, and the result is captured by the click handler.
        final  String url = String.format(help_url, SDPackageUtil.getCurrentPackageInfo().versionName);
        tv_code_err.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is stored in the field so it is still available when the help screen
                // returns.
                mobile = account.getText().toString().trim();
                Intent intent = new Intent(ChangePwdActivity.this, ABM_GoodsWBActivity.class);
                intent.putExtra("extra_url", url);
                intent.putExtra("extra_title", "帮助");
                intent.putExtra("mobile",mobile);
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent,1);
            }
        });
    }

    /**
     * 初始化Titlr
     */
    private void initTitle() {
        mTitle.setCenterTextTop(strTitle);
        // The account view shows the saved mobile, or nothing if none is stored; an empty value is
        // caught by the checks in getCode.
        SDViewBinder.setTextView(account, SharedPreferencesUtil.getString("mobile", ""));
        //隐藏密码
        oldPsw.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPsw.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmNewPsw.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, oldPsw_title, oldPsw, newPsw_title, newPsw, confirmNewPsw, confirmNewPsw_title, account_title, account, et_code, btnSendCode, submit);
    }

    @Override
    protected void baseGetIntentData() {
        strTitle = getIntent().getStringExtra("title");
    }

    public void getCode() {
        String mobile = account.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            // Guards the case where no mobile number is saved, so the account view is empty.
            showPromptToast("请输入手机号");
        } else {
            RequestModel requestModel = requestModelManager.initMobileCode(mobile);
            OkHttpHelper.requestInterface_GET("get_abm_verify_code", requestModel, new BaseCallBack<BaseEntity>() {
                @Override
                public void onStart(Request request) {

                }

                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onSuccess(String response, BaseEntity actModel) {
                    if (actModel.getCode() == 0) {
                        showSuccessToast("发送成功");
                        // The button is disabled for 60 on the countdown and starts ticking only
                        // after a code-0 reply.
                        btnSendCode.setmDisableTime(60);
                        btnSendCode.startTickWork();
                    } else {
                        showErrToast(actModel.getMsg());
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped here so it does not keep running after the screen is gone; the
        // null check covers a button that was never bound.
        if (btnSendCode != null) {
            btnSendCode.stopTickWork();
        }
        super.onDestroy();
    }

    /**
     * 修改密码
     */
    private void changepwd() {
        final String nowpwd = newPsw.getText().toString().trim();
        String mobile = account.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String PWD = oldPsw.getText().toString().trim();
        String ConfirmNewPsw = confirmNewPsw.getText().toString().trim();
        // The checks run in order and only the first failing one prompts; for example old "a", new
        // "b", confirm "c" passes the first three checks and stops at the mismatch without sending
        // anything.
        if (TextUtils.isEmpty(PWD)) {
            showPromptToast("请输入现在密码");
        } else if (TextUtils.isEmpty(nowpwd)) {
            showPromptToast("请输入新的密码");
        } else if (TextUtils.isEmpty(ConfirmNewPsw)) {
            showPromptToast("请再次输入新的密码");
        } else if (!nowpwd.equals(ConfirmNewPsw)) {
            showPromptToast("新密码与确认新密码不一致");
        } else if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
            showPromptToast("请输入短信验证码");
        } else {
            // The new password goes through alterPsw, while the old one is added separately as a
            // lowercase MD5 hex string.
            RequestModel requestModel = requestModelManager.alterPsw(mobile, nowpwd, code);
            requestModel.put("old_password", MD5.getMD5ofStr(PWD).toLowerCase(Locale.getDefault()));
            OkHttpHelper.requestInterface_POST("abm_change_password", requestModel, new BaseCallBack<BaseEntity>() {
                @Override
                public void onStart(Request request) {

                }

                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onSuccess(String response, BaseEntity actModel) {
                    if (actModel.getCode() == 0) {
                        // The screen closes only when the success toast is cancelled.
                        showListenerSuccessToast("修改成功", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        });
                    } else {
                        showErrToast(actModel.getMsg());
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The hint is shown only for the help screen's request code 1 with result code 2, and it
        // uses the mobile captured when the link was clicked.
        if(requestCode == 1 && resultCode == 2){
            String voice_code_hint = getResources().getString(R.string.voice_code_hint);
            tv_code_hint.setText(String.format(voice_code_hint,mobile));
            tv_code_hint.setVisibility(View.VISIBLE);
        }
    }
}
